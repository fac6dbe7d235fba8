/*
 * Abstract base for RecyclerView feed adapters. Subclasses track the visible item range, append or
 * replace posts, and look up items by position. The load-more flag lives here, defaults to false,
 * and is set from outside through setLoadMore.
 */
package com.app.social.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.app.social.models.Item;

import java.util.List;

public abstract class BaseFeedAdapter extends RecyclerView.Adapter {

    public abstract void setLastVisibleItem(int lastVisibleItem);

    public abstract  void setFirstVisibleItem(int firstVisibleItem);

    public abstract void addBlogPosts(List<Item> posts);

    public abstract void setBlogPosts (List<Item> blogPosts);

    public abstract Object getItem(int position);

    protected boolean isLoadMore = false;

    public void setLoadMore (boolean loadMore) {this.isLoadMore = loadMore;}
}
