/*
 * Serializable container with three SeaViewRoomOutData lists and one HotAnswerTitleOutData list,
 * each null until assigned.
 */
package com.taobao.alijk.business.out;

import java.io.Serializable;
import java.util.List;

public class SeaViewRoomAndHotAnswerDTO implements Serializable {

	private static final long serialVersionUID = 7474132108766620846L;

	public List<SeaViewRoomOutData> hjf;
	public List<SeaViewRoomOutData> hjf_b;
	public List<SeaViewRoomOutData> hjf_c;
	public List<HotAnswerTitleOutData> hot_answer;
}
