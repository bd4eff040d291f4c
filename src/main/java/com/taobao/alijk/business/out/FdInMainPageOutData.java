/*
 * Data object for a main-page response: a user id, several string flags and counts, a consult
 * count and one nested FdInMaindoctorInfoOutData. It implements the MTOP data-object marker and
 * Serializable, and the nested doctor type implements both as well, so the whole graph can be
 * serialized. Flags are strings such as "0" or "1", as their comments describe, so compare them
 * with equals rather than treating them as booleans.
 */
package com.taobao.alijk.business.out;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FdInMainPageOutData implements IMTOPDataObject, Serializable {
    /**
     * Fixed at 1L, so serialized copies stay readable only while field types remain compatible.
     */
    private static final long serialVersionUID = 1L;
    private String userId;

    /**
     * signFlag has no comment, and this class defines none of its values.
     */
    private String signFlag;
    /** 糖尿病管理师标识:0/1（1为有） */
    private String diabetesManagerFlag;
    /** 是否为糖尿病用户标识 */
    private String diabetesInitFlag;
    /** 是否有新数据上传 */
    private String diabetesNewRpt;
    /** 健康俱乐部会员标识：0/1（1为有） */
    private String clubMemberFlag;
    /** 距离结束时间剩余多少小时多少分钟：X小时X分钟 */
    private String currTimeRemain;
    /** 免费咨询感言：0、免费/1、付费 */
    private String freeTime;
    /** 是否删除签约服务：0、否/1、是 */
    private String medcialFlag;
    /** 签约的医生数量 */
    private String doctorSignCount;
    /** 签约的医生信息 */
    private FdInMaindoctorInfoOutData doctorInfo;

    public String getSignFlag() {
        return signFlag;
    }

    public void setSignFlag(String signFlag) {
        this.signFlag = signFlag;
    }

    public String getDiabetesManagerFlag() {
        return diabetesManagerFlag;
    }

    public void setDiabetesManagerFlag(String diabetesManagerFlag) {
        this.diabetesManagerFlag = diabetesManagerFlag;
    }

    /**
     * @return the clubMemberFlag
     */
    public String getClubMemberFlag() {
        return clubMemberFlag;
    }

    /**
     * @param clubMemberFlag the clubMemberFlag to set
     */
    public void setClubMemberFlag(String clubMemberFlag) {
        this.clubMemberFlag = clubMemberFlag;
    }

    public String getDiabetesInitFlag() {
        return diabetesInitFlag;
    }

    public void setDiabetesInitFlag(String diabetesInitFlag) {
        this.diabetesInitFlag = diabetesInitFlag;
    }

    public String getDiabetesNewRpt() {
        return diabetesNewRpt;
    }

    public void setDiabetesNewRpt(String diabetesNewRpt) {
        this.diabetesNewRpt = diabetesNewRpt;
    }

    /**
     * consultCount is the only int field, so it reads 0 rather than null when never set.
     */
    private int consultCount;

    /**
     * @return the consultCount
     */
    public int getConsultCount() {
        return consultCount;
    }

    /**
     * @param consultCount the consultCount to set
     */
    public void setConsultCount(int consultCount) {
        this.consultCount = consultCount;
    }

    /**
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return the doctorInfo
     */
    public FdInMaindoctorInfoOutData getDoctorInfo() {
        // Returns the nested doctor object, which is null until setDoctorInfo is called.
        return doctorInfo;
    }

    /**
     * @param doctorInfo the doctorInfo to set
     */
    public void setDoctorInfo(FdInMaindoctorInfoOutData doctorInfo) {
        this.doctorInfo = doctorInfo;
    }

    /**
     * The remaining time is kept as formatted text, in hours and minutes, rather than as a number.
     */
    public void setCurrTimeRemain(String currTimeRemain) {
        this.currTimeRemain = currTimeRemain;
    }

    public void setFreeTime(String freeTime) {
        this.freeTime = freeTime;
    }

    public void setMedcialFlag(String medcialFlag) {
        this.medcialFlag = medcialFlag;
    }

    /**
     * The signed-doctor count is text, so "2" must go through Integer.parseInt before any
     * arithmetic.
     */
    public void setDoctorSignCount(String doctorSignCount) {
        this.doctorSignCount = doctorSignCount;
    }

    public String getCurrTimeRemain() {
        return currTimeRemain;
    }

    public String getFreeTime() {
        return freeTime;
    }

    public String getMedcialFlag() {
        return medcialFlag;
    }

    public String getDoctorSignCount() {
        return doctorSignCount;
    }

}
