/*
 * Checks the Items table through the app's content provider and through Item's save and lookup
 * methods. Both tests fill the table with posts fetched by id through StartAndFeedTest.fetch and
 * then read them back from storage.
 */
package com.app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;

import com.app.social.models.Item;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The database provider and the Items table: serializers round trip, one row per item_id. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Before
    @After
    public void reset() {
        TestSupport.reset();
    }

    @Test
    public void providerQueryReturnsTheStoredRows() {
        for (Item item : StartAndFeedTest.fetch("1,21")) {
            item.save();
        }
        // The Items table is reached under authority BuildConfig.APPLICATION_ID and sorted by date
        // descending, so item 21 coming first means its date is the later one. try-with-resources
        // closes the cursor even when an assertion fails.
        try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse("content://" + BuildConfig.APPLICATION_ID + "/Items"), null, null, null, "date DESC")) {
            assertEquals(2, rows.getCount());
            rows.moveToFirst();
            assertEquals(21, rows.getLong(rows.getColumnIndexOrThrow("item_id")));
        }
    }

    @Test
    public void itemRoundTripsThroughSerializersAndReplacesOnItemId() {
        List<Item> fetched = StartAndFeedTest.fetch("1,21,28");
        for (Item item : fetched) {
            item.save();
        }
        // Reads item 1 back from the table, so its text, date, counters and photo attachment must
        // all survive storage. The photo URL is compared with the fetched copy rather than with a
        // literal.
        Item photo = Item.getItem(1);
        assertEquals("Привет всем! Это первая запись нашей группы", photo.getText().getText());
        assertEquals(1716642000L, photo.getDate());
        assertEquals(14, photo.getLikes().getCount());
        assertEquals(7, photo.getComments().getCount());
        assertEquals(1, photo.getReposts().getCount());
        assertEquals(fetched.get(0).getPhotoAttachments().get(0).getPhoto604().getUrl(),
                photo.getPhotoAttachments().get(0).getPhoto604().getUrl());
        Item link = Item.getItem(21);
        assertEquals("Почему коты любят клавиатуры", link.getLinkAttachment().getTitle().getText());
        assertEquals("https://example.org/cats-and-keyboards", link.getLinkAttachment().getUrl().getUrl());
        assertTrue(Item.getItem(28).getGifAttachments().get(0).getPreview().getSrc().endsWith("/img/g28.jpg?s=x"));

        // Saving item 1 again with the favourite flag set must replace its row, keyed on item_id:
        // the total stays 3 and only item 1 is a favourite.
        photo.setFavorite(true);
        photo.save();
        assertEquals(3, Item.getItems(Long.MAX_VALUE).size());
        assertEquals(1, Item.getFavoriteItems().size());
        assertEquals(1, Item.getFavoriteItems().get(0).getItemId());
    }
}
