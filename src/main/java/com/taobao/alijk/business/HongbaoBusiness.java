/*
 * Asks the gateway for the user's prize list and reports the reply, parsed as
 * UserPrizeListOutData, to the listener under request type 18.
 */
package com.taobao.alijk.business;

import com.taobao.alijk.business.out.UserPrizeListOutData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.business.RemoteBusiness;

public class HongbaoBusiness extends BaseRemoteBusiness {
    public static final String API_GET_USER_PRIZE_LIST = "mtop.briretec.hongbao.getUserPrizeList";
    public static final int TYPE_GET_USER_HONGBAO_NUM = 18;

    public RemoteBusiness getUserHongBaoNum() {
        DianApiInData invo = new DianApiInData();
        invo.setAPI_NAME(API_GET_USER_PRIZE_LIST);
        invo.setVERSION("1.0");
        // Flagged with NEED_ECODE, as are all UserBusiness calls except getMyInfo.
        invo.setNEED_ECODE(true);
        return startRequest(invo, UserPrizeListOutData.class, TYPE_GET_USER_HONGBAO_NUM);
    }
}
