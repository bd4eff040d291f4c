/*
 * Carries a response whose only payload is a list of news content items.
 */
package com.taobao.alijk.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FeedListByChannelOutData implements IMTOPDataObject {

	private List<NewsContentDTO> result;

	/**
	 * Returns the stored list itself, or null if none was set.
	 */
	public List<NewsContentDTO> getResult() {
		return result;
	}

	public void setResult(List<NewsContentDTO> result) {
		this.result = result;
	}
}
