/*
 * Holds the find-doctor page state: club member flag, display switch, remaining bookable slot
 * count, hospital info, signing and group approval status, approved doctor name and doctor ID. The
 * accessors come first and the private fields they use are declared at the end.
 */
package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FdOutData implements IMTOPDataObject{
	private String clubMemberFlag;
	/**
	 * Defaults to true, so the page shows unless a caller sets it to false.
	 */
	private boolean display = true;
	public String getClubMemberFlag() {
		return clubMemberFlag;
	}

	public void setClubMemberFlag(String clubMemberFlag) {
		this.clubMemberFlag = clubMemberFlag;
	}

	public boolean isDisplay() {
		return display;
	}

	public void setDisplay(boolean display) {
		this.display = display;
	}

	/**
	 * Returns the count as the raw string, so callers must parse it before doing arithmetic.
	 */
	public String getCurrTimeRemain() {
		return currTimeRemain;
	}

	public void setCurrTimeRemain(String currTimeRemain) {
		this.currTimeRemain = currTimeRemain;
	}

	public HospitalInfoDTO getHospitalInfo() {
		return hospitalInfo;
	}

	public void setHospitalInfo(HospitalInfoDTO hospitalInfo) {
		this.hospitalInfo = hospitalInfo;
	}

	/**
	 * A string rather than a boolean, so callers compare its value.
	 */
	public String getIsSigned() {
		return isSigned;
	}

	public void setIsSigned(String isSigned) {
		this.isSigned = isSigned;
	}

	public String getApproveStatus() {
		return approveStatus;
	}

	public void setApproveStatus(String approveStatus) {
		this.approveStatus = approveStatus;
	}

	public String getApproveDesc() {
		return approveDesc;
	}

	public void setApproveDesc(String approveDesc) {
		this.approveDesc = approveDesc;
	}

	public String getApprovedDoctorName() {
		return approvedDoctorName;
	}

	public void setApprovedDoctorName(String approvedDoctorName) {
		this.approvedDoctorName = approvedDoctorName;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	private String currTimeRemain;//当前剩余可预约时间段数量
	private HospitalInfoDTO hospitalInfo;//已开通功能的医院信息
	private String isSigned;//是否签约
	private String approveStatus;//集团认证正在进行的标示码（1有正在进行的认证，0没有正在进行的认证）
	private String approveDesc;//集团认证正在进行的状态描述
	private String approvedDoctorName;//当批准后显示跟你联系的医生
	private String doctorId;
}
