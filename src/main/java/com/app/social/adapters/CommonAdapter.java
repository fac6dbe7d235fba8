/*
 * Generic list adapter that serves both RecyclerView and the older Adapter interface from one list
 * of items. Holders come from the creator function given at construction. Every bind, whether
 * through onBindViewHolder or getView, stores the item on the holder with setData and then calls
 * draw. The list is kept by reference, so the add and rewrite methods change the caller's list as
 * well. Those methods need the list to be non-null, even though the count methods treat null as
 * empty.
 */
package com.app.social.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.app.social.adapters.holders.DrawingViewHolder;

import io.reactivex.functions.Function;

import java.util.List;

import timber.log.Timber;

public class CommonAdapter<T, VH extends DrawingViewHolder<T>> extends RecyclerView.Adapter<VH> implements Adapter {

    final Function<ViewGroup, VH> creator;
    List<T> items;

    public CommonAdapter(final Function<ViewGroup, VH> creator, List<T> items) {
        this.creator = creator;
        this.items = items;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // If the creator throws, the stack trace is printed and null is returned.
        VH holder = null;
        try {
            holder = creator.apply(parent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        T data = items.get(position);
        holder.setData(data);
        holder.draw(position, data);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void addFirst(T blogPost) {
        items.add(0, blogPost);
        notifyItemInserted(0);
    }

    public void add(T blogPost) {
        items.add(blogPost);
        Timber.d("notifying on %d", getItemCount() - 1);
        // The new item sits at the old size, so with 4 items the insert is reported at index 4.
        notifyItemInserted((getItemCount() - 1));
    }

    public void add(int index, T blogPost) {
        items.add(index, blogPost);
        notifyItemInserted(index);
    }

    public List<T> getData() {
        return items;
    }

    public T getLastItem() {
        return getItemCount() > 0 ? items.get(getItemCount() - 1) : null;
    }

    public void addAll(List<T> items) {
        // The size is read before adding so the reported range starts at the old end: with 10
        // items and 3 added, positions 10 to 12 are announced.
        int curSize = getItemCount();
        // The this prefix is needed because the parameter shadows the field.
        this.items.addAll(items);
        notifyItemRangeInserted(curSize, items.size());
    }

    public void rewriteItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getCount() {
        return this.getItemCount();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds a new holder on each call through the same creator; convertView is not used.
        VH holder = null;
        try {
            holder = creator.apply(parent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        T data = items.get(position);
        holder.setData(data);
        holder.draw(position, data);
        return holder.itemView;
    }

    @Override
    public boolean isEmpty() {
        return this.items == null || this.items.size() == 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
