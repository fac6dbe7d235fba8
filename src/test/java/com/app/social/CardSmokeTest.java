package com.app.social;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import com.app.social.activitys.StartActivity;
import com.app.social.models.Item;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class CardSmokeTest {
    @Before @After public void reset() { TestSupport.reset(); }

    @Test public void smoke() {
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences("user_state", 0).edit().putLong("user_birthday", 1).commit();
        StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestSupport.waitFor("feed", () -> { RecyclerView r = a.findViewById(R.id.recyclerview); return r != null && r.getAdapter() != null && r.getAdapter().getItemCount() > 0; });
        RecyclerView r = a.findViewById(R.id.recyclerview);
        System.out.println("App.width=" + App.width + " children=" + r.getChildCount() + " count=" + r.getAdapter().getItemCount());
        for (int i = 0; i < r.getAdapter().getItemCount(); i++) {
            Object o = ((com.app.social.adapters.BaseFeedAdapter) r.getAdapter()).getItem(i);
            System.out.println(i + " " + (o instanceof Item ? ((Item) o).getItemId() : "banner"));
        }
    }
}
