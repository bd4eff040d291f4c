/*
 * Plain holder pairing a title string with FdInMainPageOutData. It carries the same main-page data
 * as ExpertTypeData, but with a title instead of URLs, and it does not implement Serializable.
 */
package com.taobao.alijk.business.out;

public class FDTypeData {
    /** 社区网点标题 */
    private String familyDoctorTitle;

    /** 主页数据 */
    private FdInMainPageOutData usermainPage;

    public String getFamilyDoctorTitle() {
        return familyDoctorTitle;
    }

    public void setFamilyDoctorTitle(String familyDoctorTitle) {
        this.familyDoctorTitle = familyDoctorTitle;
    }

    public FdInMainPageOutData getUsermainPage() {
        return usermainPage;
    }

    public void setUsermainPage(FdInMainPageOutData usermainPage) {
        this.usermainPage = usermainPage;
    }


}
