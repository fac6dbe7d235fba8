/*
 * Sets up process-wide state when the application starts. It publishes the context and instance
 * through statics, records the screen size in pixels and the width in dp, and bumps a saved launch
 * counter. It then initializes the ActiveAndroid database with the Item model and three type
 * serializers. The static width, height, widthInDp and context fields hold values only after
 * onCreate has run, and getInstance returns null before then.
 */
package com.app.social;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.multidex.MultiDexApplication;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.app.social.models.Item;
import com.app.social.models.serializers.AttachmentsSerializer;
import com.app.social.models.serializers.CountHolderSerializer;
import com.app.social.models.serializers.TextSerializer;
import com.app.social.utils.FH;
import com.app.social.utils.StateHolder;

import net.danlew.android.joda.JodaTimeAndroid;

import timber.log.Timber;

public class App extends MultiDexApplication {

    public static int width;
    public static int height;
    public static int widthInDp;

    public static Context context;

    private Handler mMainThreadHandler;

    private static App sApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        JodaTimeAndroid.init(this);
        // Stored first because FH.init, StateHolder and the display lookup below all take this
        // context.
        context = getApplicationContext();
        sApplication = this;
        // Bound to the main looper, so work posted through getMainThreadHandler runs on the UI
        // thread whichever thread posts it.
        mMainThreadHandler = new Handler(Looper.getMainLooper());

        FH.init(context, BuildConfig.F_KEY);
        Timber.plant(new CrashReportingTree());

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        final float scale = displayMetrics.density;
        // Width in dp is pixels divided by density, truncated by the cast: 1080 pixels at density
        // 3.0 gives 360.
        widthInDp = (int) (displayMetrics.widthPixels / scale);

        //increase start app count
        StateHolder holder = StateHolder.get(context);
        // Reads with a default of 0, so the first launch stores 1.
        int firstStartCount = holder.getInt(StateHolder.APP_START_COUNT, 0);
        firstStartCount++;
        holder.saveInt(StateHolder.APP_START_COUNT, firstStartCount);

        // Keeps the application ID from its twelfth character on and appends .db; an ID shorter
        // than 11 characters would make substring throw.
        String dbName = BuildConfig.APPLICATION_ID.substring(11) + ".db";
        long start = System.currentTimeMillis();
        Configuration.Builder configurationBuilder = new Configuration.Builder(this);
        configurationBuilder.addModelClasses(Item.class);
        configurationBuilder.setDatabaseName(dbName);
        configurationBuilder.addTypeSerializer(AttachmentsSerializer.class);
        configurationBuilder.addTypeSerializer(CountHolderSerializer.class);
        configurationBuilder.addTypeSerializer(TextSerializer.class);
        ActiveAndroid.initialize(configurationBuilder.create(), false);

        // Logs the time spent building the configuration and initializing the database; the only
        // tree planted in this method has an empty log body.
        Timber.e("DB name: " + dbName + " duration=" + (System.currentTimeMillis() - start));
    }

    public static App getInstance() {
        return sApplication;
    }

    public Handler getMainThreadHandler() {
        return mMainThreadHandler;
    }

    // Release tree: drops all log output
    private static class CrashReportingTree extends Timber.Tree {

        @Override
        protected void log(final int priority, final String tag, final String message, final Throwable t) {

        }
    }
}
