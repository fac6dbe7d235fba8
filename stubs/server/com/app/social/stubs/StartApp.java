// Start runner (mvn -q test -Pstart), not a test: runs both stand-in servers on 127.0.0.1, points
// the app at them, launches the manifest's launcher activity under Robolectric, prints what the first
// screen shows and writes target/start-screen.png. It drives nothing more.
package com.app.social.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.social.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "ru-w360dp-h640dp-xhdpi")
public class StartApp {

    private static VkApiStub vk;
    private static DbHostStub db;

    @BeforeClass
    public static void startServers() throws IOException {
        vk = VkApiStub.start(new File("stubs/data/vk/wall.json"));
        db = DbHostStub.start(new File("stubs/data/host"));
        System.setProperty("vk.api.url", vk.baseUrl());
        System.setProperty("db.host.url", db.baseUrl());
    }

    @AfterClass
    public static void stopServers() {
        vk.close();
        db.close();
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        RecyclerView feed = null;
        // Polls up to 100 times, idling at least 100 ms each, until the feed view exists and has
        // laid out a row; after that, feed may still be null or empty, which the printing loop
        // allows.
        for (int i = 0; i < 100 && (feed == null || feed.getChildCount() == 0); i++) {
            idle(100);
            feed = activity.findViewById(R.id.recyclerview);
        }
        idle(1500); // lets the pictures of the first rows arrive

        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", title: " + activity.getTitle());
        for (int i = 0; feed != null && i < feed.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(feed.getChildAt(i), row);
            System.out.println("Row " + (i + 1) + ":" + row);
        }

        View decor = activity.getWindow().getDecorView();
        // The decor must already have been measured: a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void idle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append("]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
