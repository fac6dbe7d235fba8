/*
 * Binds the fragment's RecyclerView and progress view by id from the inflated layout, and unbind
 * clears both fields again.
 */
package com.app.social.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.social.R;

public class AppsListFragment_ViewBinding implements Unbinder {

    private AppsListFragment target;

    public AppsListFragment_ViewBinding(AppsListFragment target, View source) {
        this.target = target;

        // The required-view lookup throws if the id is missing from the layout or the view has
        // another type, naming the field in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_app_list, "field 'mRecyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredView(source, R.id.progress, "field 'progressBar'");
    }

    @Override
    public void unbind() {
        AppsListFragment target = this.target;
        // unbind works only once: the first call clears target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.progressBar = null;
    }
}
