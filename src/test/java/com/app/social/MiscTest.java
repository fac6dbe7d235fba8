/*
 * Two checks outside the feed. The first drives StartActivity to its privacy section and follows
 * the WebView's loaded address back to a raw resource in the app, reading the HTML from it. The
 * second registers a Listener on Bus and sends connectivity broadcasts, draining the main looper
 * after each one so the receiver has run before the next step. It then compares the connection
 * flags the bus delivered.
 */
package com.app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;

import com.app.social.activitys.StartActivity;
import com.app.social.event.OnConnectionChangedEvent;
import com.app.social.utils.Bus;
import com.app.social.utils.FirebaseConfigHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MiscTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    @Test
    public void privacySectionLoadsTheShippedPolicy() throws IOException {
        // A stored birthday keeps the birthday popup off the first screen, as PromoTest.start also
        // notes.
        app.getSharedPreferences("user_state", Context.MODE_PRIVATE).edit().putLong("user_birthday", 0).commit();
        StartActivity activity = TestSupport.show(StartActivity.class, null).get();
        // The navigation click needs the first fragment in place, so the test waits for it.
        TestSupport.waitFor("first screen", () -> activity.getSupportFragmentManager().findFragmentById(R.id.content) != null);
        activity.findViewById(R.id.nav_privacy).performClick();
        TestSupport.waitFor("privacy page", () -> activity.findViewById(R.id.wv_privacy) != null);

        WebView page = activity.findViewById(R.id.wv_privacy);
        String url = shadowOf(page).getLastLoadedUrl();
        // The address must equal the remote config's pp_url value, so the page shown is whatever
        // that key names.
        assertEquals(FirebaseConfigHelper.get().getConfig().getString("pp_url"), url);
        // the page is one the app holds: a raw resource, named in the address
        assertTrue(url, url.startsWith("file:///android_res/raw/"));
        String name = url.substring(url.lastIndexOf('/') + 1).replaceFirst("[.]html$", "");
        // getIdentifier returns 0 for an unknown name, and openRawResource then throws, so a wrong
        // name fails the test here.
        int id = app.getResources().getIdentifier(name, "raw", app.getPackageName());
        try (InputStream in = app.getResources().openRawResource(id)) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("Политика конфиденциальности") && html.contains("Дата рождения"));
        }
    }

    /** Stands for a screen that listens on the bus. */
    public static class Listener {
        /**
         * Connection flag of each event, in arrival order.
         */
        final List<Boolean> seen = new ArrayList<>();

        @Subscribe
        public void on(OnConnectionChangedEvent event) {
            seen.add(event.isHaveConnection());
        }
    }

    /**
     * The broadcast is delivered through the main looper, and idling it runs the receiver before
     * this method returns.
     */
    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void connectivityBroadcastTellsTheBus() {
        Listener listener = new Listener();
        Bus.subscribe(listener);
        String action = ConnectivityManager.CONNECTIVITY_ACTION;

        // First broadcast: connected. Then the active network is cleared, and a no-connectivity
        // broadcast follows.
        broadcast(new Intent(action).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        broadcast(new Intent(action).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        // Third broadcast carries no extra, while the active network is still cleared.
        broadcast(new Intent(action));

        // Three broadcasts must yield exactly two events, true then false; the third adds nothing.
        assertEquals(Arrays.asList(true, false), listener.seen);
        // Unsubscribing keeps this listener from receiving events in later tests.
        Bus.unsubscribe(listener);
    }
}
