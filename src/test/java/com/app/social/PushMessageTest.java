/*
 * Feeds data messages to MyGcmListenerService.onMessageReceived and checks what it posts: title,
 * channel and the activity the notification opens. push() snapshots the NotificationManager's list
 * before and after each delivery, so a call sees only the notification that delivery added, or
 * null if there was none. All checks in a test share the one service built in setUp.
 */
package com.app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.social.activitys.NewAppActivity;
import com.app.social.activitys.StartActivity;
import com.app.social.gcm.MyGcmListenerService;
import com.app.social.models.NewApp;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private MyGcmListenerService service;
    private NotificationManager nm;

    @Before
    public void setUp() {
        TestSupport.reset();
        // Builds and creates the service directly, with no message transport involved.
        service = Robolectric.buildService(MyGcmListenerService.class).create().get();
        nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    /** Delivers a data message with this "json"; returns the notification it posted, or null. */
    private Notification push(String json) {
        // Copied before delivery so the later removeAll leaves only what this message added.
        List<Notification> before = new ArrayList<>(shadowOf(nm).getAllNotifications());
        Bundle data = new Bundle();
        // With null, the bundle has no "json" key, which is the "no json" case.
        if (json != null) {
            data.putString("json", json);
        }
        service.onMessageReceived(new RemoteMessage(data));
        List<Notification> added = new ArrayList<>(shadowOf(nm).getAllNotifications());
        added.removeAll(before);
        // Only the first new notification is returned.
        return added.isEmpty() ? null : added.get(0);
    }

    private static String opens(Notification n) {
        // Reads the intent saved inside the notification's PendingIntent and returns its target
        // activity class.
        return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void newAppPushOpensThePromotedAppInChannelBase01() {
        // Same group id as the "own group" case below, plus a new_app block whose gp_id becomes
        // the promoted app's id.
        Notification n = push("{\"group_id\":\"23243883\",\"title\":\"Новое\",\"text\":\"Смотрите\","
                + "\"new_app\":{\"name\":\"Котики\",\"gp_id\":\"com.example.cats\"}}");

        assertNotNull(n);
        assertEquals("Новое", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The channel must exist in the manager as well as being named on the notification.
        assertEquals("base_01", n.getChannelId());
        assertNotNull(nm.getNotificationChannel("base_01"));
        Intent intent = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NewAppActivity.class.getName(), intent.getComponent().getClassName());
        // The NewApp reaches NewAppActivity as a serializable extra under "new_app".
        assertEquals("com.example.cats", ((NewApp) intent.getSerializableExtra("new_app")).getAppId());
    }

    @Test
    public void groupVersionAndChannelRules() {
        // A different group shows nothing, and neither does a message without json. A message with
        // no group id is shown and opens StartActivity.
        assertNull("other group", push("{\"group_id\":\"777\",\"title\":\"x\"}"));
        assertNull("no json", push(null));
        assertEquals(StartActivity.class.getName(), opens(push("{\"title\":\"no group\"}")));
        assertNotNull("own group", push("{\"group_id\":\"23243883\",\"title\":\"x\"}"));

        // installed versionCode is 82: only a newer one shows an update
        assertNull(push("{\"is_new_version\":true,\"version_code\":82,\"title\":\"u\"}"));
        assertNotNull(push("{\"is_new_version\":true,\"version_code\":83,\"title\":\"u\"}"));

        // the channel is created once: a removed channel is not made again
        nm.deleteNotificationChannel("base_01");
        // Delivered only to give the service a chance to create the channel again.
        push("{\"title\":\"x\"}");
        assertNull(nm.getNotificationChannel("base_01"));
    }
}
