/*
 * Plain mutable holder for one home action's display text, colour, image resource, targets and
 * extra Bundle.
 */
package com.taobao.alijk.model;

import android.os.Bundle;

public class HomeActionDTO {
	
	public String title;
	public String targetAct;
	public String targetUrl;
	public String desc;
	public int titleColor;
	public int imgResId;
	public Bundle actionBundle;
	public String utName;
	
	public HomeActionDTO() {
		
	}	
		
}
