/*
 * Shows one post in full on its own screen, reusing the feed card's NewsFeedViewHolder and the
 * shared PostWithAdMobBannersRecyclerAdapter.showPost binder, but with the post's full text.
 * onCreate binds everything except the photo grid, which onPostCreate fills afterwards. Taps on
 * the likes, comments and reposts counts open a SimplePopup tagged with a request code, and its
 * positive answer comes back as a ClickPositiveEvent matched by that code. Photo and GIF taps
 * inside the grid also arrive as Bus events and open PhotoActivity or GifActivity; the handlers
 * are hooked up only while the screen is resumed.
 */
package com.app.social.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.appcompat.widget.Toolbar;

import com.app.social.R;
import com.app.social.activitys.base.BaseActivity;
import com.app.social.ad.admob.banner.PostWithAdMobBannersRecyclerAdapter;
import com.app.social.adapters.holders.NewsFeedViewHolder;
import com.app.social.event.ClickOnGifEvent;
import com.app.social.event.ClickOnPhotoEvent;
import com.app.social.event.ClickPositiveEvent;
import com.app.social.fragments.popups.SimplePopup;
import com.app.social.models.Item;
import com.app.social.utils.Bus;
import com.app.social.utils.FH;
import com.app.social.utils.NewsFeedHelper;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * One post shown whole, from the "item" extra, in the feed card's layout.
 */
public class PostDetailActivity extends BaseActivity {
    /**
     * Request codes tell apart which popup's positive answer reached onPositiveClick; the three
     * values must stay distinct.
     */
    private static final int NEW_FUNC_COMMENTS_REQUEST = 1;
    private static final int NEW_FUNC_REPOST_REQUEST = 2;
    private static final int NEW_FUNC_LIKES_REQUEST = 3;

    Item item;
    NewsFeedViewHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // The caller must put the post under "item"; both onCreate and onPostCreate read it.
        item = getIntent().getParcelableExtra("item");
        holder = new NewsFeedViewHolder(findViewById(R.id.v_post));

        // Full text, where feed cards show getShortText.
        holder.text.setText(item.getText().getText());
        PostWithAdMobBannersRecyclerAdapter.showPost(holder, item, this, getSupportFragmentManager());
        // Glide 3 holds back a screen's first requests until the screen has started, and a cell's
        // picture must be asked for while the cell still has its size: the grid is filled in onPostCreate.
        Glide.with(this);
        // Each count opens the same popup with its own message and request code.
        holder.likes.setOnClickListener(v -> showSoon(NEW_FUNC_LIKES_REQUEST, R.string.new_func_likes_message));
        holder.comments.setOnClickListener(v -> showSoon(NEW_FUNC_COMMENTS_REQUEST, R.string.new_func_comment_message));
        holder.reposts.setOnClickListener(v -> showSoon(NEW_FUNC_REPOST_REQUEST, R.string.new_func_repost_message));

        FH.sendEvent(FH.EVENT_POST_DETAILS_SHOW);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after onCreate and onStart, so holder and item are already set here.
        NewsFeedHelper.showPhotos(item, holder.photosLayout, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribing in onResume and dropping out in onPause means photo, GIF and popup events
        // are handled only while this screen is in front.
        Bus.subscribe(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bus.unsubscribe(this);
    }

    private void showSoon(int requestCode, int messageId) {
        SimplePopup.show(getSupportFragmentManager(),
                requestCode,
                getString(R.string.new_func_title),
                getString(messageId),
                getString(R.string.new_func_positive),
                getString(R.string.new_func_negative));
    }

    @Subscribe
    public void onPhotoClick(ClickOnPhotoEvent event) {
        Intent i = new Intent(this, PhotoActivity.class);
        // The cast holds because ClickOnPhotoEvent keeps its photos in an ArrayList.
        i.putParcelableArrayListExtra("photos", (ArrayList<? extends Parcelable>) event.getPhotos());
        i.putExtra("selected_position", event.getPosition());
        startActivity(i);
    }

    @Subscribe
    public void onGifClick(ClickOnGifEvent event) {
        GifActivity.start(this, event);
    }

    @Subscribe
    public void onPositiveClick(ClickPositiveEvent clickPositiveEvent) {
        // Codes not listed here are ignored, and a negative answer has no handler in this screen.
        switch (clickPositiveEvent.getRequestCode()) {
            case NEW_FUNC_COMMENTS_REQUEST:
                FH.sendEvent(FH.EVENT_NEW_FUNC_COMMENT_DETAIL);
                break;
            case NEW_FUNC_REPOST_REQUEST:
                FH.sendEvent(FH.EVENT_NEW_FUNC_REPOST_DETAIL);
                break;
            case NEW_FUNC_LIKES_REQUEST:
                FH.sendEvent(FH.EVENT_NEW_FUNC_LIKES_DETAIL);
                break;
        }
    }
}
