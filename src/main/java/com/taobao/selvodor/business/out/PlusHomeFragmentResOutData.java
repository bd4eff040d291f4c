/*
 * Carries the data for a home fragment: the find-doctor page state, two doctor lists with their
 * descriptions, banner slots and registration settings. The accessors sit before the private
 * fields they use. Each getter returns the stored reference and each setter replaces it.
 */
package com.taobao.selvodor.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PlusHomeFragmentResOutData implements IMTOPDataObject{

    public FdOutData getFindDoctorPage() {
        return findDoctorPage;
    }

    public void setFindDoctorPage(FdOutData findDoctorPage) {
        this.findDoctorPage = findDoctorPage;
    }

    /**
     * Null unless set, so reading its fields needs a null check.
     */
    private FdOutData findDoctorPage;

    public String getTsDesc() {
        return tsDesc;
    }

    public void setTsDesc(String tsDesc) {
        this.tsDesc = tsDesc;
    }

    public String getTjDesc() {
        return tjDesc;
    }

    public void setTjDesc(String tjDesc) {
        this.tjDesc = tjDesc;
    }

    /** 推荐医生描述 */
    private String tjDesc;
    /**
     * Description text paired with the ts doctor list, as tjDesc is with tj.
     */
    private String tsDesc;
    /** 推荐医生信息 */
    private List<DoctorInfoDTO> tj;
    /** 广告位信息 */
    private List<PlusBannerDTO> ald;
    /** 特色医生信息 */
    private List<DoctorInfoDTO> ts;

    /**
     * @return the tj
     */
    public List<DoctorInfoDTO> getTj() {
        return tj;
    }

    /**
     * @param tj
     *            the tj to set
     */
    public void setTj(List<DoctorInfoDTO> tj) {
        this.tj = tj;
    }

    /**
     * @return the ald
     */
    public List<PlusBannerDTO> getAld() {
        return ald;
    }

    /**
     * @param ald
     *            the ald to set
     */
    public void setAld(List<PlusBannerDTO> ald) {
        this.ald = ald;
    }

    /**
     * @return the ts
     */
    public List<DoctorInfoDTO> getTs() {
        return ts;
    }

    /**
     * @param ts
     *            the ts to set
     */
    public void setTs(List<DoctorInfoDTO> ts) {
        this.ts = ts;
    }

    /**
     * A separate description string that no code here ties to either doctor list.
     */
    private String docDesc;
    /**
     * @return the docDesc
     */
    public String getDocDesc() {
        return docDesc;
    }

    /**
     * @param docDesc
     *            the docDesc to set
     */
    public void setDocDesc(String docDesc) {
        this.docDesc = docDesc;
    }

    public String getGhDesc() {
        return ghDesc;
    }

    public void setGhDesc(String ghDesc) {
        this.ghDesc = ghDesc;
    }

    /**
     * An int field, so it reads 0 when the flag was never set.
     */
    public int getGhOpenFlag() {
        return ghOpenFlag;
    }

    public void setGhOpenFlag(int ghOpenFlag) {
        this.ghOpenFlag = ghOpenFlag;
    }

    public String getGhDef() {
        return ghDef;
    }

    public void setGhDef(String ghDef) {
        this.ghDef = ghDef;
    }

    private String ghDesc;//挂号描述
    private int ghOpenFlag;//是否开放挂号
    private String ghDef;//默认提示文案
}
