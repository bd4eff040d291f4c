package com.taobao.alijk.fragment;

/**
 * A tab fragment that the portal hands events and data to.
 */
public interface IDdNotify {
    void newComing(Integer event, Object data);
}
