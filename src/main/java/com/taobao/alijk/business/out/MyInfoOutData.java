package com.taobao.alijk.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Links of the "mine" page (request type 6): copyright and protocol pages and the coupon page.
 */
public class MyInfoOutData implements IMTOPDataObject {
    private MyInfoItem copyright;
    private MyInfoItem protocol;
    private MyInfoItem coupon;

    public MyInfoItem getCopyright() {
        return copyright;
    }

    public MyInfoItem getProtocol() {
        return protocol;
    }

    public MyInfoItem getCoupon() {
        return coupon;
    }

    public static class MyInfoItem {
        private String action;

        public String getAction() {
            return action;
        }
    }
}
