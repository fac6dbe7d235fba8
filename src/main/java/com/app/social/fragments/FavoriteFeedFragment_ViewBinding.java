/*
 * Binds the favorites screen's swipe container, list, progress view, error view and error text by
 * id, and clears all five on unbind. Each view is looked up once when the binding is built, and
 * the fragment then uses these fields directly.
 */
package com.app.social.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.social.R;

public class FavoriteFeedFragment_ViewBinding implements Unbinder {

    private FavoriteFeedFragment target;

    public FavoriteFeedFragment_ViewBinding(FavoriteFeedFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is of another type,
        // so the layout must hold all five views.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
        target.error = Utils.findRequiredView(source, R.id.error_view, "field 'error'");
        target.errorDesc = Utils.findRequiredViewAsType(source, R.id.tv_error_decs, "field 'errorDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is cleared first, so a second unbind throws instead of clearing fields twice,
        // and views left in the fragment are released.
        FavoriteFeedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.progress = null;
        target.error = null;
        target.errorDesc = null;
    }
}
