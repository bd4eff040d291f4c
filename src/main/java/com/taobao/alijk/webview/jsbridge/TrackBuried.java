package com.taobao.alijk.webview.jsbridge;

/**
 * Tracking values of the current list page, reset by the portal when it comes back.
 */
public class TrackBuried {
    public static String list_Param = "";
    public static String list_Type = "";
    public static String list_CurPage = "";
    public static String list_refer = "";
    public static String carrier = "";
    public static String bdid = "";
}
