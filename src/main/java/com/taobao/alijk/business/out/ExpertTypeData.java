/*
 * Plain holder pairing two jump URLs with main-page data of type FdInMainPageOutData. Unlike that
 * nested type, it implements no serialization interface of its own.
 */
package com.taobao.alijk.business.out;

public class ExpertTypeData {
    /**
     * 用药产品购买地址，三方URL直接跳转
     */
    private String medicationConsultationUrl;

    /**
     * 健康专家服务常规地址，三方URL直接跳转
     */
    private String registerUrl;
    /**
     * 主页数据
     */
    private FdInMainPageOutData usermainPage;

    public String getMedicationConsultationUrl() {
        return medicationConsultationUrl;
    }

    public void setMedicationConsultationUrl(
            String medicationConsultationUrl) {
        this.medicationConsultationUrl = medicationConsultationUrl;
    }

    public String getRegisterUrl() {
        return registerUrl;
    }

    public void setRegisterUrl(String registerUrl) {
        this.registerUrl = registerUrl;
    }

    /**
     * Returns the nested main-page object itself, which is null until setUsermainPage is called.
     */
    public FdInMainPageOutData getUsermainPage() {
        return usermainPage;
    }

    public void setUsermainPage(FdInMainPageOutData usermainPage) {
        this.usermainPage = usermainPage;
    }
}
