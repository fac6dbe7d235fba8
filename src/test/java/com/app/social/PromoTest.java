/*
 * Covers the promotion of other apps: the "our apps" list, NewAppActivity opened from a push, the
 * promo card on the start screen, and OurAppHelper's random pick. setUp plants a Timber tree that
 * records every log message into events, so FH events can be checked as "Log event NAME" lines. It
 * also registers an activity for https VIEW intents, so store links resolve. Store opens are read
 * back from the next started activity's data URI, and installs are simulated through the shadow
 * package manager.
 */
package com.app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.social.activitys.NewAppActivity;
import com.app.social.activitys.StartActivity;
import com.app.social.models.NewApp;
import com.app.social.utils.FirebaseConfigHelper;
import com.app.social.utils.FH;
import com.app.social.utils.OurAppHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class PromoTest {

    /**
     * Prefix of every store link; the package id follows it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private final Application app = RuntimeEnvironment.getApplication();
    /** FH's events: with reporting off (short key) they go to the log as "Log event NAME". */
    private final List<String> events = new ArrayList<>();
    /**
     * Keeps every message regardless of priority or tag.
     */
    private final Timber.Tree recorder = new Timber.Tree() {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            events.add(message);
        }
    };

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        Timber.plant(recorder);
        // something that opens store pages
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.View");
        // An activity accepting VIEW on https, so intents for store pages resolve in the package
        // manager.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    @After
    public void tearDown() {
        // Timber's forest is global, so the recorder is removed to keep it from collecting other
        // tests' logs.
        Timber.uproot(recorder);
        TestSupport.reset();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private NewAppActivity fromPush(NewApp newApp) {
        // The NewApp travels as the "new_app" extra, the same key the push notification's intent
        // carries.
        Intent intent = new Intent(app, NewAppActivity.class).putExtra("new_app", newApp);
        return TestSupport.show(NewAppActivity.class, intent).get();
    }

    /** Starts the app with a birthday stored, so no birthday popup. */
    private StartActivity start() {
        app.getSharedPreferences("user_state", Context.MODE_PRIVATE).edit().putLong("user_birthday", 0).commit();
        return TestSupport.show(StartActivity.class, null).get();
    }

    private void install(String packageName) {
        // Marks the package as installed in the shadow package manager.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void ourAppsListsTheHostsGroupsButOursAndOpensTheStorePage() {
        StartActivity activity = start();
        // The navigation click needs the first fragment in place.
        TestSupport.waitFor("first screen", () -> activity.getSupportFragmentManager().findFragmentById(R.id.content) != null);
        activity.findViewById(R.id.nav_our_apps).performClick();
        // Waits until the list has laid out at least one row, since rows are read directly by
        // child index.
        TestSupport.waitFor("our apps", () -> {
            RecyclerView shown = activity.findViewById(R.id.rv_app_list);
            return shown != null && shown.getChildCount() > 0;
        });
        RecyclerView list = activity.findViewById(R.id.rv_app_list);
        // Exactly two apps are listed, in this order.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Котики каждый день", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Анекдоты", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        first.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The package id in the link is followed by '&', so further query parameters come after
        // it.
        assertTrue(opened.getDataString(), opened.getDataString().startsWith(STORE + "com.example.cats&"));
    }

    @Test
    public void promotedAppFromPushInstallsOrSkipsAndLeadsToTheApp() {
        NewApp cats = new NewApp("Котики", "Смешные котики", "com.example.cats", "");
        NewAppActivity activity = fromPush(cats);
        assertEquals("Котики", text(activity, R.id.tv_app_name));
        assertEquals("Смешные котики", text(activity, R.id.tv_app_desc));

        // Install starts the store page and then StartActivity, in that order, and finishes this
        // screen. getNextStartedActivity hands the started intents back one at a time in start
        // order.
        activity.findViewById(R.id.btn_install_now).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith(STORE + "com.example.cats&"));
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(events.contains("Log event " + FH.EVENT_NEW_APP_AD_CLICK_INSTALL_FROM_PUSH));

        // Drains pending main-thread work from the first screen before a second one is built.
        shadowOf(Looper.getMainLooper()).idle();
        NewAppActivity again = fromPush(cats);
        // Skip goes straight to StartActivity; the event logged is the push-specific skip.
        again.findViewById(R.id.btn_skip).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(events.contains("Log event " + FH.EVENT_NEW_APP_AD_CLICK_SKIP_FROM_PUSH));
    }

    @Test
    public void inAppPromoShowsTheRemoteAppUnlessInstalled() {
        // the card is skipped with the config's chance 0.2 per start: ten starts all skipping is ~1e-7
        View card = null;
        // Starts StartActivity up to ten times, stopping at the first start that shows the card;
        // card holds the view from the last start made.
        for (int i = 0; i < 10 && (card == null || card.getVisibility() != View.VISIBLE); i++) {
            card = start().findViewById(R.id.new_our_app_view);
        }
        assertEquals("Другое приложение", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        ImageView picture = card.findViewById(R.id.iv_photo);
        // The promoted app's picture loads asynchronously, so the test waits for a drawable.
        TestSupport.waitFor("the promoted app's picture", () -> picture.getDrawable() != null);
        card.findViewById(R.id.btn_skip).performClick();
        assertEquals(View.GONE, card.getVisibility());
        assertTrue(events.contains("Log event " + FH.EVENT_NEW_APP_AD_CLICK_SKIP));

        // Once the promoted package is installed, a fresh start must leave the card hidden.
        install("com.example.promoted");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, start().findViewById(R.id.new_our_app_view).getVisibility());
    }

    @Test
    public void ourAppHelperSkipsLessAfterEachOfferAndLeavesInstalledAppsOut() {
        OurAppHelper helper = OurAppHelper.get();
        // refresh takes the remote config and the context, and must run before getRandom is used.
        helper.refresh(FirebaseConfigHelper.get().getConfig(), app);
        // skip chance 0.2, halved (prop_decr_speed 0.5) after each offer: under one skip expected in
        // 200 calls; without the halving about 40, with the chance inverted most of them
        int skipped = 0;
        for (int i = 0; i < 200; i++) {
            NewApp offered = helper.getRandom();
            if (offered == null) {
                skipped++;
            } else {
                assertEquals("com.example.promoted", offered.getAppId());
            }
        }
        // The limit of 10 out of 200 sits far above the expected count of under one, yet well
        // below the roughly 40 a constant chance would give.
        assertTrue("skipped " + skipped, skipped < 10);

        install("com.example.promoted");
        // After the install, refresh runs again, and every draw must return null. The first loop
        // showed com.example.promoted is the only app offered, so nothing is left to offer.
        helper.refresh(FirebaseConfigHelper.get().getConfig(), app);
        for (int i = 0; i < 20; i++) {
            assertNull(helper.getRandom());
        }
    }
}
