/*
 * Drives StartActivity end to end under Robolectric against stub HTTP servers: a DB host that
 * answers the startup check request, and a VK API serving the wall in stubs/data/vk/wall.json.
 * Each test calls launch() and then waitForFeed, which compares the Item ids held by the feed's
 * adapter with an expected list. Feed requests are redirected or held back in two ways. One is the
 * vk.api.url and db.host.url system properties, set before an API or launch. The other is
 * replacing ItemsFeedFragment's private api field by reflection. Between runs, the user_state
 * preferences keep the first-start counter plus restore_last_offset and restore_total_items_count,
 * which locate the feed's place.
 */
package com.app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.activeandroid.ActiveAndroid;
import com.app.social.activitys.StartActivity;
import com.app.social.adapters.BaseFeedAdapter;
import com.app.social.api.Api;
import com.app.social.api.ConnectionToVkApi;
import com.app.social.event.OnConnectionChangedEvent;
import com.app.social.fragments.AppsListFragment;
import com.app.social.fragments.FavoriteFeedFragment;
import com.app.social.fragments.GpCheckFragment;
import com.app.social.fragments.ItemsFeedFragment;
import com.app.social.fragments.PrivacyPolicyFragment;
import com.app.social.fragments.popups.ProgressPopup;
import com.app.social.models.Item;
import com.app.social.models.Text;
import com.app.social.stubs.DbHostStub;
import com.app.social.stubs.VkApiStub;
import com.app.social.utils.AdMobBannerSizeHolder;
import com.app.social.utils.Bus;
import com.app.social.utils.ServerKeyHolder;
import com.google.android.gms.ads.AdSize;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, sections, the feed and its paging, search, offline mode and the kept place. */
@RunWith(RobolectricTestRunner.class)
public class StartAndFeedTest {

    /** wall.get offset 0 minus pinned 34, empty 31, link-only 29, repost 26 and [club 24; 20 ("3 т.р.") is no link. */
    static final List<Long> PAGE1 = ids(33, 32, 30, 28, 27, 25, 23, 22, 21, 20);

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file the other tests use for the stored birthday.
     */
    private final SharedPreferences prefs = ctx.getSharedPreferences("user_state", Context.MODE_PRIVATE);
    /**
     * Kept so tests can pause, stop, recreate or destroy the activity they launched.
     */
    private ActivityController<StartActivity> controller;
    private StartActivity activity;
    /**
     * Started only by answer(); JUnit builds a new instance per test, so it is non-null only in
     * tests that called answer().
     */
    private DbHostStub host;
    private File hostDir;

    @Before
    @After
    public void reset() {
        TestSupport.reset();
        if (host != null) {
            host.close();
        }
    }

    @Test
    public void startCountsOpensDbAsksHostAndShowsFeed() {
        // Already 1 before launch(), so the first-start count happens when the application starts,
        // not when the activity is shown.
        assertEquals(1, prefs.getInt("app_first_start", 0));
        assertTrue(ActiveAndroid.getDatabase().getPath().endsWith("/reallyfun.db"));
        // Before the host has answered, the key is "local_key". After the feed loads it is one of
        // the keys the host gave, k1 or k2.
        assertEquals("local_key", ServerKeyHolder.get().getKey());
        launch();
        waitForFeed(PAGE1);
        assertTrue(content() instanceof ItemsFeedFragment);
        assertTrue(Arrays.asList("k1", "k2").contains(ServerKeyHolder.get().getKey()));
        // The banner size after a plain start is AdSize.BANNER.
        assertEquals(AdSize.BANNER, AdMobBannerSizeHolder.get().getSelectedSize());
        // The first dialog shown is the progress popup with the loading text, and it is closed
        // once the feed is shown.
        Dialog progress = ShadowDialog.getShownDialogs().get(0);
        assertEquals(ctx.getString(R.string.loading_dots), text(progress.findViewById(R.id.tv_text)));
        assertFalse(progress.isShowing());
    }

    @Test
    public void navigationShowsEachSectionWithItsTitle() {
        launch();
        waitForFeed(PAGE1);
        // Each entry holds a navigation view id, the fragment that must fill R.id.content, and the
        // expected toolbar title; favourites keep the app name as title.
        Object[][] sections = {{R.id.nav_our_apps, AppsListFragment.class, R.string.our_apps},
                {R.id.nav_favorites, FavoriteFeedFragment.class, R.string.app_name},
                {R.id.nav_privacy, PrivacyPolicyFragment.class, R.string.privacy_policy},
                {R.id.nav_feed, ItemsFeedFragment.class, R.string.app_name}};
        for (Object[] s : sections) {
            activity.findViewById((int) s[0]).performClick();
            // The lambda compares classes exactly, so a subclass of the expected fragment would
            // not count.
            TestSupport.waitFor("section " + s[1], () -> content().getClass() == s[1]);
            assertEquals(ctx.getString((int) s[2]), toolbar().getTitle().toString());
        }
    }

    @Test
    public void feedDropsFilteredPostsSavesKeptOnesAndReloads() throws Exception {
        // Post 33 is stored beforehand as a favourite with other text. After loading, it must
        // still be a favourite, so saving fetched posts keeps the stored flag.
        Item stored = new Item();
        stored.itemId = 33;
        stored.text = new Text("старый текст");
        stored.favorite = true;
        stored.save();
        launch();
        waitForFeed(PAGE1);
        for (long id : PAGE1) {
            assertNotNull(Item.getItem(id));
        }
        // The posts dropped from the first page are not stored either.
        for (long id : new long[]{34, 31, 29, 26, 24}) {
            assertNull(Item.getItem(id));
        }
        assertTrue(Item.getItem(33).isFavorite());
        assertFalse(Item.getItem(32).isFavorite());
        // positions are taken before the filters: 33 is second on the server's page
        assertEquals(1, prefs.getLong("restore_last_offset", -1));

        // Card 0 is post 33: its counters, date and photos come from the fetched post, and its
        // star shows the favourite flag kept from the stored row.
        View card = card(0);
        assertTrue(text(card.findViewById(R.id.tv_text)).startsWith("Доброе утро! Котик"));
        assertEquals("75", text(card.findViewById(R.id.tv_like_count)));
        assertEquals("10", text(card.findViewById(R.id.tv_comments_count)));
        assertEquals("3", text(card.findViewById(R.id.tv_repost_count)));
        assertTrue(text(card.findViewById(R.id.tv_date)).contains(" июня "));
        assertTrue(card.findViewById(R.id.iv_star).isSelected());
        assertTrue(((ViewGroup) card.findViewById(R.id.lw_photos)).getChildCount() > 0);
        assertEquals(View.GONE, card.findViewById(R.id.v_link).getVisibility());
        // The second card's text is long enough to be shortened with the read-more tail.
        assertTrue(text(card(1).findViewById(R.id.tv_text)).endsWith("..." + ctx.getString(R.string.read_more)));
        // The card at adapter position 9 shows a link block with its title.
        card = card(9);
        assertEquals(View.VISIBLE, card.findViewById(R.id.v_link).getVisibility());
        assertEquals("Почему коты любят клавиатуры", text(card.findViewById(R.id.tv_link_title)));

        // Deleting every row and then waiting for post 20, the last of the first page, shows that
        // the menu reload writes the rows again.
        ActiveAndroid.getDatabase().delete("Items", null, null);
        toolbar().getMenu().performIdentifierAction(R.id.action_reload, 0);
        TestSupport.waitFor("reload from the menu", () -> Item.getItem(20) != null);
        ActiveAndroid.getDatabase().delete("Items", null, null);
        // The same check through the pull-to-refresh listener, which returns only after the
        // spinner stops.
        pullToRefresh();
        assertNotNull(Item.getItem(20));
        // Stopping the activity saves the wall's total count, 34.
        controller.pause().stop();
        assertEquals(34, prefs.getLong("restore_total_items_count", -1));
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageWithoutDuplicates() throws Exception {
        launch();
        waitForFeed(PAGE1);
        // meanwhile two newer posts arrive on the wall, pushing the next page down by two
        VkApiStub vk = grownWall(2);
        try {
            // the next page is held back until the load-more row has been seen
            CountDownLatch release = holdApi();
            // The first page held 15 wall posts, so the next page is asked from offset 15.
            scrollToEnd();
            loadMoreRow(true);
            release.countDown();
            List<Long> all = new ArrayList<>(PAGE1);
            // Two posts were added on top, so offset 15 now starts at post 21. Posts 21 and 20 are
            // already shown and are dropped, leaving 19 to 7 minus the filtered 15 and 10.
            all.addAll(ids(19, 18, 17, 16, 14, 13, 12, 11, 9, 8, 7));
            waitForFeed(all);
        } finally {
            vk.close();
        }
    }

    @Test
    public void moreNewPostsThanAPageLeaveTheNextPageEmptyNotFailed() throws Exception {
        launch();
        waitForFeed(PAGE1);
        VkApiStub vk = grownWall(16); // the next 15 posts are all new or shown already
        try {
            CountDownLatch release = holdApi();
            scrollToEnd();
            // The spinner must show and then disappear with no error toast, and the feed must stay
            // at the first page.
            loadMoreRow(true);
            release.countDown();
            loadMoreRow(false);
            assertEquals(PAGE1, shownIds());
            assertEquals(0, ShadowToast.shownToastCount());
        } finally {
            vk.close();
        }
    }

    @Test
    public void nextPageIsAskedAgainAfterAReloadDroppedItOrItFailed() throws Exception {
        launch();
        waitForFeed(PAGE1);
        // The hold applies to the first next-page request; the reload below is expected to discard
        // its answer.
        CountDownLatch release = holdApi();
        scrollToEnd();
        loadMoreRow(true);
        toolbar().getMenu().performIdentifierAction(R.id.action_reload, 0); // drops the waiting page
        release.countDown();
        // Waits for the reload's progress view to go away before the next scroll.
        TestSupport.waitFor("reload", () -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);

        // VK requests go to a path on the DB host, so the next page fails with a single toast. A
        // new API is set because the fragment keeps the one it already holds.
        System.setProperty("vk.api.url", TestSupport.db.baseUrl() + "none/");
        setApi(new ConnectionToVkApi().getRestApi());
        scrollToEnd();
        TestSupport.waitFor("failed page", () -> ShadowToast.shownToastCount() == 1);
        // TestSupport.servers() brings the servers back; the API is rebuilt from the property
        // again.
        TestSupport.servers();
        setApi(new ConnectionToVkApi().getRestApi());
        scrollToEnd();
        List<Long> all = new ArrayList<>(PAGE1);
        // Neither the dropped page nor the failed one moved the offset. The page is asked again
        // from offset 15, giving 19 to 5 minus the filtered 15 and 10.
        all.addAll(ids(19, 18, 17, 16, 14, 13, 12, 11, 9, 8, 7, 6, 5));
        waitForFeed(all);
    }

    @Test
    public void searchAsksOnEachChangeAndClosingReloadsTheFeed() {
        launch();
        waitForFeed(PAGE1);
        MenuItem item = toolbar().getMenu().findItem(R.id.action_search);
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();
        // Passing false only changes the query without submitting it, so each change must start a
        // search of its own.
        search.setQuery("кот", false);
        waitForFeed(ids(33, 32, 25, 22, 21, 14, 7, 4));
        search.setQuery("котик", false);
        waitForFeed(ids(33, 25, 14, 7));
        // Closing the search brings back the first page of the feed.
        search.findViewById(androidx.appcompat.R.id.search_close_btn).performClick();
        waitForFeed(PAGE1);
    }

    @Test
    public void offlineShowsStoredPostsAndOffersReloadWhenBack() throws Exception {
        // a first run online stores the posts and saves its place
        launch();
        waitForFeed(PAGE1);
        // Destroying after stop ends the first run with the place and total saved.
        controller.pause().stop().destroy();
        assertTrue(prefs.getLong("restore_last_offset", 0) > 0 && prefs.getLong("restore_total_items_count", 0) > 0);
        TestSupport.reset();
        System.setProperty("vk.api.url", TestSupport.db.baseUrl() + "none/"); // every VK request fails
        // No active network, as well as a failing VK address.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch();
        waitForFeed(PAGE1);
        // Extra settling gives any late load time to change the list; it must still show the
        // stored first page.
        TestSupport.settle(300);
        assertEquals(PAGE1, shownIds());
        // The latest dialog is the no-internet popup.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(ctx.getString(R.string.no_internet_message), text(popup.findViewById(android.R.id.message)));
        controller.pause().stop();
        assertEquals("the online total stays", 34, prefs.getLong("restore_total_items_count", 0));
        controller.start().resume();

        // the network and the VK server are back; the reload stores the posts again
        ActiveAndroid.getDatabase().delete("Items", null, null);
        TestSupport.servers();
        setApi(new ConnectionToVkApi().getRestApi());
        // The connectivity event is posted on the bus directly, with no broadcast involved.
        Bus.event(new OnConnectionChangedEvent(true));
        TestSupport.settle(100);
        // Finds the snackbar by its message text and clicks the next child, its action button.
        View snackText = find(activity.getWindow().getDecorView(), ctx.getString(R.string.on_live));
        ViewGroup snackbar = (ViewGroup) snackText.getParent();
        snackbar.getChildAt(snackbar.indexOfChild(snackText) + 1).performClick();
        TestSupport.waitFor("reload", () -> Item.getItem(33) != null);
        waitForFeed(PAGE1);
    }

    @Test
    public void progressPopupRecreatedWithTheScreenClosesOnTheCheckAnswer() throws IOException {
        // A listening socket that never accepts leaves connections queued in its backlog of 5 with
        // no answer. The check request therefore stays pending while the screen is recreated.
        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            System.setProperty("db.host.url", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            launch();
            // After recreation the new activity must still show the progress popup.
            controller.recreate();
            activity = controller.get();
            assertTrue(progressPopup().getDialog().isShowing());
        } // the check request fails now
        // Once the socket is closed the check request fails; the popup must close, and the feed
        // loads anyway.
        TestSupport.waitFor("progress closed", () -> progressPopup() == null);
        waitForFeed(PAGE1);
    }

    private DialogFragment progressPopup() {
        // The popup is found by a tag equal to ProgressPopup's class name.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ProgressPopup.class.getName());
    }

    @Test
    public void checkModeListsReviewPostsByIdAndShowsErrorOnFailure() throws IOException {
        // check_running with check_version 82 makes launch show GpCheckFragment listing posts 1, 2
        // and 3.
        answer("{\"check_running\":true,\"check_version\":82}");
        launch();
        TestSupport.waitFor("review list", () -> content() instanceof GpCheckFragment && shownIds().equals(ids(1, 2, 3)));
        controller.destroy();
        TestSupport.reset();
        // The check still reaches this test's host, while VK requests go to a failing path.
        System.setProperty("db.host.url", host.baseUrl());
        System.setProperty("vk.api.url", host.baseUrl() + "none/");
        launch();
        // In check mode a failed load shows the error view and hides the swipe container.
        TestSupport.waitFor("error view", () -> content() instanceof GpCheckFragment
                && activity.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.swipe_container).getVisibility());
        assertEquals(ctx.getString(R.string.no_items_error_desc), text(activity.findViewById(R.id.tv_error_decs)));
    }

    @Test
    public void checkAnswerDecidesScreenKeyAndBannerSize() throws IOException {
        // check_version 81 still leads to the normal feed. The key becomes one of ser_keys, and
        // size index 2 gives LARGE_BANNER.
        answer("{\"check_running\":true,\"check_version\":81,\"ser_keys\":[\"a\",\"b\"],\"admob_banner_size_index\":2}");
        launch();
        waitForFeed(PAGE1);
        assertTrue(content() instanceof ItemsFeedFragment);
        String key = ServerKeyHolder.get().getKey();
        assertTrue(key.equals("a") || key.equals("b"));
        assertEquals(AdSize.LARGE_BANNER, AdMobBannerSizeHolder.get().getSelectedSize());
        // matching version, no keys, an index past the sizes: the chosen key and size stay
        answer("{\"check_running\":true,\"check_version\":82,\"ser_keys\":[],\"admob_banner_size_index\":4}");
        launch();
        TestSupport.waitFor("review list", () -> content() instanceof GpCheckFragment && shownIds().equals(ids(1, 2, 3)));
        // An empty ser_keys list leaves the earlier key in place.
        assertEquals(key, ServerKeyHolder.get().getKey());
        // Indexes -1 and 4 leave the size unchanged, while index 1 selects SMART_BANNER.
        AdMobBannerSizeHolder.get().setAdmobBannerSizeIndex(-1);
        assertEquals(AdSize.LARGE_BANNER, AdMobBannerSizeHolder.get().getSelectedSize());
        AdMobBannerSizeHolder.get().setAdmobBannerSizeIndex(1);
        assertEquals(AdSize.SMART_BANNER, AdMobBannerSizeHolder.get().getSelectedSize());
    }

    @Test
    public void savedPlaceShiftsByNewPostsAndToTopStartsOver() {
        // saved at offset 5 of 32 posts; the wall has 34 now, so the feed goes on from 7
        prefs.edit().putLong("restore_last_offset", 5).putLong("restore_total_items_count", 32).commit();
        launch();
        // Offset 5 shifted by the two new posts gives 7. The page from post 27 to 13 is shown,
        // minus the filtered 26, 24 and 15.
        waitForFeed(ids(27, 25, 23, 22, 21, 20, 19, 18, 17, 16, 14, 13));
        assertEquals(7, prefs.getLong("restore_last_offset", -1));
        View toTop = activity.findViewById(R.id.to_top);
        assertEquals(View.VISIBLE, toTop.getVisibility());
        // To-top reloads the first page and sets both saved values to 0.
        toTop.performClick();
        waitForFeed(PAGE1);
        assertEquals(0, prefs.getLong("restore_last_offset", -1));
        assertEquals(0, prefs.getLong("restore_total_items_count", -1));
    }

    /** Posts of the stand-in wall by id, through the app's own API. */
    static List<Item> fetch(String ids) {
        // Rewrites each number n as -23243883_n, for example "1,21" to "-23243883_1,-23243883_21".
        // It then blocks for the first response.
        return ConnectionToVkApi.getInstance().getRestApi()
                .getPostsById(ids.replaceAll("(\\d+)", "-23243883_$1"), "k").blockingFirst().getItems();
    }

    /** The stand-in wall with this many newer posts on top, the app pointed at it. */
    private static VkApiStub grownWall(int added) throws IOException {
        // Copies of the wall's second post go on top, newest first; added 2 gives ids 36 and 35
        // followed by the original wall.
        JsonArray wall = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/data/vk/wall.json")),
                StandardCharsets.UTF_8)).getAsJsonArray();
        JsonArray grown = new JsonArray();
        for (int id = 34 + added; id > 34; id--) {
            JsonObject post = wall.get(1).getAsJsonObject().deepCopy();
            post.addProperty("id", id);
            grown.add(post);
        }
        grown.addAll(wall);
        // The grown wall is written to a temp file removed when the JVM exits and served by a new
        // VkApiStub.
        File data = File.createTempFile("wall", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), grown.toString().getBytes(StandardCharsets.UTF_8));
        VkApiStub vk = VkApiStub.start(data);
        // Only APIs built after this point use the new server, so holdApi must be called after
        // grownWall.
        System.setProperty("vk.api.url", vk.baseUrl());
        return vk;
    }

    /** Holds the feed's VK requests back until the latch is released. */
    private CountDownLatch holdApi() throws ReflectiveOperationException {
        // Wraps a freshly built API in a dynamic proxy. Each call returns an Observable that, once
        // subscribed, waits up to 10 s on the latch and then subscribes to the real call's result.
        // The await result is ignored, so after 10 s the request proceeds anyway. The cast
        // requires every Api method to return an Observable.
        CountDownLatch release = new CountDownLatch(1);
        Api real = new ConnectionToVkApi().getRestApi();
        setApi((Api) Proxy.newProxyInstance(Api.class.getClassLoader(), new Class<?>[]{Api.class},
                (proxy, method, args) -> Observable.fromCallable(() -> release.await(10, TimeUnit.SECONDS))
                        .flatMap(go -> (Observable<?>) method.invoke(real, args))));
        return release;
    }

    /** Scrolls from the top to the last row. */
    private void scrollToEnd() {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Going to the top and settling first means the jump to the last row is a real change of
        // position even when the list already sits at the end.
        list.scrollToPosition(0);
        TestSupport.settle(50);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    /** Waits until the last row's load-more spinner shows, or is gone. */
    private void loadMoreRow(boolean shown) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The position is fixed when called: the last row at that moment. isShown also requires
        // every parent to be visible.
        int last = list.getAdapter().getItemCount() - 1;
        TestSupport.waitFor("load-more row " + shown, () -> list.findViewHolderForAdapterPosition(last) != null
                && list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.v_load_more).isShown() == shown);
    }

    /** Makes the DB host answer the check request with this JSON. */
    private void answer(String json) throws IOException {
        // The host starts once per test in a temp directory, and db.host.url points at it. Each
        // call rewrites 23243883.json there, so the next launch receives that answer.
        if (host == null) {
            hostDir = Files.createTempDirectory("host").toFile();
            host = DbHostStub.start(hostDir);
            System.setProperty("db.host.url", host.baseUrl());
        }
        Files.write(new File(hostDir, "23243883.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    static List<Long> ids(long... values) {
        List<Long> list = new ArrayList<>();
        for (long v : values) {
            list.add(v);
        }
        return list;
    }

    private void launch() {
        // A stored birthday keeps the birthday popup away, as in PromoTest.start.
        prefs.edit().putLong("user_birthday", 631152000000L).commit();
        controller = TestSupport.show(StartActivity.class, null);
        activity = controller.get();
    }

    private Fragment content() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private void setApi(Api api) throws ReflectiveOperationException {
        // content() must be an ItemsFeedFragment or a subclass of it, otherwise Field.set throws.
        Field field = ItemsFeedFragment.class.getDeclaredField("api");
        field.setAccessible(true);
        field.set(content(), api);
    }

    private Toolbar toolbar() {
        return activity.findViewById(R.id.toolbar);
    }

    private List<Long> shownIds() {
        List<Long> list = new ArrayList<>();
        RecyclerView view = activity.findViewById(R.id.recyclerview);
        // With no list or adapter on screen the result is empty. Rows that are not Items, such as
        // the load-more row, are skipped.
        BaseFeedAdapter adapter = view == null ? null : (BaseFeedAdapter) view.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof Item) {
                list.add(((Item) adapter.getItem(i)).getItemId());
            }
        }
        return list;
    }

    private void waitForFeed(List<Long> expected) {
        try {
            TestSupport.waitFor("feed " + expected, () -> shownIds().equals(expected));
        } catch (AssertionError e) {
            // Rethrows with the ids on screen at failure, so a mismatch shows both lists.
            throw new AssertionError(e.getMessage() + ", shown " + shownIds());
        }
    }

    private View card(int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // View holders exist only after the list lays out that position, so the test scrolls there
        // and waits.
        list.scrollToPosition(position);
        TestSupport.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** What the pull gesture ends in: the library calls the listener the feed set (its end animation needs real frames). */
    private void pullToRefresh() throws ReflectiveOperationException {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_container);
        // mListener is SwipeRefreshLayout's private field holding the listener the feed set.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Set to refreshing first, which is the state the gesture leaves behind, then the listener
        // is called; the wait ends when the feed stops the spinner.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        TestSupport.waitFor("spinner stops", () -> !swipe.isRefreshing());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static View find(View view, String text) {
        // Depth-first search for a TextView whose text equals the given string exactly; null when
        // none matches.
        if (view instanceof TextView && text.equals(text(view))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
