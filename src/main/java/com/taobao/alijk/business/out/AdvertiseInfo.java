package com.taobao.alijk.business.out;

/**
 * The floating advertise shown over the portal: how many times a day it may show, and where a tap
 * leads.
 */
public class AdvertiseInfo {
    public int days;
    public String action;
}
