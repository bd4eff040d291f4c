/*
 * Starts the family-member apply-status MTOP request (version 1.0, NEED_ECODE set) through the
 * base class, tagged with type 0x37 so the response, parsed as FdMemberApplyForOutData, can be
 * told apart from other requests.
 */
package com.taobao.alijk.business;

import com.taobao.alijk.business.out.FdMemberApplyForOutData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.business.RemoteBusiness;

public class ProfileBusiness extends BaseRemoteBusiness {
	public static final String API_GET_FD_GET_MEMBER_APPLY_STATUS = "mtop.fmhealth.care.familymember.getApplyStatus";
	public static final int TYPE_API_GET_MEMBER_APPLY_FOR = 0x00000037;

	public RemoteBusiness getMemberApplyFor() {
		DianApiInData invo = new DianApiInData();
		invo.setAPI_NAME(API_GET_FD_GET_MEMBER_APPLY_STATUS);
		invo.setVERSION("1.0");
		invo.setNEED_ECODE(true);
		return startRequest(invo, FdMemberApplyForOutData.class, TYPE_API_GET_MEMBER_APPLY_FOR);
	}
}
