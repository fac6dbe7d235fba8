/*
 * Robolectric tests of the birthday prompt shown on first start: the input mask that formats and
 * clamps a typed date, the birthday stored in the user_state preferences, and the ad content
 * rating BirthdayAdHelper derives from the age. Each test resets shared state through TestSupport
 * before and after, and setUp also resets the MobileAds request configuration so a rating from an
 * earlier test cannot carry over.
 */
package com.app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.app.social.activitys.StartActivity;
import com.app.social.fragments.popups.SetBirthdayPopup;
import com.app.social.utils.BirthdayAdHelper;
import com.app.social.utils.StateHolder;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BirthdayTest {

    /**
     * A year as 365 days in milliseconds, ignoring leap days.
     */
    private static final long YEAR = 365L * 24 * 60 * 60 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.reset();
        // Starts each test from a freshly built default request configuration.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
    }

    @After
    public void tearDown() {
        TestSupport.reset();
    }

    /** The app starts with no birthday stored, so it asks for one. */
    private Dialog popup() {
        StartActivity activity = TestSupport.show(StartActivity.class, null).get();
        // Runs queued main-looper work so the popup fragment is added before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return SetBirthdayPopup.get(activity.getSupportFragmentManager()).getDialog();
    }

    /** Types each character at the cursor, as the keyboard does. */
    private static void type(EditText field, String keys) {
        for (char key : keys.toCharArray()) {
            field.getText().insert(field.getSelectionStart(), String.valueOf(key));
        }
    }

    @Test
    public void typedBirthdayIsStoredAndSetsTheAdRating() {
        Dialog dialog = popup();
        EditText field = dialog.findViewById(R.id.et_set_birthday);

        // Back does not close the prompt; only an accepted date does.
        dialog.onBackPressed();
        assertTrue("back keeps it", dialog.isShowing());
        type(field, "1505");
        // The mask inserts slashes itself and keeps the DD/MM/YYYY letters in untyped places, so
        // four digits fill day and month.
        assertEquals("15/05/YYYY", field.getText().toString());
        dialog.findViewById(R.id.tv_birthday_confirm).performClick();
        // A date whose year is still unfilled is rejected with a toast and the dialog stays open.
        assertEquals(app.getString(R.string.birthday_wrong_date), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        type(field, "2000");
        assertEquals("15/05/2000", field.getText().toString());
        dialog.findViewById(R.id.tv_birthday_confirm).performClick();
        assertFalse(dialog.isShowing());
        Calendar stored = Calendar.getInstance();
        // The birthday is read back as epoch milliseconds under user_birthday; -1 is the default
        // when nothing was stored.
        stored.setTimeInMillis(app.getSharedPreferences("user_state", Context.MODE_PRIVATE).getLong("user_birthday", -1));
        assertEquals(2000, stored.get(Calendar.YEAR));
        assertEquals(Calendar.MAY, stored.get(Calendar.MONTH));
        assertEquals(15, stored.get(Calendar.DATE));
        // Born in 2000, the user is an adult, so the maximum rating is MA.
        assertEquals(RequestConfiguration.MAX_AD_CONTENT_RATING_MA, MobileAds.getRequestConfiguration().getMaxAdContentRating());
    }

    @Test
    public void maskClampsMonthYearAndDayAndRestoresADeletedSlash() {
        EditText field = popup().findViewById(R.id.et_set_birthday);
        // in this order: a 31st is remembered before April is typed
        String[][] cases = {
                {"15132001", "15/12/2001"}, {"01011850", "01/01/1900"}, {"31122150", "31/12/2100"},
                {"31042001", "30/04/2001"}, {"29022000", "29/02/2000"}, {"29022001", "28/02/2001"}};
        // Each case retypes into an empty field: month 13 becomes 12, years clamp into 1900 to
        // 2100, day 31 drops to 30 once April is typed, and 29 February survives only in a leap
        // year.
        for (String[] c : cases) {
            field.setText("");
            type(field, c[0]);
            assertEquals(c[0], c[1], field.getText().toString());
        }

        field.setText("");
        type(field, "123");
        assertEquals("12/3M/YYYY", field.getText().toString());
        // Deleting the slash after the day brings it back, and the cursor stays at 3, just past
        // that slash.
        field.getText().delete(2, 3);
        assertEquals("12/3M/YYYY", field.getText().toString());
        assertEquals(3, field.getSelectionStart());
    }

    private String rating(long birthday) {
        // Stores the birthday, then reruns setup, which reads it and sets the global request
        // configuration returned here.
        StateHolder.get(app).saveLong("user_birthday", birthday);
        BirthdayAdHelper.setup(app);
        return MobileAds.getRequestConfiguration().getMaxAdContentRating();
    }

    @Test
    public void adRatingFollowsTheAgeInYears() {
        BirthdayAdHelper.setup(app);
        // With no birthday stored the rating falls back to G.
        assertEquals("no birthday", "G", MobileAds.getRequestConfiguration().getMaxAdContentRating());

        long now = System.currentTimeMillis();
        assertEquals("MA", rating(now - 20 * YEAR));
        // A day short of 16 such years still falls in the T band.
        assertEquals("T", rating(now - 16 * YEAR + 24 * 60 * 60 * 1000));
        assertEquals("exactly 12", "PG", rating(now - 12 * YEAR));
        assertEquals("exactly 7", "G", rating(now - 7 * YEAR));
    }
}
