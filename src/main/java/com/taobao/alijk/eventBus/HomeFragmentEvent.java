package com.taobao.alijk.eventBus;

/**
 * EventBus message to the home tab: reload now, reload on next resume, open the family doctor,
 * or check the signed doctor.
 */
public class HomeFragmentEvent {

    public enum EventType {
        NotifyToRequest,
        NotifyToRequestAtOnce,
        GotoFamilyDoctor,
        CheckSignedDoctor
    }

    private final EventType mEventType;

    public HomeFragmentEvent(EventType eventType) {
        mEventType = eventType;
    }

    public EventType getEventType() {
        return mEventType;
    }
}
