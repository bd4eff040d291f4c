/*
 * MTOP data object with one string field, the number of pending applications, which is stored as
 * text and stays null until set.
 */
package com.taobao.alijk.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FdMemberApplyForOutData implements IMTOPDataObject {
    /** 待处理申请状态数量 */
    private String unApplyNum;

    public String getUnApplyNum() {
        return unApplyNum;
    }

    public void setUnApplyNum(String unApplyNum) {
        this.unApplyNum = unApplyNum;
    }

}
