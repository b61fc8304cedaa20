package com.dralatec.stocker;

import com.google.firebase.messaging.FirebaseMessagingService;

import d.f.d.x.u;

import java.util.Map;
import java.util.Objects;

import logging.tree.a;

/**
 * Received messages and new tokens are only logged; nothing is shown or stored here.
 */
public final class FCMService extends FirebaseMessagingService {

    @Override
    public void e(final u remoteMessage) {
        a.d.a("Message received from: " + remoteMessage.e.getString("from"), new Object[0]);

        // Check if message contains a data payload.
        final Map<String, String> data = remoteMessage.s();

        // The data payload is logged only when it has entries.
        if (!data.isEmpty()) {
            a.d.a("Message data payload: " + remoteMessage.s());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.u() != null) {
            a.d.a("Message Notification Body: " + Objects.requireNonNull(remoteMessage.u()).a);
        }
    }

    @Override
    public void g(final String p0) {
        final String token = p0;
        a.d.a("New token: " + token, new Object[0]);
    }
}
