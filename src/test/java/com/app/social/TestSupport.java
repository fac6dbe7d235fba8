package com.app.social;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.app.social.stubs.DbHostStub;
import com.app.social.stubs.VkApiStub;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Shared by the tests: the stand-in servers on 127.0.0.1 (started once, the app pointed at them through
 * its base-url settings), the activities a test opens, closed with it, a clean slate of the app's
 * process-wide singletons, and a bounded wait that runs the main looper while background work finishes.
 */
public final class TestSupport {

    public static VkApiStub vk;
    public static DbHostStub db;

    private static final String[] SINGLETONS = {
            "com.app.social.api.ConnectionToVkApi#instance",
            "com.app.social.api.ConnectionToFirebase#instance",
            "com.app.social.gcm.MyGcmListenerService#nm",
            "com.app.social.fragments.popups.ProgressPopup#sDialog",
            "com.app.social.fragments.popups.SelectSNPopup#sDialog",
            "com.app.social.fragments.popups.SelectSNPopup#sListener",
            "com.app.social.utils.OurAppHelper#ourAppHelper",
            "com.app.social.utils.InterstitialAdHelper#helper",
            "com.app.social.utils.ServerKeyHolder#holder",
            "com.app.social.utils.FirebaseConfigHelper#helper",
            "com.app.social.utils.AdMobBannerSizeHolder#holder",
            "com.app.social.utils.StateHolder#stateHolder",
            "com.app.social.utils.ShareHelper#_shareHelper",
            "org.greenrobot.eventbus.EventBus#defaultInstance",
    };

    /** Opened by show(), closed by reset(). */
    private static final List<ActivityController<?>> shown = new ArrayList<>();

    private TestSupport() {
    }

    /** Opens the activity up to resumed, as the system does; reset() closes it. */
    public static <T extends Activity> ActivityController<T> show(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shown.add(controller);
        return controller;
    }

    /** Starts the stand-ins once and points the app at them; call before the app builds its connections. */
    public static void servers() {
        try {
            if (vk == null) {
                vk = VkApiStub.start(new File("stubs/data/vk/wall.json"));
                db = DbHostStub.start(new File("stubs/data/host"));
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        System.setProperty("vk.api.url", vk.baseUrl());
        System.setProperty("db.host.url", db.baseUrl());
    }

    /**
     * Closes the activities that show() opened, which ends their background loads: a feed that arrives
     * later is otherwise laid out in the next test's start, before Robolectric has its instrumentation.
     * Then forgets every process-wide singleton, as a new process would start.
     */
    public static void reset() {
        for (ActivityController<?> controller : shown) {
            controller.close();
        }
        shown.clear();
        servers();
        for (String entry : SINGLETONS) {
            String[] parts = entry.split("#");
            try {
                Field field = Class.forName(parts[0]).getDeclaredField(parts[1]);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(entry, e);
            }
        }
        try {
            // ButterKnife's click debouncing re-enables clicks from a looper post that a test may not reach.
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a while, for things that must not happen. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
