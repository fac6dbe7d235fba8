/*
 * Launch screen: binds its views, wires the bottom navigation, then fetches the check info on an
 * IO thread with a progress popup shown until the first answer. That answer stores the server keys
 * and the banner size index and decides checkMode; either the answer or an error ends in showFeed.
 * In the same onCreate it picks a random app card to show and either asks for the birthday or sets
 * up birthday ads.
 */
package com.app.social.activitys;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.social.BuildConfig;
import com.app.social.R;
import com.app.social.activitys.base.BaseActivity;
import com.app.social.api.ConnectionToFirebase;
import com.app.social.fragments.AppsListFragment;
import com.app.social.fragments.FavoriteFeedFragment;
import com.app.social.fragments.GpCheckFragment;
import com.app.social.fragments.ItemsFeedFragment;
import com.app.social.fragments.PrivacyPolicyFragment;
import com.app.social.fragments.popups.ProgressPopup;
import com.app.social.fragments.popups.SetBirthdayPopup;
import com.app.social.models.NewApp;
import com.app.social.utils.AdMobBannerSizeHolder;
import com.app.social.utils.BirthdayAdHelper;
import com.app.social.utils.FH;
import com.app.social.utils.FirebaseConfigHelper;
import com.app.social.utils.FragmentUtils;
import com.app.social.utils.OurAppHelper;
import com.app.social.utils.ServerKeyHolder;
import com.app.social.utils.StateHolder;
import com.app.social.widgets.NewOurAppView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Launcher: asks the DB host whether the store review is running, then shows the feed (or the
 * review list) and lets the navigation switch sections.
 */
public class StartActivity extends BaseActivity {

    /**
     * These fields must not be private: StartActivity_ViewBinding assigns them directly during
     * ButterKnife.bind.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    @BindView(R.id.new_our_app_view)
    NewOurAppView newOurAppView;

    /**
     * Set from the check answer; the feed section then shows GpCheckFragment.
     */
    private boolean checkMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Needs the layout set first, and must run before the toolbar is used on the next line.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // Each tap builds a new fragment; returning true keeps the tapped item selected. The feed
        // goes through showFeed so checkMode still applies.
        navigation.setOnItemSelectedListener(menuItem -> {
            int id = menuItem.getItemId();
            if (id == R.id.nav_feed) {
                showFeed();
            } else if (id == R.id.nav_favorites) {
                FragmentUtils.show(this, new FavoriteFeedFragment());
            } else if (id == R.id.nav_our_apps) {
                FragmentUtils.show(this, new AppsListFragment());
            } else if (id == R.id.nav_privacy) {
                FragmentUtils.show(this, new PrivacyPolicyFragment());
            }
            return true;
        });

        ProgressPopup.show(getSupportFragmentManager(), R.string.loading_dots);
        // Added to the activity's CompositeDisposable so it is disposed in onDestroy; doOnEach
        // closes the progress popup on success and error alike.
        getCompositeDisposable().add(ConnectionToFirebase.getInstance().getRestApi().getGpCheckInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEach(notification -> ProgressPopup.dismissNow())
                .subscribe(gpCheck -> {
                    // An empty or missing key list leaves the held keys as they were.
                    if (gpCheck.getSerKeys() != null && gpCheck.getSerKeys().size() > 0) {
                        ServerKeyHolder.get().setKeyFromApirequest(gpCheck.getSerKeys());
                    }
                    AdMobBannerSizeHolder.get().setAdmobBannerSizeIndex(gpCheck.getAdMobBannerSizeIndex());
                    // Both must hold: with the check running for version 41 and VERSION_CODE 42,
                    // checkMode stays false and the normal feed shows.
                    checkMode = gpCheck.isCheckRunning() && gpCheck.getCheckVersion() == BuildConfig.VERSION_CODE;
                    // On error the lambda below also calls showFeed, with checkMode still false.
                    showFeed();
                }, error -> showFeed()));

        OurAppHelper.get().refresh(FirebaseConfigHelper.get().getConfig(), this);
        // Null when no app is available; setData is then not called.
        NewApp newApp = OurAppHelper.get().getRandom();
        if (newApp != null) {
            FH.sendEvent(FH.EVENT_NEW_APP_AD_SHOW);
            // The card hides itself on skip or install.
            newOurAppView.setData(newApp, false, null);
        } else {
            FH.sendEvent(FH.EVENT_HAVE_NOT_NEW_APP_AD);
        }

        // -1 marks a birthday that was never stored.
        if (StateHolder.get(this).getLong(StateHolder.USER_BIRTHDAY, -1) < 0) {
            SetBirthdayPopup.show(getSupportFragmentManager());
        } else {
            BirthdayAdHelper.setup(this);
        }
    }

    private void showFeed() {
        FragmentUtils.show(this, checkMode ? new GpCheckFragment() : new ItemsFeedFragment());
    }
}
