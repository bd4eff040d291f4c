/*
 * Pairs the unselected and selected skins of one tab, both built by the factory from a single tab
 * JSON entry.
 */
package com.tmall.wireless.maintab.skin;

//对于每个tab的两种不同状态进行封装
public class TMMainTabStateSkins {
	
	private TMMainTabSkin mUnselectedSkin;
	private TMMainTabSkin mSelectedSkin;

	public TMMainTabStateSkins(TMMainTabSkin unselectedSkin, TMMainTabSkin selectedSkin) {
		mUnselectedSkin = unselectedSkin;
		mSelectedSkin = selectedSkin;
	}
	
	public TMMainTabSkin getUnselectedSkin(){
		return mUnselectedSkin;
	}
	
	public TMMainTabSkin getSelectedSkin(){
		return mSelectedSkin;
	}
}
