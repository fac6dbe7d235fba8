// Stand-in for Firebase Cloud Messaging's service: nothing is received from a server;
// onMessageReceived is the hook a subclass overrides and a caller invokes with a RemoteMessage.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
