/*
 * Builds one remote request, setting the API name, version 1.0 and three string parameters, and
 * hands it to the inherited startRequest with request type 4. The RemoteBusiness that startRequest
 * returns goes straight back to the caller.
 */
package com.taobao.alijk.business;

import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.business.RemoteBusiness;

public class DataPreparationBusiness extends BaseRemoteBusiness {
    public static final String API_GET_SEARCHAREAANDLEVEL = "mtop.alijkdoc.search.searchAreaAndLevel";

    /**
     * Request-type number passed to startRequest with this call; the other business classes here
     * use 100 to 103 and 11.
     */
    public static final int REQ_TYPE_GET_SEARCHAREAANDLEVEL = 4;

    public RemoteBusiness getSearchAreaAndLevel(String type,
        String areaVersion, String levelVersion) {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_GET_SEARCHAREAANDLEVEL);
        inData.setVERSION("1.0");
        inData.addDataParam("type", type);
        inData.addDataParam("areaVersion", areaVersion);
        inData.addDataParam("levelVersion", levelVersion);
        // null is passed where the MainFragmentBusiness calls pass a response class.
        return startRequest(inData, null, REQ_TYPE_GET_SEARCHAREAANDLEVEL);
    }
}
