/*
 * Listens for connectivity broadcasts and posts an OnConnectionChangedEvent on the event bus: true
 * when an active network is connected or connecting, and false when the broadcast reports no
 * connectivity.
 */
package com.app.social.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.social.event.OnConnectionChangedEvent;

import timber.log.Timber;

public class NetworkStateReceiver  extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("Network connectivity change");
        // Broadcasts without extras are ignored.
        if(intent.getExtras()!=null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni=cm.getActiveNetworkInfo();
            if(ni!=null && ni.isConnectedOrConnecting()) {
                Bus.event(new OnConnectionChangedEvent(true));
                Timber.d("Network "+ ni.getTypeName()+" connected");
            }
            else if(intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY,Boolean.FALSE)) {
                Bus.event(new OnConnectionChangedEvent(false));
                Timber.d("There's no network connectivity");
            }
        }
    }

}
