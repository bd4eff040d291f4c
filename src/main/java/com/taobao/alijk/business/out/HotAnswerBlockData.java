/*
 * Serializable block for a hot-answer banner holding a display name, a background image, a link
 * and an optional attribute with a colour and a hot flag.
 */
package com.taobao.alijk.business.out;

import java.io.Serializable;

public class HotAnswerBlockData implements Serializable {

	private static final long serialVersionUID = -6128207188381835745L;

	/**
	 * A static nested class, so it serializes without an enclosing instance; attribute stays null
	 * unless set.
	 */
	public static class Attribut implements Serializable{
		
		private static final long serialVersionUID = -1437914373450426153L;
		public String color;
		public boolean hot;
	}

	public Attribut attribute;
	
	public String name;
	public String bgUrl;
	public String href;
}
