/*
 * Pins the rules NewsFeedHelper and the model classes follow when building post cards. These cover
 * how photo and gif cells are split into rows and lines, which picture size each cell requests,
 * and what a tap posts on the bus. They also cover the fallback between photo sizes, the shortened
 * text with its coloured read-more tail, relative date text and Parcel round trips. Items are
 * built from short JSON strings through a Gson set up like the app's, with its Text and Url
 * deserializers. setUp swaps Glide's String loader for one that only records URLs into loaded, and
 * subscribes the test to Bus so tap events land in taps; tearDown undoes both.
 */
package com.app.social;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.social.event.ClickOnGifEvent;
import com.app.social.event.ClickOnPhotoEvent;
import com.app.social.models.Item;
import com.app.social.models.Photo;
import com.app.social.models.Text;
import com.app.social.models.Url;
import com.app.social.models.serializers.TextDeserializer;
import com.app.social.models.serializers.UrlDeserializer;
import com.app.social.utils.Bus;
import com.app.social.utils.Date;
import com.app.social.utils.NewsFeedHelper;
import com.app.social.widgets.WrappingItemLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamStringLoader;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.FileReader;
import java.io.InputStream;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules the cards and screens rest on: photo grid, size picks, short text, dates, parcels. */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Fields that are final, transient or static are skipped both when reading and when writing.
     * Such fields are therefore also absent from the JSON compared in the parcel test.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Text.class, new TextDeserializer())
            .registerTypeAdapter(Url.class, new UrlDeserializer())
            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
            .create();
    /**
     * One entry per tap event, for example "photo 3 of 5".
     */
    private final List<String> taps = new ArrayList<>();
    /**
     * URLs Glide was asked for, in request order.
     */
    private final List<String> loaded = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.reset();
        // Registers onPhoto and onGif so tap events from the cells reach taps.
        Bus.subscribe(this);
        // Records the url of each picture asked for, instead of fetching it.
        Glide.get(context).register(String.class, InputStream.class, new ModelLoaderFactory<String, InputStream>() {
            public ModelLoader<String, InputStream> build(Context c, GenericLoaderFactory f) {
                // Each request only records its URL and returns no fetcher, so no picture is
                // downloaded.
                return (url, width, height) -> {
                    loaded.add(url);
                    return null;
                };
            }

            public void teardown() {
            }
        });
    }

    @After
    public void tearDown() {
        // Glide.get returns one shared instance, so its stock String loader is put back for later
        // tests.
        Glide.get(context).register(String.class, InputStream.class, new StreamStringLoader.Factory());
        TestSupport.reset();
    }

    @Subscribe
    public void onPhoto(ClickOnPhotoEvent event) {
        taps.add("photo " + event.getPosition() + " of " + event.getPhotos().size());
    }

    @Subscribe
    public void onGif(ClickOnGifEvent event) {
        taps.add("gif " + event.getPosition() + " of " + event.getGifs().size());
    }

    @Test
    public void photoRowsAndColumnsFollowTheCount() {
        // In each grid string, '|' separates rows and ',' separates the lines inside a row; each
        // number is a line's cell count. Up to 11 photos form rows of 1 to 4 cells. At 14 and
        // more, one full-width cell comes first. It is followed by one row of lines: two lines of
        // 6 for 14, four lines of 4 for 18, and nineteen single-cell lines for 20.
        int[] counts = {1, 5, 10, 11, 14, 18, 20};
        String[] grids = {"1", "2|3", "3|3|4", "3|4|4", "1|6,6", "1|4,4,4,4", "1|" + "1,".repeat(18) + "1"};
        for (int i = 0; i < counts.length; i++) {
            assertEquals(counts[i] + " photos", grids[i], grid(show(item(counts[i], 0))));
        }
        // 7 photos and 2 gifs give rows of 3 and 4 photos, then a row holding the 2 gifs.
        assertEquals("gif rows follow photo rows", "3|4|2", grid(show(item(7, 2))));
        // With no attachments the container is hidden.
        assertEquals(View.GONE, show(item(0, 0)).getVisibility());

        // Once its adapter is cleared, the layout must not rebuild the old children when the
        // column count changes later.
        WrappingItemLayout cleared = new WrappingItemLayout(context);
        cleared.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, List.of("a", "b")));
        cleared.setAdapter(null);
        cleared.setColumns(2);
        assertEquals("a cleared adapter stays cleared", 0, cleared.getChildCount());
    }

    @Test
    public void cellsLoadTheSmallestCoveringSizeAndTapTheirIndexInThePost() {
        App.width = 320;
        List<ImageView> cells = cells(show(item(5, 2))); // 320 px wide: rows of 2 (143 px) and 3 (95 px) cells
        // Each photo cell asks for the smallest of the 75/130/604/1280 sizes that is at least as
        // wide as the cell. The 143 px cells take 604 and the 95 px cells take 130. Gif cells ask
        // for their preview src.
        assertEquals(Arrays.asList("604/0", "604/1", "130/2", "130/3", "130/4", "gif5", "gif6"), loaded);
        // Cell 3 is the fourth photo, posting position 3 of 5 photos. Cell 6 is the second gif,
        // posting position 1 of 2, so gif positions are counted among gifs only.
        cells.get(3).performClick();
        cells.get(6).performClick();
        assertEquals(Arrays.asList("photo 3 of 5", "gif 1 of 2"), taps);

        loaded.clear();
        App.width = 1440;
        show(item(14, 0)); // one cell of 1408 px, then 6 of 232 px
        // 1408 px is wider than every size, so the largest, 1280, is used; 232 px takes 604.
        assertEquals(Arrays.asList("1280/0", "604/1"), loaded.subList(0, 2));
    }

    @Test
    public void photoSizesFallBackToTheNextSmallerOne() {
        Photo only75 = gson.fromJson("{photo_75:'u75'}", Photo.class);
        Photo gaps = gson.fromJson("{photo_75:'u75',photo_130:'u130',photo_807:'u807',photo_1280:'',photo_2560:'u2560'}", Photo.class);
        // With only photo_75 present, the 2560 getter falls all the way down to it.
        assertEquals("u75", only75.getPhoto2560OrSmall());
        // photo_130 set to '' with nothing below it leaves the 604 getter with null.
        assertNull(gson.fromJson("{photo_130:''}", Photo.class).getPhoto604OrSmall());
        // In gaps, photo_1280 is '', so the 1280 getter drops to 807. photo_604 is unset, so the
        // 604 getter drops to 130.
        assertEquals("u807", gaps.getPhoto1280OrSmall());
        assertEquals("u130", gaps.getPhoto604OrSmall());
        // The full-frame pick follows App.width: 1440 px takes the 2560 size, and 1200 px lands on
        // 807 because 1280 is empty.
        App.width = 1440;
        assertEquals("u2560", gaps.getOptimalFullFramePhotoUrl());
        App.width = 1200;
        assertEquals("u807", gaps.getOptimalFullFramePhotoUrl());
    }

    @Test
    public void shortTextIsCutAtTheLastSpaceWithAColouredReadMore() {
        String readMore = context.getString(R.string.read_more);
        String hundred = "a".repeat(100);
        // Text of 100 characters is returned whole.
        assertEquals(hundred, new Text(hundred).getShortText().toString());
        // Longer text is cut at the last space within the first 100 characters. In this example
        // the space sits at index 95, so 95 'b's remain, followed by "..." and the read-more
        // string.
        Spannable cut = new Text("b".repeat(95) + " cccc" + "d".repeat(50)).getShortText();
        assertEquals("b".repeat(95) + "..." + readMore, cut.toString());
        ForegroundColorSpan[] spans = cut.getSpans(0, cut.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // The colour span starts at 98 (95 characters plus three dots) and runs to the end,
        // covering only the read-more words.
        assertEquals(98, cut.getSpanStart(spans[0]));
        assertEquals(cut.length(), cut.getSpanEnd(spans[0]));
        assertEquals(context.getColor(R.color.link_color), spans[0].getForegroundColor());
        // With no space, 120 'e's are cut at exactly 100. Empty and null text both give an empty
        // string.
        assertEquals("e".repeat(100) + "..." + readMore, new Text("e".repeat(120)).getShortText().toString());
        assertEquals("", new Text("").getShortText().toString());
        assertEquals("", new Text(null).getShortText().toString());
    }

    @Test
    public void dateSaysNowTodayYesterdayOrTheDay() {
        DateTime noon = new DateTime(2024, 6, 1, 12, 0);
        // The clock is fixed at noon so relative words don't depend on when the test runs; finally
        // restores the system clock for other tests.
        DateTimeUtils.setCurrentMillisFixed(noon.getMillis());
        try {
            // 30 s before and 50 s after now both read "Только что" with the clock time. A time
            // earlier today reads "Сегодня в", and the previous day reads "Вчера в". Two days back
            // gives the day number, two spaces and the time.
            assertEquals("Только что, 11:59", date(noon.minusSeconds(30)));
            assertEquals("Только что, 12:00", date(noon.plusSeconds(50)));
            assertEquals("Сегодня в 00:05", date(new DateTime(2024, 6, 1, 0, 5)));
            assertEquals("Вчера в 23:55", date(new DateTime(2024, 5, 31, 23, 55)));
            String older = date(new DateTime(2024, 5, 30, 23, 55));
            assertTrue(older, older.contains("30 ") && older.endsWith("  23:55") && !older.startsWith("Вчера"));
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
    }

    @Test
    public void parcelsKeepWhatTheScreensRead() throws Exception {
        Item[] wall;
        // The wall fixture is read relative to the working directory. Four posts are picked by
        // index, and their ids confirm the indexes still point at the intended posts.
        try (FileReader reader = new FileReader("stubs/data/vk/wall.json", StandardCharsets.UTF_8)) {
            wall = gson.fromJson(reader, Item[].class);
        }
        Item photos = wall[4], gif = wall[6], repost = wall[8], link = wall[13];
        assertEquals(Arrays.asList(30L, 28L, 26L, 21L), Arrays.asList(photos.itemId, gif.itemId, repost.itemId, link.itemId));
        // Set before parcelling, so the favourite flag is part of what must survive.
        photos.setFavorite(true);
        for (Parcelable value : Arrays.asList(photos, gif, repost, link,
                photos.getPhotoAttachments().get(1), gif.getGifAttachments().get(0))) {
            Parcel parcel = Parcel.obtain();
            parcel.writeParcelable(value, 0);
            parcel.setDataPosition(0);
            // Compares the Gson JSON of each value before and after a Parcel round trip. A field
            // Gson writes but the parcel drops shows up as a difference; fields the builder
            // excludes are not compared. The test's class loader is used to resolve the model
            // classes when reading back.
            assertEquals(gson.toJson(value), gson.toJson((Object) parcel.readParcelable(getClass().getClassLoader())));
            parcel.recycle();
        }
    }

    private String date(DateTime time) {
        // Date.fromLong takes seconds, so milliseconds are divided by 1000.
        return Date.fromLong(context, time.getMillis() / 1000);
    }

    /** An item with the given numbers of photos (sizes 75..1280) and then gifs. */
    private Item item(int photos, int gifs) {
        // Photo i gets URLs such as '604/i', so loaded shows both the size and the index. Gifs are
        // docs with ext gif and a single preview size whose src is 'gif' followed by the index.
        // Their indexes continue after the photos, so with 5 photos the first gif is gif5.
        List<String> json = new ArrayList<>();
        for (int i = 0; i < photos + gifs; i++) {
            json.add(i < photos
                    ? String.format("{type:'photo',photo:{id:%d,width:400,height:300,photo_75:'75/%1$d',photo_130:'130/%1$d',"
                            + "photo_604:'604/%1$d',photo_1280:'1280/%1$d'}}", i)
                    : "{type:'doc',doc:{ext:'gif',preview:{photo:{sizes:[{src:'gif" + i + "',width:400,height:300}]}}}}");
        }
        return gson.fromJson("{attachments:[" + String.join(",", json) + "]}", Item.class);
    }

    private LinearLayout show(Item item) {
        LinearLayout root = new LinearLayout(context);
        NewsFeedHelper.showPhotos(item, root, context);
        return root;
    }

    /** Rows separated by "|", each row's lines of cells by ",". */
    private static String grid(ViewGroup root) {
        List<String> rows = new ArrayList<>();
        for (int r = 0; r < root.getChildCount(); r++) {
            // Each direct child of root is a row. Only ViewGroup children of a row count as lines,
            // and each line's count is its ImageViews at any depth.
            ViewGroup row = (ViewGroup) root.getChildAt(r);
            List<String> lines = new ArrayList<>();
            for (int l = 0; l < row.getChildCount(); l++) {
                if (row.getChildAt(l) instanceof ViewGroup) lines.add("" + cells(row.getChildAt(l)).size());
            }
            rows.add(String.join(",", lines));
        }
        return String.join("|", rows);
    }

    /** The picture cells under a view, in order. */
    static List<ImageView> cells(View view) {
        // Depth-first, so cells come in layout order, matching the order in which the cells were
        // added.
        List<ImageView> found = new ArrayList<>();
        if (view instanceof ImageView) found.add((ImageView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(cells(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }
}
