/*
 * Wraps the hot recommendation category list behind one getter and setter.
 */
package com.taobao.alijk.business.out;

import java.util.List;

public class HotCategoryTypeData {

    // 热门推荐
    private List<HotCategoryItem> hotCategoryList;

    /**
     * Returns the stored list as set, or null if none was assigned.
     */
    public List<HotCategoryItem> getHotCategoryList() {
        return hotCategoryList;
    }

    public void setHotCategoryList(List<HotCategoryItem> hotCategoryList) {
        this.hotCategoryList = hotCategoryList;
    }

}
