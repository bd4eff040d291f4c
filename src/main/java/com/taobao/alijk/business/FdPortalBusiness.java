/*
 * Sends the signed family doctor query, version 1.0 and with no parameters, through
 * BaseRemoteBusiness.startRequest; the reply is parsed as FdQuerySignDoctorOutData and reported to
 * the listener under request type 114.
 */
package com.taobao.alijk.business;

import com.taobao.alijk.business.out.FdQuerySignDoctorOutData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.business.RemoteBusiness;

/**
 * Family doctor requests of the portal: whether the user has a signed family doctor.
 */
public class FdPortalBusiness extends BaseRemoteBusiness {
    public static final String API_FIND_SIGN_DOCTOR = "mtop.alijk.familydoctor.findSignDoctor";

    /**
     * Request type the listener receives with this query's reply.
     */
    public static final int t_FIND_SIGN_DOCTOR = 114;

    public RemoteBusiness findSignDoctor() {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(API_FIND_SIGN_DOCTOR);
        inData.setVERSION("1.0");
        return startRequest(inData, FdQuerySignDoctorOutData.class, t_FIND_SIGN_DOCTOR);
    }
}
