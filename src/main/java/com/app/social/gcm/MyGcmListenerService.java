/*
 * Turns Firebase data messages into notifications. The "json" data field is parsed into a
 * GCMMessage, pushes for another group are dropped, and the rest open either a screen of this app
 * or a store page for an update. onMessageReceived calls initFCM before show so that the "base_01"
 * channel exists, and show builds the Intent that showNotification wraps. The NotificationManager
 * and the notification id are static, so every message handled in one process shares them.
 */
package com.app.social.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.app.social.BuildConfig;
import com.app.social.R;
import com.app.social.activitys.NewAppActivity;
import com.app.social.activitys.StartActivity;
import com.app.social.utils.IntentUtils;
import com.app.social.utils.StateHolder;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import timber.log.Timber;

public class MyGcmListenerService extends FirebaseMessagingService {

    private static NotificationManager nm;
    /**
     * Serves as both the notify id and the PendingIntent request code, and goes up by one after
     * each notification. One process therefore posts ids 13932, 13933 and so on, and a new process
     * starts again at 13932.
     */
    private static int notificationId = 13932;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Logs each key and value of the data payload before handling it.
        for (String key : message.getData().keySet()) {
            Timber.e(String.format("%s: %s;", key, message.getData().get(key).toString()));
        }

        String json = message.getData().get("json");
        Timber.d("json: " + json);
        // On Android 8.0 and later a notification on a channel that doesn't exist is not shown, so
        // the channel step comes first.
        initFCM(getApplicationContext());
        show(getApplicationContext(), json);
    }

    private void show(Context context, String json) {
        if (nm == null)
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        GCMMessage message = new Gson().fromJson(json, GCMMessage.class);
        // A push without json has nothing to show.
        if (message == null) return;

        // проверяем на id группы
        boolean checkGroup = !TextUtils.isEmpty(message.getGroupId()) && !TextUtils.equals(message.getGroupId(), BuildConfig.GROUP_ID);
        // Only a non-empty group id that differs from BuildConfig.GROUP_ID ends here, and a null
        // or empty id passes. Example: with a build id of "7", the ids "7" and "" go on, while "8"
        // returns.
        if (checkGroup) {
            // ошибочный push
            Timber.d("This push not for this group. " + message.getGroupId() + " != " + BuildConfig.GROUP_ID);
            return;
        }

        Intent intent;
        // A push with new_app opens NewAppActivity with the NewApp as a Serializable extra; any
        // other push opens StartActivity.
        if (message.getNewApp() != null) {
            intent = new Intent(context.getApplicationContext(), NewAppActivity.class);
            intent.putExtra("new_app", message.getNewApp());
        } else {
            intent = new Intent(context.getApplicationContext(), StartActivity.class);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Stays 0 if the package lookup throws, so any positive version_code then counts as newer.
        int versionCode = 0;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An update push ignores the intent built above and posts only when the installed version
        // is lower. Installed 12 with version_code 13 shows it, while 12 or less shows nothing.
        if (message.isNewVersion()) {
            if (versionCode < message.getVersionCode()) {
                // обновляем приложение
                String packageName = getPackageName();
                // Falls back from the market: link to the same page over https, then to
                // StartActivity when no app can handle either.
                Intent updateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                if (!IntentUtils.isIntentAvailable(context, updateIntent)) {
                    // без плеймаркета
                    updateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                }
                if (!IntentUtils.isIntentAvailable(context, updateIntent)) {
                    // совсем нет программы для открытия интентов, открываем активити
                    updateIntent = new Intent(context.getApplicationContext(), StartActivity.class);
                    updateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }

                showNotification(context, updateIntent, message.getTitle(), message.getText());
            }
        } else {
            showNotification(context, intent, message.getTitle(), message.getText());
        }
    }

    private void showNotification(Context context, Intent intent, String title, String text) {
        // Each notification's id is its request code, so FLAG_CANCEL_CURRENT cancels no intent of
        // a notification still shown.
        PendingIntent pIntent = PendingIntent.getActivity(context.getApplicationContext(), notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // This channel id must match the one initFCM creates.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "base_01")
                .setContentIntent(pIntent);
        builder.setSmallIcon(R.drawable.ic_star_white_24dp);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
        builder.setContentTitle(title);
        builder.setContentText(text);

        Notification notification;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            notification = builder.getNotification();
        else
            notification = builder.build();

        // These flags are ORed onto the built Notification: a tap removes it and the default sound
        // plays, on top of any defaults the builder set.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        nm.notify(notificationId, notification);

        notificationId++;
    }

    private void initFCM(Context context) {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Creates the channel only on API 26 and later, and only once. The StateHolder flag saved
        // below makes every later call take the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm != null &&
                !StateHolder.get(context).getBoolean(StateHolder.FCM_CHANNEL_CREATED, false)) {
            String name = this.getString(R.string.channel_name);
            String description = this.getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("base_01", name, importance);
            channel.setDescription(description);
            channel.enableLights(true);
            nm.createNotificationChannel(channel);
            StateHolder.get(context).saveBoolean(StateHolder.FCM_CHANNEL_CREATED, true);
            Timber.e("FCM channel created");
        } else {
            Timber.e("FCM channel not need created");
        }

    }

}
