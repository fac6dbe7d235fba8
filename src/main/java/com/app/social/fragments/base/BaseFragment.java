/*
 * Base for the app's fragments, driven by the FragmentInfo each subclass returns. onAttach stores
 * that info, and later callbacks read it. onCreate sets the title, onCreateView inflates the
 * layout and binds views, and onResume and onPause subscribe to and unsubscribe from the Bus when
 * the info asks for it. onDestroy disposes the shared subscriptions, so fragmentInfo must be set
 * before any of these run.
 */
package com.app.social.fragments.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.app.social.R;
import com.app.social.utils.Bus;
import com.app.social.utils.FragmentInfo;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseFragment extends Fragment {

    /**
     * Subclasses add their subscriptions here, and all are disposed in onDestroy before
     * super.onDestroy runs.
     */
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();

    FragmentInfo fragmentInfo;
    Activity activity;

    public abstract FragmentInfo getFragmentInfo();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        fragmentInfo = getFragmentInfo();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Cached so that onResume can reset the title without fetching the activity again.
        activity = getActivity();
        activity.setTitle(fragmentInfo.getTitleId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(fragmentInfo.getLayoutId(), container, false);
        ButterKnife.bind(this, layout);

        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();

        setHasOptionsMenu(true);
        // The flag is read on each resume, so the fragment is subscribed only between onResume and
        // onPause.
        if (fragmentInfo.isNeedBusInit()) {
            Bus.subscribe(this);
        }

        // set title in case of returning from the next fragment
        activity.setTitle(fragmentInfo.getTitleId());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (fragmentInfo.isNeedBusInit()) {
            // Matches the subscribe in onResume with the same check, so every subscribe is paired
            // with an unsubscribe.
            Bus.unsubscribe(this);
        }
    }

    @CallSuper
    @Override
    public void onDestroy() {
        if (compositeDisposable != null)
            compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);

        // R.menu.empty means no menu, and any other id is inflated into the action bar.
        if (fragmentInfo.getActionBarMenuId() != R.menu.empty) {
            inflater.inflate(fragmentInfo.getActionBarMenuId(), menu);
        }
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, which is null while the fragment is not attached.
        return getActivity();
    }

    protected int getColor(int colorId)
    {
        return getResources().getColor(colorId);
    }

    protected String[] getStringArray(int resourceId)
    {
        return getResources().getStringArray(resourceId);
    }

    public void finish() {
        // Pops the top entry of the activity's back stack, which closes this fragment only if it
        // is that entry.
        getActivity().getSupportFragmentManager().popBackStack();
    }

}
