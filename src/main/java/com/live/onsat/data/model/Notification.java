package com.live.onsat.data.model;

import java.io.Serializable;

/**
 * A Game plus the time of its notification. That timestamp stays 0 until setNotificationTimestamp
 * is called.
 */
public class Notification extends Game implements Serializable{

    private long mNotificationTimestamp;

    public Notification(Game game) {
        super(game);
    }

    public long getNotificationTimestamp() {
        return mNotificationTimestamp;
    }

    public void setNotificationTimestamp(long notificationTimestamp) {
        this.mNotificationTimestamp = notificationTimestamp;
    }

}
