/*
 * Connects ItemsFeedFragment's view fields to views in the inflated layout and routes clicks on
 * the to-top view to onToTopClick; unbind detaches the click listener and nulls the fields.
 */
package com.app.social.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.social.R;

public class ItemsFeedFragment_ViewBinding implements Unbinder {
  private ItemsFeedFragment target;

  private View view7f090127;

  public ItemsFeedFragment_ViewBinding(final ItemsFeedFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.error = Utils.findRequiredView(source, R.id.error_view, "field 'error'");
    target.errorDesc = Utils.findRequiredViewAsType(source, R.id.tv_error_decs, "field 'errorDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.to_top, "field 'toTop' and method 'onToTopClick'");
    target.toTop = view;
    // Keeps the to-top view so unbind can remove its listener.
    view7f090127 = view;
    // The debouncing listener ignores repeat clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onToTopClick();
      }
    });
  }

  @Override
  public void unbind() {
    ItemsFeedFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.progress = null;
    target.error = null;
    target.errorDesc = null;
    target.toTop = null;

    view7f090127.setOnClickListener(null);
    view7f090127 = null;
  }
}
