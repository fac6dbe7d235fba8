/*
 * Base holder for CommonAdapter: the adapter stores each item with setData, then calls draw with
 * its position so subclasses can render it.
 */
package com.app.social.adapters.holders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class DrawingViewHolder<T> extends RecyclerView.ViewHolder {
    protected T data;

    public void setData(T data) {
        this.data = data;
    }

    public DrawingViewHolder(View itemView) {
        super(itemView);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    public abstract void draw(int position, T data);
}
