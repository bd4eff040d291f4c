package com.taobao.alijk.base;

/**
 * Action bar control offered by the base activity, so fragments can drive their host's bar.
 */
public interface IActionBarInterface {
    void hideActionBar();
}
