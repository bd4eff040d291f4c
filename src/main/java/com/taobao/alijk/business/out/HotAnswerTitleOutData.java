/*
 * Groups hot-answer banner blocks under a type string.
 */
package com.taobao.alijk.business.out;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotAnswerTitleOutData implements Serializable {
	
	private static final long serialVersionUID = -7446918100631350760L;

	/**
	 * Creates the list lazily, so this getter never returns null; reading the public field
	 * directly still can.
	 */
	public List<HotAnswerBlockData> getBanners() {
		if (banners == null) {
			banners = new ArrayList<>();
		}
		return banners;
	}
	
	public List<HotAnswerBlockData> banners;
	public String type;
}
