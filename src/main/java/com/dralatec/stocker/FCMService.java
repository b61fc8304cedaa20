/*
 * Receives Firebase Cloud Messaging callbacks and only logs them: the sender, any data payload,
 * the notification body when present, and each newly issued registration token.
 */
package com.dralatec.stocker;

import com.google.firebase.messaging.FirebaseMessagingService;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Objects;

import timber.log.Timber;

public final class FCMService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        Timber.d("Message received from: " + remoteMessage.getFrom(), new Object[0]);

        // Check if message contains a data payload.
        final Map<String, String> data = remoteMessage.getData();

        // A message may carry a data map, a notification, both or neither; each part is checked
        // and logged on its own.
        if (!data.isEmpty()) {
            Timber.d("Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Timber.d("Message Notification Body: " + Objects.requireNonNull(remoteMessage.getNotification()).getBody());
        }
    }

    @Override
    public void onNewToken(final String token) {
        Timber.d("New token: " + token, new Object[0]);
    }
}
