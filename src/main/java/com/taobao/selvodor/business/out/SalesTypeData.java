/*
 * Holds the everyday sales channel: a configured title, its item list and the server time.
 */
package com.taobao.selvodor.business.out;

import java.util.List;

public class SalesTypeData {

    // 天天特价配置
    private String specServiceTitle;
    // 天天特价频道的内容列表
    private List<EverydaySalesVO> itemList;

    /**
     * Kept as a string with no parsing here, so callers must convert it before any time
     * arithmetic.
     */
    private String serverTime;

    public String getSpecServiceTitle() {
        return specServiceTitle;
    }

    public void setSpecServiceTitle(String specServiceTitle) {
        this.specServiceTitle = specServiceTitle;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public List<EverydaySalesVO> getItemList() {
        return itemList;
    }

    public void setItemList(List<EverydaySalesVO> itemList) {
        this.itemList = itemList;
    }
}
