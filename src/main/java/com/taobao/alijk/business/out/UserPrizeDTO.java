/*
 * One prize record exposing only the address it jumps to.
 */
package com.taobao.alijk.business.out;

public class UserPrizeDTO {
    private String jumpUrl;

    public String getJumpUrl() {
        return jumpUrl;
    }
}
