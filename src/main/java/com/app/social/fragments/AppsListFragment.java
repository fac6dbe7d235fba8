/*
 * Shows a vertical list of groups fetched from the database client, with this app's own group
 * filtered out. onViewCreated sets the layout manager once. Each onResume shows the progress view,
 * requests the list again and swaps the progress view for the list when the first notification
 * arrives. Results pass through removeSelf before a new CommonAdapter with GroupHolder is
 * installed, and failures go to the shared error handler. The request is kept in
 * compositeDisposable alongside the fragment's other subscriptions.
 */
package com.app.social.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.social.BuildConfig;
import com.app.social.R;
import com.app.social.adapters.CommonAdapter;
import com.app.social.adapters.holders.GroupHolder;
import com.app.social.api.Api;
import com.app.social.api.ConnectionToFirebase;
import com.app.social.fragments.base.BaseFragment;
import com.app.social.models.Group;
import com.app.social.utils.Errors;
import com.app.social.utils.FragmentInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AppsListFragment extends BaseFragment {

    /**
     * Taken from the database client because getGroups is a path under that host, not the VK one.
     */
    protected Api api = ConnectionToFirebase.getInstance().getRestApi();

    @BindView(R.id.rv_app_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.progress)
    View progressBar;

    @Override
    public FragmentInfo getFragmentInfo() {
        return new FragmentInfo(R.layout.frg_apps_list)
                .setTitleId(R.string.our_apps);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reset on every resume, so returning to the screen shows the progress view again until
        // the new list arrives.
        progressBar.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);


        // The request runs on the io scheduler and its notifications come back on the main thread,
        // where the views may be changed.
        compositeDisposable.add(api.getGroups()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnEach(notification -> {
                    progressBar.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                })
                .map(removeSelf())
                .subscribe(groups -> {
                    CommonAdapter adapter = new CommonAdapter(GroupHolder.CREATOR, groups);
                    mRecyclerView.setAdapter(adapter);
                }, Errors.onError(getActivity())));

    }

    // Drops this app's own group from the list
    private Function<List<Group>, List<Group>> removeSelf() {
        // Returns a new list in the input order and leaves the input untouched; an empty input
        // gives an empty list.
        return groups -> {
            List<Group> newList = new ArrayList<>();

            for (Group g : groups) {
                // The id is compared as its decimal string, so only an exact match to GROUP_ID
                // is dropped.
                if (!TextUtils.equals(BuildConfig.GROUP_ID,
                        Long.toString(g.getId()))) {
                    newList.add(g);
                }
            }

            return newList;
        };
    }
}
