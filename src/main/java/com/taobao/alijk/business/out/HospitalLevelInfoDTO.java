/*
 * Serializable holder for a hospital level's description and code, kept as plain strings with no
 * validation.
 */
package com.taobao.alijk.business.out;

import java.io.Serializable;

public class HospitalLevelInfoDTO implements Serializable {
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -2894990100189780515L;
    /** 医疗等级描述 */
    private String            HospitalLevelDesc;
    /** 医疗机构代码 */
    private String            hospitalLevelCode;

    public String getHospitalLevelDesc() {
        return HospitalLevelDesc;
    }

    /**
     * Assigns the capitalised field directly, because the parameter name differs only in case.
     */
    public void setHospitalLevelDesc(String hospitalLevelDesc) {
        HospitalLevelDesc = hospitalLevelDesc;
    }

    public String getHospitalLevelCode() {
        return hospitalLevelCode;
    }

    public void setHospitalLevelCode(String hospitalLevelCode) {
        this.hospitalLevelCode = hospitalLevelCode;
    }
}
