package com.taobao.alijk.uihelper;

/**
 * Holds the medication consultation page address that the main page delivers.
 */
public class JKDrugTalkHelper {
    public static String URL;
}
