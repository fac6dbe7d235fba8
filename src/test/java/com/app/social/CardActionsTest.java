/*
 * Drives StartActivity and the screens it opens under Robolectric, tapping real feed cards and
 * checking preferences, stored Items, the media store, started intents, toasts and popup
 * fragments. card() starts the activity on first use and waits for the feed, so each test works
 * against one activity; popups are found by fragment tag, which is the popup's class name. A
 * Timber tree collects log messages so logged events can be asserted. setUp stores a birthday so
 * the start screen shows the feed rather than the birthday prompt, and grants storage permission
 * so downloads can write. tearDown drains the main looper before the reset so a test's pending
 * work does not run into the next.
 */
package com.app.social;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.social.activitys.GifActivity;
import com.app.social.activitys.PhotoActivity;
import com.app.social.activitys.PostDetailActivity;
import com.app.social.activitys.StartActivity;
import com.app.social.adapters.BaseFeedAdapter;
import com.app.social.adapters.holders.NewsFeedViewHolder;
import com.app.social.event.ClickOnGifEvent;
import com.app.social.event.ClickOnPhotoEvent;
import com.app.social.event.ClickOnPostEvent;
import com.app.social.fragments.popups.SelectSNPopup;
import com.app.social.fragments.popups.SimplePopup;
import com.app.social.fragments.popups.SimplePopupWithListener;
import com.app.social.models.Document;
import com.app.social.models.Item;
import com.app.social.models.util.Action;
import com.app.social.models.util.OpenGifAction;
import com.app.social.models.util.OpenPhotoAction;
import com.app.social.models.util.OpenPostAction;
import com.app.social.utils.InterstitialAdHelper;
import com.app.social.utils.download_image.DownloadImageHelper;
import com.app.social.widgets.EstimateView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import timber.log.Timber;

/** What a feed card starts: favorites, post, photos, gifs, download, share, rating, interstitial, "soon" popups. */
@RunWith(RobolectricTestRunner.class)
public class CardActionsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final String app = context.getString(R.string.app_name);
    /**
     * Every message logged through Timber during the test, in order.
     */
    private final List<String> logged = new ArrayList<>();
    private final Timber.Tree tree = new Timber.Tree() {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            logged.add(message); // FH events are logged here while Flurry is off
        }
    };
    private ActivityController<StartActivity> controller;
    private StartActivity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        Timber.plant(tree);
        // Any stored birthday skips the birthday prompt; 1 ms after the epoch gives an adult age.
        prefs().edit().putLong("user_birthday", 1).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        Timber.uproot(tree);
        idle();
        TestSupport.reset();
    }

    @Test
    public void starSavesTheFavoriteAndTheFavoritesSectionListsIt() {
        // In the loaded feed, position 0 is post 33, 1 is post 32, 2 is post 30 and 3 is post 28.
        NewsFeedViewHolder post33 = card(0);
        post33.star.performClick();
        assertTrue(post33.star.isSelected());
        assertTrue(Item.getItem(33).isFavorite());
        // The first star ever shows an explanatory popup.
        AlertDialog first = popup(SimplePopup.class);
        assertEquals(context.getString(R.string.first_star_message), text(first.findViewById(android.R.id.message)));
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        NewsFeedViewHolder post32 = card(1);
        // Two clicks toggle the star on and off, so post 32 ends up not a favorite and no second
        // popup appears.
        post32.star.performClick();
        post32.star.performClick();
        assertNull("the popup shows once", fragment(SimplePopup.class));
        assertFalse(Item.getItem(32).isFavorite());

        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_favorites);
        // Switching sections loads asynchronously, hence polling until the favorites list holds
        // exactly the one starred post.
        TestSupport.waitFor("favorites", () -> feed() != null && feed().getAdapter().getItemCount() == 1);
        assertEquals(33, ((Item) ((BaseFeedAdapter) feed().getAdapter()).getItem(0)).getItemId());

        // Unstarring post 33 alone does not refresh the list; the reload menu item does, and with
        // no favorites the error view shows the empty-favorites text.
        card(0).star.performClick();
        shadowOf(activity).clickMenuItem(R.id.action_reload);
        TestSupport.waitFor("empty favorites", () -> activity.findViewById(R.id.error_view).isShown());
        assertEquals(context.getString(R.string.no_favorite_items_error_desc), text(activity.findViewById(R.id.tv_error_decs)));
    }

    @Test
    public void tappingAPostOpensItWhole() {
        card(2).text.performClick(); // post 30, two photos
        PostDetailActivity detail = TestSupport.show(PostDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).get();
        Item post = Item.getItem(30);
        assertEquals(post.getText().getText(), text(detail.findViewById(R.id.tv_text)));
        assertEquals(post.getDateStr(detail), text(detail.findViewById(R.id.tv_date)));
        // Likes, comments and reposts of post 30, joined with spaces.
        assertEquals("42 2 0", text(detail.findViewById(R.id.tv_like_count)) + " "
                + text(detail.findViewById(R.id.tv_comments_count)) + " " + text(detail.findViewById(R.id.tv_repost_count)));
        // the photos load at their cells' size, as in the feed, not squashed to a strip
        List<ImageView> photos = ModelRulesTest.cells(detail.findViewById(R.id.lw_photos));
        assertEquals(2, photos.size());
        TestSupport.waitFor("photos", () -> photos.get(1).getDrawable() != null);
        // Waits for layout after the image arrives, then checks the cell is taller than half its
        // width.
        TestSupport.settle(200);
        assertTrue(photos.get(1).getHeight() > photos.get(1).getWidth() / 2);
    }

    @Test
    public void photoScreenOpensAtTheTappedPhotoSavesTheShownOneAndSwipesAway() throws Exception {
        ModelRulesTest.cells(card(2).photosLayout).get(1).performClick(); // post 30, second of two photos
        PhotoActivity screen = TestSupport.show(PhotoActivity.class,
                shadowOf(activity).getNextStartedActivity()).get();
        // The title shows the current page and the page count.
        assertEquals("2 из 2", screen.getTitle().toString());
        ViewGroup viewer = screen.findViewById(R.id.image_view_image);
        ((ViewPager) viewer.getChildAt(0)).setCurrentItem(0);
        assertEquals("1 из 2", screen.getTitle().toString());

        // Download on the photo screen saves only the page shown, the first photo, so exactly one
        // gallery title appears.
        screen.findViewById(R.id.v_download).performClick();
        TestSupport.waitFor("saved", () -> ShadowToast.shownToastCount() == 1);
        assertEquals(List.of(app + 456239300), savedTitles(screen));

        // Steps of 200, 500 and 700 px straight down pass the slop and the twice-horizontal test;
        // the final offset of 1400 px exceeds a quarter of any height up to 5600 px, so the
        // release dismisses and the screen finishes.
        int[] ys = {100, 300, 800, 1500, 1500}; // a drag down that the photo passes on to the viewer
        for (int i = 0; i < ys.length; i++) {
            // The first event is the down, the last the up, the rest are moves; event times step
            // by 10 ms.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            viewer.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, action, 100, ys[i], 0));
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void gifScreenOpensAtTheTappedGifAndStopsTheOthers() {
        ModelRulesTest.cells(card(3).photosLayout).get(0).performClick(); // post 28, one gif
        Intent open = shadowOf(activity).getNextStartedActivity();
        ArrayList<Document> gifs = open.getParcelableArrayListExtra("gifs");
        assertEquals(0, open.getIntExtra("selected_position", -1));
        assertEquals(470000028, gifs.get(0).getId());
        // Duplicating the gif puts the tapped one at index 1, so the screen must honor
        // selected_position rather than open at 0.
        gifs.add(0, gifs.get(0)); // a second page before the tapped one
        open.putParcelableArrayListExtra("gifs", gifs).putExtra("selected_position", 1);

        // Counts timer threads before the screen starts so only the change is compared.
        long timers = timers();
        ActivityController<GifActivity> screen = TestSupport.show(GifActivity.class, open);
        ViewPager pager = screen.get().findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2 из 2", screen.get().getTitle().toString());
        pager.setCurrentItem(0);
        assertEquals("1 из 2", screen.get().getTitle().toString());
        // Afterwards only one timer thread more than before remains, for the page now shown.
        TestSupport.waitFor("the other page's polling stopped", () -> timers() == timers + 1);
        screen.pause().stop().restart().resume(); // back from the background at the page shown
        assertEquals(0, ((ViewPager) screen.get().findViewById(R.id.pager)).getCurrentItem());
        assertEquals("1 из 2", screen.get().getTitle().toString());
        screen.stop();
    }

    /** Live polling timers of GifViews (java.util.Timer threads). */
    private static long timers() {
        // Counts by thread name, since java.util.Timer names its threads Timer-N.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void downloadSavesPhotosToTheGalleryAndGifsToFiles() throws Exception {
        card(2).download.performClick(); // post 30, two photos
        // The save runs off the main thread; the single completion toast marks its end.
        TestSupport.waitFor("photos saved", () -> ShadowToast.shownToastCount() == 1);
        assertEquals(context.getString(R.string.download_complete), ShadowToast.getTextOfLatestToast());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The progress message reports two of two saved, and the dialog is closed afterwards.
        assertEquals("Скачено 2 из 2", shadowOf(progress).getMessage().toString());
        assertFalse(progress.isShowing());
        assertEquals(List.of(app + 456239300, app + 456239301), savedTitles(activity));

        card(3).download.performClick(); // post 28, a gif
        TestSupport.waitFor("gif saved", () -> ShadowToast.shownToastCount() == 2);
        // Gifs are written to the public downloads folder, named by the app name and the document
        // id with an .mp4 extension.
        File gif = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app + 470000028 + ".mp4");
        // The file holds the downloaded body unchanged.
        assertEquals("stand-in video g28.mp4", new String(Files.readAllBytes(gif.toPath()), "UTF-8"));
    }

    @Test
    public void cancellingTheDownloadStopsTheGifsNotBegun() {
        // Loading the feed stores post 28 with its gif attachment.
        card(3); // post 28 is stored with its gif
        Document gif = Item.getItem(28).getGifAttachments().get(0);
        List<String> saved = new ArrayList<>();
        // Runs inside the log call of the first completed save: it waits up to 5 s for the
        // progress dialog, cancels it, then waits until it hides, so the download is held until
        // the cancel has taken effect.
        Timber.Tree cancel = new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                if (!message.startsWith("Save in directory complete")) return;
                saved.add(message);
                // the user cancels the progress once the first gif is saved
                long end = System.currentTimeMillis() + 5000;
                while (!(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing())
                        && System.currentTimeMillis() < end) {
                    Thread.yield();
                }
                ShadowDialog.getLatestDialog().cancel();
                while (ShadowDialog.getLatestDialog().isShowing() && System.currentTimeMillis() < end) {
                    Thread.yield();
                }
            }
        };
        Timber.plant(cancel);
        try {
            // The same gif twice makes a two-item job; only the first may be saved.
            new DownloadImageHelper(activity, null, List.of(gif, gif)).execute();
            TestSupport.waitFor("cancelled", () -> !saved.isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
            // Leaves time for a second save to be logged had cancelling not stopped it.
            TestSupport.settle(1000);
        } finally {
            Timber.uproot(cancel);
        }
        // One save and no completion toast: a cancelled job ends without the toast.
        assertEquals(1, saved.size());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** Titles of the pictures in the gallery, each a JPEG read back through the ContentResolver. */
    private static List<String> savedTitles(Context screen) throws IOException {
        List<String> titles = new ArrayList<>();
        ContentResolver resolver = screen.getContentResolver();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Reads each gallery row's id and title; the id builds the content uri used to open the
        // image data.
        try (Cursor rows = resolver.query(images, new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.TITLE}, null, null, null)) {
            while (rows.moveToNext()) {
                try (InputStream in = resolver.openInputStream(ContentUris.withAppendedId(images, rows.getLong(0)))) {
                    byte[] jpeg = in.readAllBytes();
                    // Each saved image must be a real JPEG: over 100 bytes and starting with the
                    // JPEG start-of-image marker 0xFF 0xD8.
                    assertTrue(jpeg.length > 100 && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
                }
                titles.add(rows.getString(1));
            }
        }
        return titles;
    }

    @Test
    public void shareToTelegramSendsTextGifLinksAppLinkAndImageFiles() throws Exception {
        // Registers the messengers so the share popup offers them.
        messengers();
        // The positive button shares the images together with the text.
        Intent photos = share(2, AlertDialog.BUTTON_POSITIVE); // post 30, two photos
        assertEquals(Intent.ACTION_SEND_MULTIPLE, photos.getAction());
        assertEquals("org.telegram.messenger", photos.getPackage());
        String text = photos.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(Item.getItem(30).getText().getText())
                && text.contains("play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID));
        List<Uri> files = photos.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, files.size());
        // Images go out through the app's FileProvider authority, backed by non-empty files in the
        // external share folder.
        assertEquals(BuildConfig.APPLICATION_ID + ".provider", files.get(0).getAuthority());
        assertTrue(new File(context.getExternalFilesDir(null), "share/" + files.get(1).getLastPathSegment()).length() > 0);

        // The neutral button sends text only, which for a gif carries the gif's url before the
        // app-link footer.
        Intent gifText = share(3, AlertDialog.BUTTON_NEUTRAL); // post 28, a gif; text only
        assertEquals(Intent.ACTION_SEND, gifText.getAction());
        assertTrue(gifText.getStringExtra(Intent.EXTRA_TEXT).contains(
                Item.getItem(28).getGifAttachments().get(0).getUrl() + "\n\nИз приложения"));
    }

    @Test
    public void sharePopupsAnswerAfterTheScreenIsRecreated() throws Exception {
        messengers();
        card(3).share.performClick(); // post 28, a gif
        TestSupport.waitFor("networks", () -> fragment(SelectSNPopup.class) != null);
        // Recreating destroys and rebuilds the activity; the restored popup must still act on the
        // new activity.
        activity = controller.recreate().get();
        ((ViewGroup) popup(SelectSNPopup.class).findViewById(R.id.fl_container)).getChildAt(1).performClick();
        // Choosing a network closes the network popup.
        assertNull("the shown popup closes", fragment(SelectSNPopup.class));
        activity = controller.recreate().get();
        // A second recreate checks the follow-up popup answers after restoration too.
        popup(SimplePopupWithListener.class).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        TestSupport.waitFor("send intent", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent text = shadowOf(activity).getNextStartedActivity();
        assertEquals("org.telegram.messenger", text.getPackage());
        assertEquals(Intent.ACTION_SEND, text.getAction());
    }

    /** WhatsApp and Telegram as installed apps that take a send intent. */
    private void messengers() throws IntentFilter.MalformedMimeTypeException {
        // Each package gets an activity accepting single and multiple sends of images and text, so
        // intent resolution finds it.
        for (String pkg : new String[] {"com.whatsapp", "org.telegram.messenger"}) {
            ComponentName target = new ComponentName(pkg, pkg + ".Share");
            shadowOf(context.getPackageManager()).addActivityIfNotPresent(target);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addAction(Intent.ACTION_SEND_MULTIPLE);
            filter.addDataType("image/*");
            filter.addDataType("text/plain");
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(target, filter);
        }
    }

    private Intent share(int position, int button) {
        card(position).share.performClick();
        TestSupport.waitFor("networks", () -> fragment(SelectSNPopup.class) != null);
        ViewGroup networks = popup(SelectSNPopup.class).findViewById(R.id.fl_container);
        assertEquals(3, networks.getChildCount()); // WA, TG, other
        // Child 1 picks the second messenger; the button then chooses what is sent.
        networks.getChildAt(1).performClick();
        popup(SimplePopupWithListener.class).getButton(button).performClick();
        TestSupport.waitFor("send intent", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void ratingYesOpensTheStoreAndNoIsCounted() {
        // With app_first_start at 3 the feed shows the rating card at position 2.
        prefs().edit().putInt("app_first_start", 3).commit();
        EstimateView estimate = card(2).estimateView;
        assertTrue(estimate.isShown());
        estimate.findViewById(R.id.btn_positive).performClick();
        assertEquals(context.getString(R.string.enjoy_review_in_google_play), text(estimate.findViewById(R.id.tv_estimate_title_text)));
        idle(); // ButterKnife drops a second click until the looper runs
        estimate.findViewById(R.id.btn_positive).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("details?id=" + BuildConfig.APPLICATION_ID));
        assertTrue(prefs().getBoolean("app_reviewed", false));

        // A fresh EstimateView checks the negative answer apart from the one already answered.
        EstimateView another = new EstimateView(activity);
        another.init();
        idle();
        another.findViewById(R.id.btn_negative).performClick();
        assertEquals(1, prefs().getInt("app_estimate_answer_no_count", 0));
        // After answering no, the positive button is hidden.
        assertFalse(another.findViewById(R.id.btn_positive).isShown());
    }

    @Test
    public void tappedPostOpensWhetherOrNotTheInterstitialShows() {
        NewsFeedViewHolder post32 = card(1);
        // Each round loads an ad then taps; every tap must start PostDetailActivity for post 32,
        // however the interstitial decision went.
        for (int i = 0; i < 25; i++) {
            InterstitialAdHelper.get().loadAd(new AdRequest.Builder().build());
            post32.contentView.performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(PostDetailActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(32, opened.<Item>getParcelableExtra("item").getItemId());
        }
    }

    @Test
    public void interstitialShowsWithTheConfiguredProbabilityThenRunsTheTappedAction() {
        List<Object> opened = new ArrayList<>();
        InterstitialAdHelper ads = InterstitialAdHelper.get();
        // Replaces the actions run after an ad closes with ones that only record their event.
        ads.init(context, new InterstitialAdHelper.AfterAction() {
            public void openPost(ClickOnPostEvent event) { opened.add(event); }
            public void openPhoto(ClickOnPhotoEvent event) { opened.add(event); }
            public void openGif(ClickOnGifEvent event) { opened.add(event); }
        });
        ClickOnPostEvent post = new ClickOnPostEvent(new Item());
        ClickOnPhotoEvent photo = new ClickOnPhotoEvent(Collections.emptyList(), 0);
        ClickOnGifEvent gif = new ClickOnGifEvent(Collections.emptyList(), 0);
        Object[] taps = {post, photo, gif};
        Action[] actions = {new OpenPostAction(post), new OpenPhotoAction(photo), new OpenGifAction(gif)};
        // Before any load showIfCan returns false and nothing is recorded.
        assertFalse("nothing loaded yet", ads.showIfCan(actions[0]));
        List<Object> expected = new ArrayList<>();
        for (int i = 0; i < 1500; i++) {
            ads.loadAd(new AdRequest.Builder().build());
            // Cycles post, photo and gif; each true return expects that tap's event to be recorded
            // by the callback, in the same order.
            if (ads.showIfCan(actions[i % 3])) expected.add(taps[i % 3]);
        }
        assertTrue("each shown ad opens its tapped screen on close", expected.equals(opened));
        // With p = 0.3 over 1500 tries the mean is 450 and the standard deviation about 17.7, so
        // the 330 to 570 window spans roughly 6.8 deviations either side.
        assertTrue("config default is 0.3: " + opened.size(), opened.size() > 330 && opened.size() < 570);
    }

    @Test
    public void soonPopupsCarryTheirRequestCodeToTheEvent() {
        NewsFeedViewHolder card = card(0);
        View[] buttons = {card.likes, card.comments, card.reposts};
        int[] messages = {R.string.new_func_likes_message, R.string.new_func_comment_message, R.string.new_func_repost_message};
        String[] events = {"NEW_FUNC_LIKES_LIST", "NEW_FUNC_COMMENT_LIST", "NEW_FUNC_REPOST_LIST"};
        // Likes, comments and reposts each open a not-yet-available popup; confirming closes it
        // and logs the matching event name.
        for (int i = 0; i < 3; i++) {
            buttons[i].performClick();
            AlertDialog soon = popup(SimplePopup.class);
            assertEquals(context.getString(messages[i]), text(soon.findViewById(android.R.id.message)));
            soon.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertNull(fragment(SimplePopup.class));
            assertTrue(events[i], logged.contains("Log event " + events[i]));
        }
    }

    private NewsFeedViewHolder card(int position) {
        // The activity starts on the first card() call and is reused for the rest of the test.
        if (activity == null) {
            controller = TestSupport.show(StartActivity.class, null);
            activity = controller.get();
            TestSupport.waitFor("feed", () -> feed() != null && feed().getAdapter().getItemCount() > 0);
        }
        // Scrolling and idling lays the card out so its view holder exists; without it
        // findViewHolderForAdapterPosition returns null.
        feed().scrollToPosition(position);
        idle();
        return (NewsFeedViewHolder) feed().findViewHolderForAdapterPosition(position);
    }

    private RecyclerView feed() {
        return activity.findViewById(R.id.recyclerview);
    }

    private DialogFragment fragment(Class<?> popup) {
        // Idles first so pending fragment transactions are committed before the lookup by tag.
        idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(popup.getName());
    }

    private AlertDialog popup(Class<?> popup) {
        return (AlertDialog) fragment(popup).getDialog();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences prefs() {
        // The same preferences file that holds user_birthday and the rating answers.
        return context.getSharedPreferences("user_state", Context.MODE_PRIVATE);
    }
}
