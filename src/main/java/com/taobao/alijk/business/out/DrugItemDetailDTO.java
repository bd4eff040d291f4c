/*
 * Serializable record of a drug item's details: ids for the item, spu, category and shop, prices,
 * stock and sales figures, delivery terms, display text and pictures. Every value is text,
 * including prices, counts and the O2O flag, and picURL is the only array. Getters and setters
 * copy references without checks, so any field may be null, and callers must parse numbers
 * themselves.
 */
package com.taobao.alijk.business.out;

import java.io.Serializable;

public class DrugItemDetailDTO implements Serializable {

    /**
     * With a fixed serialVersionUID, serialized instances stay readable after compatible edits;
     * changing the value makes older streams fail to deserialize.
     */
    private static final long serialVersionUID = -1949714147320267793L;
    //商品id
    private String itemId;
    private String spuId;
    private String cateId;
    //所属店铺ID
    private String shopId;
    /**
     * isO2O is a string rather than a boolean, and this class sets no accepted values for it.
     */
    private String isO2O;
    //商品标题
    private String itemName;
    //原价
    private String oriPrice;
    //标价
    private String price;
    //计量单位
    private String itemUnit;
    //销量
    private String soldCount;
    //营销活动描述 示例：满减，10件起售
    private String activity;
    //现有库存 示例：剩余10件
    private String quantity;
    //限购次数 示例：限购次数 1次
    private String limitBuy;
    //详情 商品详情页
    private String descPath;
    //商品规格 商品规格
    private String medicineSpec;
    //配送时效
    private String deliveryTime;
    //快递费
    private String deliveryFee;
    //起送门槛
    private String startingFee;
    //库存
    private String storeNum;
    //spu最低优惠价
    private String spuMinPrice;
    //spu最高
    private String spuMaxPrice;
    //商家名称
    private String shopName;
    //商品品牌
    private String brand;
    //症状
    private String symptom;
    //商品头图
    private String listPicUrl;
    //商品图片
    private String[] picURL;
    //配送速度
    private String deliverySpeedTag;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getSpuId() {
        return spuId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getIsO2O() {
        return isO2O;
    }

    public void setIsO2O(String isO2O) {
        this.isO2O = isO2O;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getOriPrice() {
        return oriPrice;
    }

    public void setOriPrice(String oriPrice) {
        this.oriPrice = oriPrice;
    }

    /**
     * price and oriPrice are both text, and comparing them as strings ranks "9.90" above "12.00",
     * so parse them before any comparison.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
    }

    public String getSoldCount() {
        return soldCount;
    }

    public void setSoldCount(String soldCount) {
        this.soldCount = soldCount;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getLimitBuy() {
        return limitBuy;
    }

    public void setLimitBuy(String limitBuy) {
        this.limitBuy = limitBuy;
    }

    public String getDescPath() {
        return descPath;
    }

    public void setDescPath(String descPath) {
        this.descPath = descPath;
    }

    public String getMedicineSpec() {
        return medicineSpec;
    }

    public void setMedicineSpec(String medicineSpec) {
        this.medicineSpec = medicineSpec;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getListPicUrl() {
        return listPicUrl;
    }

    public void setListPicUrl(String listPicUrl) {
        this.listPicUrl = listPicUrl;
    }

    public String getSymptom() {
        return symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(String deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public String getStartingFee() {
        return startingFee;
    }

    public void setStartingFee(String startingFee) {
        this.startingFee = startingFee;
    }

    /**
     * storeNum and quantity are set separately, and nothing here keeps them consistent with each
     * other.
     */
    public String getStoreNum() {
        return storeNum;
    }

    public void setStoreNum(String storeNum) {
        this.storeNum = storeNum;
    }

    /**
     * spuMinPrice and spuMaxPrice are independent strings, and nothing here keeps the minimum at
     * or below the maximum.
     */
    public String getSpuMinPrice() {
        return spuMinPrice;
    }

    public void setSpuMinPrice(String spuMinPrice) {
        this.spuMinPrice = spuMinPrice;
    }

    /**
     * Returns the stored array itself, so a caller that edits its elements changes this object's
     * picture list.
     */
    public String[] getPicURL() {
        return picURL;
    }

    /**
     * Keeps the caller's array reference rather than a copy; passing null leaves no pictures.
     */
    public void setPicURL(String[] picURL) {
        this.picURL = picURL;
    }

    public String getSpuMaxPrice() {
        return spuMaxPrice;
    }

    public void setSpuMaxPrice(String spuMaxPrice) {
        this.spuMaxPrice = spuMaxPrice;
    }

    public String getDeliverySpeedTag() {
        return deliverySpeedTag;
    }

    public void setDeliverySpeedTag(String deliverySpeedTag) {
        this.deliverySpeedTag = deliverySpeedTag;
    }
}
