/*
 * Wraps a list of HealthTopFrameDTO entries behind one getter and setter, and the list is null
 * until set.
 */
package com.taobao.selvodor.business.out;

import java.util.List;

public class HealthTopTypaData {
	private List<HealthTopFrameDTO> healthTopList;

	public List<HealthTopFrameDTO> getHealthTopList() {
		return healthTopList;
	}

	public void setHealthTopList(List<HealthTopFrameDTO> healthTopList) {
		this.healthTopList = healthTopList;
	}

}
