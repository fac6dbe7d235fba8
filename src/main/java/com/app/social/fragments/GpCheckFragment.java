/*
 * Loads a fixed set of posts from the group's wall through VK's wall.getById and shows them with
 * the same ad-banner adapter as the feed screens. The post numbers come from the
 * posts_id_for_check array resource and the access token from the remote config key "ser_k".
 * onViewCreated installs the layout manager and adapter and loads once, and pull-to-refresh
 * repeats the load. A failure switches to the error view before the shared error handler runs. Row
 * click events open the photo, GIF or post-detail screen.
 */
package com.app.social.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.app.social.BuildConfig;
import com.app.social.R;
import com.app.social.activitys.GifActivity;
import com.app.social.activitys.PhotoActivity;
import com.app.social.activitys.PostDetailActivity;
import com.app.social.activitys.base.BaseActivity;
import com.app.social.ad.admob.banner.PostWithAdMobBannersRecyclerAdapter;
import com.app.social.api.Api;
import com.app.social.api.ConnectionToVkApi;
import com.app.social.event.ClickOnGifEvent;
import com.app.social.event.ClickOnPhotoEvent;
import com.app.social.event.ClickOnPostEvent;
import com.app.social.fragments.base.BaseFragment;
import com.app.social.models.Item;
import com.app.social.utils.Errors;
import com.app.social.utils.FirebaseConfigHelper;
import com.app.social.utils.FragmentInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class GpCheckFragment extends BaseFragment {

    /**
     * Taken from the VK client because wall.getById is a VK method path.
     */
    protected Api api = ConnectionToVkApi.getInstance().getRestApi();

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

    private List<Item> items;

    @Override
    public FragmentInfo getFragmentInfo() {
        return new FragmentInfo(R.layout.frg_newsfeed)
                .setTitleId(R.string.app_name)
                .initBus();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);


        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);


        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Every swipe calls refresh again with no check for a load already running.
                refresh();
            }
        });

        items = new ArrayList<>();

        mAdapter = new PostWithAdMobBannersRecyclerAdapter((BaseActivity) getActivity(), getFragmentManager());

        mRecyclerView.setAdapter(mAdapter);

        refresh();

        // The text shows only if a request fails, since an empty result still shows the list.
        errorDesc.setText(R.string.no_items_error_desc);
    }


    private void refresh() {

        // Build a comma-separated list of "<owner>_<post>" ids for wall.getById
        int[] postIds = getResources().getIntArray(R.array.posts_id_for_check);

        String ids = "";
        for (int i = 0; i < postIds.length - 1; i++) {
            ids += "-" + BuildConfig.GROUP_ID + "_" + postIds[i] + ",";
        }
        ids += "-" + BuildConfig.GROUP_ID + "_" + postIds[postIds.length - 1];

        // The token is read from remote config on each refresh, so a changed value is used by the
        // next load.
        String serKey = FirebaseConfigHelper.get().getConfig().getString("ser_k");

        compositeDisposable.add(api.getPostsById(ids, serKey)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnEach(notification -> {
                    progress.setVisibility(View.GONE);
                })
                .subscribe(response -> {
                    // Unlike the favorites screen, an empty result still shows the list rather
                    // than the error view.
                    items = response.getItems();

                    mAdapter.setBlogPosts(items);

                    mSwipeRefreshLayout.setRefreshing(false);

                    showContent();
                }, error -> {
                    showError();
                    Errors.onError(getActivity()).accept(error);
                }));
    }

    private void showError() {
        mSwipeRefreshLayout.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        error.setVisibility(View.GONE);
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
}
