/*
 * Shows the stored favorite posts in the feed's list and ad-banner adapter, with pull-to-refresh
 * and a reload menu action. refresh wraps Item.getFavoriteItems in an Observable, runs it on io
 * and gives the items to the adapter on the main thread, showing the error view when the list is
 * empty. The subscription field guards against overlapping loads: a new load starts only when none
 * is pending, unless it is forced. Bus events from list rows open the photo, GIF or post-detail
 * screen, and a connection event shows a snackbar.
 */
package com.app.social.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.app.social.R;
import com.app.social.activitys.GifActivity;
import com.app.social.activitys.PhotoActivity;
import com.app.social.activitys.PostDetailActivity;
import com.app.social.activitys.base.BaseActivity;
import com.app.social.ad.admob.banner.PostWithAdMobBannersRecyclerAdapter;
import com.app.social.api.response.VkItemsResponse;
import com.app.social.api.response.VkItemsResponseHolder;
import com.app.social.event.ClickOnGifEvent;
import com.app.social.event.ClickOnPhotoEvent;
import com.app.social.event.ClickOnPostEvent;
import com.app.social.event.OnConnectionChangedEvent;
import com.app.social.fragments.base.BaseFragment;
import com.app.social.fragments.popups.SimplePopup;
import com.app.social.models.Item;
import com.app.social.utils.Errors;
import com.app.social.utils.FH;
import com.app.social.utils.FragmentInfo;
import com.app.social.utils.NetworkWatcher;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FavoriteFeedFragment extends BaseFragment {

    /**
     * Holds the load in flight, or null when idle; refresh checks it to skip duplicate requests,
     * and doOnEach clears it when the load emits or ends.
     */
    private Disposable subscription;

    private PostWithAdMobBannersRecyclerAdapter mAdapter;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.progress)
    View progress;

    @BindView(R.id.error_view)
    View error;
    @BindView(R.id.tv_error_decs)
    TextView errorDesc;

    /**
     * Latest list handed to the adapter; it starts empty and is replaced as a whole by each load.
     */
    private List<Item> items;

    private ProgressDialog progressDialog;

    @Override
    public FragmentInfo getFragmentInfo() {
        // The menu set here supplies the action_reload item handled in onOptionsItemSelected.
        return new FragmentInfo(R.layout.frg_newsfeed)
                .setTitleId(R.string.app_name)
                .initBus()
                .setActionBarMenuId(R.menu.reload);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Without a network only a popup is shown, and the setup and first load below still run.
        if (!NetworkWatcher.isNetworkAvailable(getActivity())) {
            SimplePopup.show(getFragmentManager()
                    , -1
                    , getString(R.string.no_internet_title)
                    , getString(R.string.no_internet_message)
                    , getString(R.string.no_internet_positive)
                    , "");

        }
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);


        // A swipe passes visible=false, so the swipe indicator, not the full-screen progress view,
        // marks the load, and a load already running is left alone.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(false);
            }
        });

        items = new ArrayList<>();

        mAdapter = new PostWithAdMobBannersRecyclerAdapter((BaseActivity) getActivity(), getFragmentManager());

        mRecyclerView.setAdapter(mAdapter);


        // The first load on display shows the progress view and hides the list until results
        // arrive.
        refresh(true);

        FH.sendEvent(FH.EVENT_OPEN_FAVORITE_SCREEN);

        // The text is set here, but the error view only appears when a load returns no items.
        errorDesc.setText(R.string.no_favorite_items_error_desc);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);

            case R.id.action_reload:
                // Forcing disposes of any pending load, so the reload starts at once instead of
                // being skipped.
                refresh(true, true);
                return true;
        }
    }

    private void refresh(boolean visible) {
        refresh(visible, false);
    }

    /**
     * visible switches to the full-screen progress view, and force cancels a running load first;
     * without force, a call made while subscription is non-null does nothing, so repeated swipes
     * cannot start parallel loads.
     */
    private void refresh(boolean visible, boolean force) {

        if (force && subscription != null) {
            subscription.dispose();
            subscription = null;
        }

        if (subscription == null) {

            if (visible) {
                progress.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                showContent();
            }

            subscription = getNewsFeedItems()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnEach(notification -> {
                        if (visible) {
                            progress.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        subscription = null;
                    }).subscribe(itemsHolder -> {
                        // Each emission replaces the whole list in the adapter rather than
                        // appending to it.
                        VkItemsResponse response = itemsHolder.getResponse();

                        items = response.getItems();

                        mAdapter.setBlogPosts(items);

                        mSwipeRefreshLayout.setRefreshing(false);

                        // An empty list shows the error view with the no-favorites text, and any
                        // item brings the list back.
                        if (items.size() <= 0) {
                            showError();
                        } else {
                            showContent();
                        }

                    }, Errors.onError(getActivity()));
            // Also kept in compositeDisposable with the fragment's other subscriptions, besides
            // the field used for the duplicate check.
            compositeDisposable.add(subscription);
        }
    }

    private void showError() {
        mSwipeRefreshLayout.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        error.setVisibility(View.GONE);
    }

    /**
     * Emits one holder around the favorites and then completes; the lookup runs only when
     * subscribed, so it runs on the io scheduler here.
     */
    private Observable<VkItemsResponseHolder> getNewsFeedItems() {
        return Observable.create(new ObservableOnSubscribe<VkItemsResponseHolder>() {
            @Override
            public void subscribe(ObservableEmitter<VkItemsResponseHolder> e) throws Exception {
                List<Item> items = Item.getFavoriteItems();

                e.onNext(new VkItemsResponseHolder(new VkItemsResponse(Integer.MAX_VALUE, items)));

                e.onComplete();
            }

        });
    }

    @Subscribe
    public void onPhotoClick(ClickOnPhotoEvent event) {
        Intent i = new Intent(getActivity(), PhotoActivity.class);
        i.putParcelableArrayListExtra("photos", (ArrayList<? extends Parcelable>) event.getPhotos());
        i.putExtra("selected_position", event.getPosition());
        getActivity().startActivity(i);
    }

    @Subscribe
    public void onGifClick(ClickOnGifEvent event) {
        GifActivity.start(getContext(), event);
    }

    @Subscribe
    public void onPostClick(ClickOnPostEvent event) {
        Intent i = new Intent(getActivity(), PostDetailActivity.class);
        i.putExtra("item", event.getItem());
        getActivity().startActivity(i);
    }

    /**
     * The snackbar appears only when the connection returns and stays until dismissed, since it is
     * indefinite.
     */
    @Subscribe
    public void onConnectionChange(OnConnectionChangedEvent event) {
        if (event.isHaveConnection()) {
            Snackbar.make(getView(), R.string.on_live, Snackbar.LENGTH_INDEFINITE).show();
        }
    }
}
