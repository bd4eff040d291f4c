package com.taobao.alijk.eventBus;

/**
 * Posted (sticky) when the user logs out from the settings page.
 */
public class SelvodorLogOutEventMessage {
}
