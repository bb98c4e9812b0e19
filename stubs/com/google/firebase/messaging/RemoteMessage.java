// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.RemoteMessage): a received message with an optional notification part.
package com.google.firebase.messaging;

import android.os.Bundle;

/**
 * Built from a Bundle. The extras "gcm.notification.title" and "gcm.notification.body" form the
 * notification payload; if neither is present getNotification() returns null (a data-only message).
 */
public class RemoteMessage {
    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        String title = bundle.getString("gcm.notification.title");
        String body = bundle.getString("gcm.notification.body");
        notification = (title != null || body != null) ? new Notification(title, body) : null;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        private Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
