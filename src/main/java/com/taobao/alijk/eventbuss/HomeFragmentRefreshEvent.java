package com.taobao.alijk.eventbuss;

/**
 * Posted when the user pulls the home list to refresh.
 */
public class HomeFragmentRefreshEvent {
}
