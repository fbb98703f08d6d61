// Stand-in for the old Easemob chat SDK 2.x (com.easemob): a chat event and its data (a message).
package com.easemob;

public class EMNotifierEvent {
    private final Event event;
    private final Object data;

    public enum Event {
        EventNewMessage, EventOfflineMessage
    }

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
