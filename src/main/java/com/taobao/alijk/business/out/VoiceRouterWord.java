package com.taobao.alijk.business.out;

import java.io.Serializable;

/**
 * One word of the recognised sentence as the router split it.
 */
public class VoiceRouterWord implements Serializable {
    public String word;
}
