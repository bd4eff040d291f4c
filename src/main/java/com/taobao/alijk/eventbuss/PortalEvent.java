package com.taobao.alijk.eventbuss;

/**
 * Message to the portal; ChangeTab carries the tab tag as its params.
 */
public class PortalEvent {

    public enum EventType {
        ChangeTab
    }

    private final EventType mEventType;
    private final Object mParams;

    public PortalEvent(EventType eventType, Object params) {
        mEventType = eventType;
        mParams = params;
    }

    public EventType getEventType() {
        return mEventType;
    }

    public Object getParams() {
        return mParams;
    }
}
