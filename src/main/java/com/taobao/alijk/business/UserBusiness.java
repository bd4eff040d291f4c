/*
 * Builds four parameterless version 1.0 user calls and sends each through
 * BaseRemoteBusiness.startRequest, which returns a per-request handle. Replies reach the single
 * listener tagged only with the request type, so the listener picks the reply class by that type.
 */
package com.taobao.alijk.business;

import com.taobao.alijk.business.out.MyInfoOutData;
import com.taobao.alijk.business.out.PersonalInfoOutData;
import com.taobao.alijk.business.out.UserBaseInfoOutData;
import com.taobao.alijk.business.out.UserPointsOutData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.business.RemoteBusiness;

/**
 * User requests of the "mine" page and the portal. getMyInfo and getUserProfile share request
 * type 6: each caller issues only one of them on its own instance.
 */
public class UserBusiness extends BaseRemoteBusiness {
    public static final String API_GET_USER_BASE_INFO = "mtop.briretec.user.getUserBaseInfo";
    public static final String API_GET_USER_PROFILE = "mtop.briretec.user.getUserProfile";
    public static final String API_GET_MY_INFO = "mtop.briretec.user.getMyInfo";
    public static final String API_GET_USER_MEMBER_INFO_JF = "mtop.briretec.member.getUserMemberInfo";

    /**
     * The listener's type check alone cannot tell these two replies apart, which is why one
     * instance carries only one of the two calls.
     */
    public static final int TYPE_GET_USER_PROFILE = 6;
    public static final int TYPE_GET_MY_INFO = 6;
    public static final int TYPE_GET_USER_MEMBER_INFO_JF = 19;
    public static final int TYPE_GET_USER_BASE_INFO = 56;

    /**
     * Reported under type 56, with the reply parsed as UserBaseInfoOutData.
     */
    public RemoteBusiness getUserBaseInfo() {
        DianApiInData invo = new DianApiInData();
        invo.setAPI_NAME(API_GET_USER_BASE_INFO);
        invo.setVERSION("1.0");
        invo.setNEED_ECODE(true);
        return startRequest(invo, UserBaseInfoOutData.class, TYPE_GET_USER_BASE_INFO);
    }

    public RemoteBusiness getUserProfile() {
        DianApiInData invo = new DianApiInData();
        invo.setAPI_NAME(API_GET_USER_PROFILE);
        invo.setVERSION("1.0");
        invo.setNEED_ECODE(true);
        return startRequest(invo, PersonalInfoOutData.class, TYPE_GET_USER_PROFILE);
    }

    /**
     * The only call in this class sent without NEED_ECODE.
     */
    public RemoteBusiness getMyInfo() {
        DianApiInData invo = new DianApiInData();
        invo.setAPI_NAME(API_GET_MY_INFO);
        invo.setVERSION("1.0");
        return startRequest(invo, MyInfoOutData.class, TYPE_GET_MY_INFO);
    }

    /**
     * Points membership info, parsed as UserPointsOutData and reported under type 19.
     */
    public RemoteBusiness getUserMemberInfoJf() {
        DianApiInData invo = new DianApiInData();
        invo.setAPI_NAME(API_GET_USER_MEMBER_INFO_JF);
        invo.setVERSION("1.0");
        invo.setNEED_ECODE(true);
        return startRequest(invo, UserPointsOutData.class, TYPE_GET_USER_MEMBER_INFO_JF);
    }
}
