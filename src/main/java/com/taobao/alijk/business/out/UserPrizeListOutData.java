/*
 * Plain response object with a prize count and a list of prize entries; no method here sets either
 * field, and two getters expose them.
 */
package com.taobao.alijk.business.out;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The user's unopened red packets (request type 18).
 */
public class UserPrizeListOutData implements IMTOPDataObject {
    private int count;
    private List<UserPrizeDTO> list;

    public int getCount() {
        return count;
    }

    public List<UserPrizeDTO> getList() {
        return list;
    }
}
