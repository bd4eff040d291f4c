package com.taobao.alijk.eventBus;

/**
 * Posted (sticky) when the cache is cleared, so the search history is dropped.
 */
public class SearchHistoryEventMessage {
}
