/*
 * Pairs a nearby-section title with the nearby shop search response object, both null until set
 * through their setters.
 */
package com.taobao.selvodor.business.out;

public class NearbyTypeData {
  /**
   * 周边标题
   */
  private String shopTitle;

  /**
   * 周边搜索返回数据对象
   */
  private MainShopSearchResponse shopLBS;

  public String getShopTitle() {
    return shopTitle;
  }

  public void setShopTitle(String shopTitle) {
    this.shopTitle = shopTitle;
  }

  public MainShopSearchResponse getShopLBS() {
    return shopLBS;
  }

  public void setShopLBS(MainShopSearchResponse shopLBS) {
    this.shopLBS = shopLBS;
  }
}
