/*
 * Builds four remote requests: the main page, a banner list near a latitude and longitude, a news
 * feed for a channel, and configuration entries by code. Each public method creates a fresh
 * DianApiInData, sets an API name from one of the constants and a version string, and adds its
 * parameters as strings. It then passes the data to the inherited startRequest with a response
 * class, or null, and a type number from 100 to 103. The class declares no fields of its own, so
 * nothing here makes one call depend on another or on call order.
 */
package com.taobao.alijk.business;

import com.taobao.alijk.business.out.FeedListByChannelOutData;
import com.taobao.alijk.business.out.GetBannerListOutData;
import com.taobao.alijk.business.out.MainPageOutData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.business.RemoteBusiness;

public class MainFragmentBusiness extends BaseRemoteBusiness {

    public final static String API_GET_MAIN_PAGE = "mtop.briretec.mainpage.getMainPage";
    public final static String API_GET_NEWS_LIST = "mtop.health.mobile.taobao.content.feedListByChannel";
    public final static String API_CONFIG_INFORMATION = "mtop.health.info.configInformation";

    public static final String API_GET_BANNER_LIST="mtop.briretec.mainpage.getBannerList";

    /**
     * Each type number is used by exactly one method below, paired with the API constant whose
     * name ends the same way.
     */
    public static final int t_GET_MAIN_PAGE = 100;
    public static final int t_GET_NEWS_LIST = 101;
    public static final int t_CONFIG_INFORMATION = 102;
    public static final int t_GET_BANNER_LIST=103;

    public RemoteBusiness getMainPage() {
        DianApiInData dianApiInData = new DianApiInData();
        dianApiInData.setAPI_NAME(API_GET_MAIN_PAGE);
        // The main-page call uses version 4.5, while every other call in this class uses 1.0.
        dianApiInData.setVERSION("4.5");
        return startRequest(dianApiInData, MainPageOutData.class, t_GET_MAIN_PAGE);
    }

    public RemoteBusiness getBannerList(double lat, double lng) {
        DianApiInData dianApiInData = new DianApiInData();
        dianApiInData.setAPI_NAME(API_GET_BANNER_LIST);
        dianApiInData.setVERSION("1.0");
        // Coordinates are sent as String.valueOf text, e.g. 30.25 becomes "30.25"; very small
        // values come out in exponent form, e.g. 0.00001 becomes "1.0E-5".
        dianApiInData.addDataParam("latitude", String.valueOf(lat));
        dianApiInData.addDataParam("longitude", String.valueOf(lng));
        return startRequest(dianApiInData, GetBannerListOutData.class, t_GET_BANNER_LIST);
    }

    public RemoteBusiness getNewsList(String channelId, int size) {
        DianApiInData dianApiInData = new DianApiInData();
        dianApiInData.setAPI_NAME(API_GET_NEWS_LIST);
        dianApiInData.setVERSION("1.0");
        dianApiInData.addDataParam("channelId", channelId);
        // size is sent as decimal text, e.g. 20 becomes "20"; nothing here rejects zero or
        // negative sizes.
        dianApiInData.addDataParam("size", String.valueOf(size));
        return startRequest(dianApiInData, FeedListByChannelOutData.class, t_GET_NEWS_LIST);
    }

    public RemoteBusiness configInformation(String codes) {
        DianApiInData dianApiInData = new DianApiInData();
        dianApiInData.setAPI_NAME(API_CONFIG_INFORMATION);
        dianApiInData.setVERSION("1.0");
        dianApiInData.addDataParam("codes", codes);
        // codes goes out as one string parameter, and null takes the place of a response class.
        return startRequest(dianApiInData, null, t_CONFIG_INFORMATION);
    }
}
