/*
 * Shows a swipeable pager of GIF documents, one GifView per document, opened through start with
 * the list and a selected index carried as intent extras. onStart builds the pager from those
 * extras and sets the title to the 1-based page and the total. A page change retitles the screen,
 * writes the new index back into the intent and cancels downloads in every other GifView, and
 * onStop cancels downloads in all of them.
 */
package com.app.social.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.social.R;
import com.app.social.activitys.base.BaseActivity;
import com.app.social.adapters.GifPagerAdapter;
import com.app.social.event.ClickOnGifEvent;
import com.app.social.models.Document;
import com.app.social.utils.AndroidUtils;
import com.app.social.widgets.GifView;

import java.util.ArrayList;
import java.util.List;

public class GifActivity extends BaseActivity {

    List<Document> gifs = null;
    List<GifView> widgets;

    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    int gifsCount;

    public static void start(Context context, ClickOnGifEvent clickOnGifEvent) {
        Intent intent = new Intent(context, GifActivity.class);
        // The list from getGifs must be an ArrayList of Parcelable documents, or this cast throws
        // ClassCastException.
        intent.putParcelableArrayListExtra("gifs", (ArrayList<? extends Parcelable>) clickOnGifEvent.getGifs());
        intent.putExtra("selected_position", clickOnGifEvent.getPosition());
        context.startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because this runs in onStart, every return from the background inflates the layout
        // again. It rebuilds the widgets at the intent's selected_position, which follows the
        // page shown.
        setContentView(R.layout.activity_gif);
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        int position = 0;

        // With no extras the index stays 0, and getInt also yields 0 when the selected_position
        // key is absent; without a gifs list no pager is set up at all.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            gifs = extras.getParcelableArrayList("gifs");
            position = extras.getInt("selected_position");
        }

        if (gifs != null) {
            gifsCount = gifs.size();
            widgets = new ArrayList<>();
            for (Document gif : gifs) {
                GifView widget = new GifView(this, gif);
                widgets.add(widget);
            }

            GifPagerAdapter adapter = new GifPagerAdapter(widgets);

            viewPager.setAdapter(adapter);
            viewPager.setPageMargin(AndroidUtils.dp(8));
            // Passing false jumps straight to the stored page without a scroll animation.
            viewPager.setCurrentItem(position, false);
            setPositionText(position);

            // The listener goes on the pager just inflated and bound in this call, so repeated
            // onStart calls do not stack listeners on one pager.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    setPositionText(position);
                    getIntent().putExtra("selected_position", position);
                    // Only the page being shown keeps downloading; every other GifView has its
                    // download cancelled.
                    for (int i = 0; i < widgets.size(); i++) {
                        if (i != position) widgets.get(i).cancelDownload();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // widgets is null when no gifs list arrived, so this check avoids a NullPointerException.
        if (widgets != null && widgets.size() > 0) {
            for (int i = 0; i < widgets.size(); i++) {
                widgets.get(i).cancelDownload();
            }
        }
    }

    private void setPositionText(int position) {
        // The title is 1-based: position 0 of 5 gifs reads as 1, the from string, then 5.
        setTitle((position + 1) + " " + getString(R.string.from) + " " + gifsCount);
    }
}
