/*
 * RecyclerView adapter for the post feed. posts holds the loaded items and buildRows derives rows
 * from it, inserting the BANNER marker; every position-based method reads rows, so rows must be
 * rebuilt after any change to posts and before notifying. Post rows use NewsFeedViewHolder and are
 * bound through the static showPost, which PostDetailActivity also calls; banner rows get an
 * AdView created and loaded along with their holder. Taps are posted as Bus events, the last row
 * can show the load-more view, and row 2 may show the review prompt decided in the constructor.
 */
package com.app.social.ad.admob.banner;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.social.BuildConfig;
import com.app.social.R;
import com.app.social.activitys.base.BaseActivity;
import com.app.social.adapters.BaseFeedAdapter;
import com.app.social.adapters.holders.NewsFeedViewHolder;
import com.app.social.event.ClickComments;
import com.app.social.event.ClickLikes;
import com.app.social.event.ClickOnPostEvent;
import com.app.social.event.ClickReposts;
import com.app.social.models.Item;
import com.app.social.models.Link;
import com.app.social.utils.AdMobBannerSizeHolder;
import com.app.social.utils.Bus;
import com.app.social.utils.FH;
import com.app.social.utils.FavoriteHelper;
import com.app.social.utils.IntentUtils;
import com.app.social.utils.NewsFeedHelper;
import com.app.social.utils.ShareHelper;
import com.app.social.utils.StateHolder;
import com.app.social.utils.download_image.DownloadImageHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Feed of post cards with a banner row before every fifth post after the first five, so the last
 * row is always a post.
 */
public class PostWithAdMobBannersRecyclerAdapter extends BaseFeedAdapter {
    /**
     * Row object of a banner row, as getItem returns it.
     */
    public static final Object BANNER = new Object();

    /**
     * View types returned by getItemViewType; onCreateViewHolder picks the layout by them.
     */
    private static final int TYPE_POST = 0;
    private static final int TYPE_BANNER = 1;
    private static final int POSTS_PER_BANNER = 5;
    /**
     * A row index into rows, not a post index; row 2 is always a post because the first banner
     * sits at row 5.
     */
    private static final int ESTIMATE_POSITION = 2;

    /**
     * Used to create each AdView and passed to showPost and showPhotos.
     */
    private final BaseActivity activity;
    private final FragmentManager fragmentManager;
    private final List<Item> posts = new ArrayList<>();
    /**
     * Post items and the BANNER marker, in display order.
     */
    private final List<Object> rows = new ArrayList<>();
    private final boolean showEstimate;
    /**
     * Set when attached; until then it is null, so setLoadMore skips the redraw.
     */
    private RecyclerView list;
    private int firstVisibleItem;
    private int lastVisibleItem;

    public PostWithAdMobBannersRecyclerAdapter(BaseActivity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        // Asked at most once a day, at least from the third start, until reviewed or refused 3 times.
        StateHolder state = StateHolder.get(activity);
        // Example: not reviewed, refused twice, started 3 times, last shown 25 hours ago gives
        // true; a third refusal, or only 2 starts, gives false. Computed once, so a change in
        // state shows only in a new adapter.
        showEstimate = !state.getBoolean(StateHolder.APP_REVIEWED, false)
                && state.getInt(StateHolder.APP_ESTIMATE_ANSWER_NO_COUNT, 0) < 3
                && state.getInt(StateHolder.APP_START_COUNT, 0) >= 3
                && System.currentTimeMillis() - state.getLong(StateHolder.APP_ESTIMATE_SHOW_LAST_TIME, 0) > TimeUnit.DAYS.toMillis(1);
    }

    @Override
    public void setFirstVisibleItem(int firstVisibleItem) {
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void setLastVisibleItem(int lastVisibleItem) {
        this.lastVisibleItem = lastVisibleItem;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        list = recyclerView;
    }

    @Override
    public void setLoadMore(boolean loadMore) {
        super.setLoadMore(loadMore);
        // The last row shows the load-more view and may have been drawn before the flag was set.
        // When the flag is set by the layout pass that reported the scroll, the layout that a
        // change asks for then is lost, so the row is redrawn once that pass is over.
        if (loadMore && list != null) list.post(() -> {
            // Checked again because the flag may be cleared or the rows emptied before the posted
            // runnable runs.
            if (isLoadMore && !rows.isEmpty()) {
                notifyItemChanged(rows.size() - 1);
                list.requestLayout();
            }
        });
    }

    @Override
    public void setBlogPosts(List<Item> blogPosts) {
        // Copies the elements, so later changes to the caller's list do not reach the adapter.
        posts.clear();
        posts.addAll(blogPosts);
        buildRows();
        // Full refresh, since banners shift with the new set of posts.
        notifyDataSetChanged();
    }

    @Override
    public void addBlogPosts(List<Item> newPosts) {
        // Rows already shown keep their places; the old last row is redrawn to drop its load-more.
        int oldCount = rows.size();
        posts.addAll(newPosts);
        buildRows();
        if (oldCount > 0) notifyItemChanged(oldCount - 1);
        // Example: 5 posts give 5 rows; adding 3 gives P0–P4, banner, P5–P7, which is 9 rows, so
        // row 4 is redrawn and 4 rows are inserted from 5. Earlier rows stay put because a banner
        // only ever comes before a post.
        notifyItemRangeInserted(oldCount, rows.size() - oldCount);
    }

    private void buildRows() {
        rows.clear();
        for (int i = 0; i < posts.size(); i++) {
            // Banners go before posts 5, 10, 15 and so on: 12 posts give P0–P4, banner, P5–P9,
            // banner, P10, P11, which is 14 rows.
            if (i > 0 && i % POSTS_PER_BANNER == 0) rows.add(BANNER);
            rows.add(posts.get(i));
        }
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Compared by identity with the shared BANNER object.
        return rows.get(position) == BANNER ? TYPE_BANNER : TYPE_POST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_POST) {
            return new NewsFeedViewHolder(inflater.inflate(R.layout.li_news_feed, parent, false));
        }
        // One banner per holder, loaded once; a recycled holder keeps its ad.
        FrameLayout container = (FrameLayout) inflater.inflate(R.layout.li_banner, parent, false);
        AdView adView = new AdView(activity);
        // The size is read when the holder is made, so a later size index affects only new banner
        // holders.
        adView.setAdSize(AdMobBannerSizeHolder.get().getSelectedSize());
        adView.setAdUnitId(BuildConfig.AD_BANNER_ID);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                FH.sendEvent(FH.EVENT_AD_FETCH_COMPLETE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                FH.adFetchFailed(errorCode);
            }
        });
        container.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        FH.sendEvent(FH.EVENT_AD_FETCH_BEGIN);
        // Loading starts as soon as the holder is created, before it is bound.
        adView.loadAd(new AdRequest.Builder().build());
        // A bare holder: onBindViewHolder returns early for it.
        return new RecyclerView.ViewHolder(container) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (!(viewHolder instanceof NewsFeedViewHolder)) return;
        NewsFeedViewHolder holder = (NewsFeedViewHolder) viewHolder;
        // The cast holds because only rows that are not BANNER get a NewsFeedViewHolder.
        Item item = (Item) rows.get(position);

        holder.text.setText(item.getText().getShortText());
        showPost(holder, item, activity, fragmentManager);
        NewsFeedHelper.showPhotos(item, holder.photosLayout, activity);
        holder.contentView.setOnClickListener(v -> Bus.event(new ClickOnPostEvent(item)));
        holder.text.setOnClickListener(v -> Bus.event(new ClickOnPostEvent(item)));
        holder.likes.setOnClickListener(v -> Bus.event(new ClickLikes()));
        holder.comments.setOnClickListener(v -> Bus.event(new ClickComments()));
        holder.reposts.setOnClickListener(v -> Bus.event(new ClickReposts()));
        // Set on every bind so a recycled holder does not keep the load-more view from an earlier
        // last row.
        holder.loadMoreView.setVisibility(isLoadMore && position == rows.size() - 1 ? View.VISIBLE : View.GONE);

        // showEstimate is fixed in the constructor, so the prompt stays on row 2 for the adapter's
        // whole life.
        if (position == ESTIMATE_POSITION && showEstimate) {
            // init() inflates the prompt; a holder that already has it keeps the user's answer.
            if (holder.estimateView.getChildCount() == 0) holder.estimateView.init();
            holder.estimateView.setVisibility(View.VISIBLE);
        } else {
            // Hides the prompt on other rows so a recycled holder does not carry it.
            holder.estimateView.setVisibility(View.GONE);
        }
    }

    /**
     * What a card and the detail screen show alike: date, counts, link, and the star, share and
     * download actions.
     */
    public static void showPost(NewsFeedViewHolder holder, Item item, BaseActivity activity, FragmentManager fragmentManager) {
        holder.date.setText(item.getDateStr(activity));
        // Counts are turned into text; an int passed to setText would be read as a resource id.
        holder.likeCount.setText(String.valueOf(item.getLikes().getCount()));
        holder.commentsCount.setText(String.valueOf(item.getComments().getCount()));
        holder.repostCount.setText(String.valueOf(item.getReposts().getCount()));
        showLink(holder, item.getLinkAttachment(), activity);
        holder.star.setSelected(item.isFavorite());
        holder.star.setOnClickListener(v -> FavoriteHelper.onClick(activity, fragmentManager, item, v));
        // Share gets the full text, not the card's short text.
        holder.share.setOnClickListener(v -> ShareHelper.get(activity)
                .execute(item.getPhotoAttachments(), item.getGifAttachments(), item.getText().getText()));
        holder.download.setOnClickListener(v -> new DownloadImageHelper(activity, item.getPhotoAttachments(), item.getGifAttachments()).execute());
    }

    /**
     * Hidden without a link; a tap opens it when some app can.
     */
    public static void showLink(NewsFeedViewHolder holder, Link link, BaseActivity activity) {
        if (link == null) {
            holder.linkView.setVisibility(View.GONE);
            return;
        }
        holder.linkView.setVisibility(View.VISIBLE);
        holder.linkTitle.setText(link.getTitle().getText());
        holder.linkBody.setText(link.getUrl().getUrl());
        holder.linkView.setOnClickListener(v -> {
            // The URL is parsed when tapped; when no app can handle it the tap does nothing.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.getUrl().getUrl()));
            if (IntentUtils.isIntentAvailable(activity, intent)) {
                activity.startActivity(intent);
            }
        });
    }
}
