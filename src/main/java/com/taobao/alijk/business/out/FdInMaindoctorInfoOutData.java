package com.taobao.alijk.business.out;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Doctor record parsed as an mtop data object. Every field, flags and counts included, is a
 * String, so compare by text, for example "1".equals(getSignDocFlag()).
 */
public class FdInMaindoctorInfoOutData implements IMTOPDataObject, Serializable {
    /**
     * Instances stored under a different serialVersionUID fail to deserialize. Change it only for
     * an incompatible field change.
     */
    private static final long serialVersionUID = 1L;

    /** 所属医院 */
    private String hospitalID;

    /**
     * 医生ID
     */
    private String doctorID;

    private String orderId;

    /**
     * 医生昵称
     */
    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * 掌通用户ID
     */
    private String tbUserID;

    /**
     * 医生名字
     */
    private String doctorName;

    /**
     * 首诊登录ID
     */
    private String loginID;

    /**
     * 状态
     */
    private String status;

    /**
     * 职称
     */
    private String title;

    /**
     * 科室代码
     */
    private String deptCode;

    /**
     * 医生的简介信息
     */
    private String doctorResume;

    /**
     * 签约人数
     */
    private String signCnt;

    /**
     * 医生手机号码
     */
    private String phoneNum;

    /**
     * 该医生是否开通了电话服务标志位 1,表示开通了。 0,表示未开通。
     */
    private String phoneOnlineFlag;

    /**
     * 签约标识 0，未签约 1，已签约 2，暂停签约
     */
    private String signDocFlag;

    /**
     * 电话通话次数 0/1/3
     */
    private String onlineModifyTime;

    private String workPhoneNum;

    private String headPhotoUrl;

    private String gender;

    private String hospitalName;
    private String hospitalAddress;
    private String signedOver;//咨询是否结束标识，1结束，0未结束
    private String phoneRestTime;//电话剩余时间
    /**
     * @param hospitalID the hospitalID to set
     */
    public void setHospitalID(String hospitalID) {
        this.hospitalID = hospitalID;
    }

    /**
     * @param doctorID the doctorID to set
     */
    public void setDoctorID(String doctorID) {
        this.doctorID = doctorID;
    }

    /**
     * @param tbUserID the tbUserID to set
     */
    public void setTbUserID(String tbUserID) {
        this.tbUserID = tbUserID;
    }

    /**
     * @param doctorName the doctorName to set
     */
    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    /**
     * @param loginID the loginID to set
     */
    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param deptCode the deptCode to set
     */
    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    /**
     * @param doctorResume the doctorResume to set
     */
    public void setDoctorResume(String doctorResume) {
        this.doctorResume = doctorResume;
    }

    /**
     * @param signCnt the signCnt to set
     */
    public void setSignCnt(String signCnt) {
        this.signCnt = signCnt;
    }

    /**
     * @param phoneNum the phoneNum to set
     */
    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    /**
     * @param phoneOnlineFlag the phoneOnlineFlag to set
     */
    public void setPhoneOnlineFlag(String phoneOnlineFlag) {
        this.phoneOnlineFlag = phoneOnlineFlag;
    }

    /**
     * @param signDocFlag the signDocFlag to set
     */
    public void setSignDocFlag(String signDocFlag) {
        this.signDocFlag = signDocFlag;
    }

    /**
     * @param onlineModifyTime the onlineModifyTime to set
     */
    public void setOnlineModifyTime(String onlineModifyTime) {
        this.onlineModifyTime = onlineModifyTime;
    }

    /**
     * @param workPhoneNum the workPhoneNum to set
     */
    public void setWorkPhoneNum(String workPhoneNum) {
        this.workPhoneNum = workPhoneNum;
    }

    /**
     * @param orderId the orderId to set
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * @param headPhotoUrl the headPhotoUrl to set
     */
    public void setHeadPhotoUrl(String headPhotoUrl) {
        this.headPhotoUrl = headPhotoUrl;
    }

    /**
     * @param gender the gender to set
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * @param hospitalName the hospitalName to set
     */
    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    /**
     * @param hospitalAddress the hospitalAddress to set
     */
    public void setHospitalAddress(String hospitalAddress) {
        this.hospitalAddress = hospitalAddress;
    }

    public void setSignedOver(String signedOver) {
        this.signedOver = signedOver;
    }

    public void setPhoneRestTime(String phoneRestTime) {
        this.phoneRestTime = phoneRestTime;
    }

    /**
     * @return the hospitalID
     */
    public String getHospitalID() {
        return hospitalID;
    }

    /**
     * @return the doctorID
     */
    public String getDoctorID() {
        return doctorID;
    }

    /**
     * @return the tbUserID
     */
    public String getTbUserID() {
        return tbUserID;
    }

    /**
     * @return the doctorName
     */
    public String getDoctorName() {
        return doctorName;
    }

    /**
     * @return the loginID
     */
    public String getLoginID() {
        return loginID;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return the deptCode
     */
    public String getDeptCode() {
        return deptCode;
    }

    /**
     * @return the doctorResume
     */
    public String getDoctorResume() {
        return doctorResume;
    }

    /**
     * @return the signCnt
     */
    public String getSignCnt() {
        // Held as text. Integer.parseInt throws NumberFormatException on empty or non-numeric
        // values, so guard before parsing.
        return signCnt;
    }

    /**
     * @return the phoneNum
     */
    public String getPhoneNum() {
        return phoneNum;
    }

    /**
     * @return the phoneOnlineFlag
     */
    public String getPhoneOnlineFlag() {
        // Here 1 means phone service is on and 0 means it is off. Any other text matches neither.
        return phoneOnlineFlag;
    }

    /**
     * @return the signDocFlag
     */
    public String getSignDocFlag() {
        // This flag has three states: 0 unsigned, 1 signed, 2 signing paused. A plain 0/1 check
        // misreads the paused state.
        return signDocFlag;
    }

    /**
     * @return the onlineModifyTime
     */
    public String getOnlineModifyTime() {
        // Per the field comment the values are 0, 1 or 3, so treat them as codes.
        return onlineModifyTime;
    }

    /**
     * @return the workPhoneNum
     */
    public String getWorkPhoneNum() {
        return workPhoneNum;
    }

    /**
     * @return the orderId
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * @return the headPhotoUrl
     */
    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    /**
     * @return the gender
     */
    public String getGender() {
        return gender;
    }

    /**
     * @return the hospitalName
     */
    public String getHospitalName() {
        return hospitalName;
    }

    /**
     * @return the hospitalAddress
     */
    public String getHospitalAddress() {
        return hospitalAddress;
    }

    /**
     * Here 1 means the consult has ended and 0 means it has not.
     */
    public String getSignedOver() {
        return signedOver;
    }

    public String getPhoneRestTime() {
        return phoneRestTime;
    }

}
