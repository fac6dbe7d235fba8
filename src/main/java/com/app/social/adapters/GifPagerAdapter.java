/*
 * Serves a fixed list of GifView pages: the page at each position is added to the pager and
 * returned as its own key, removed again when the pager drops it, and matched by identity in
 * isViewFromObject.
 */
package com.app.social.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.app.social.widgets.GifView;

import java.util.List;

/**
 * Pages are built in advance. instantiateItem attaches an existing view instead of creating one.
 */
public class GifPagerAdapter extends PagerAdapter {

    List<GifView> pages;

    public GifPagerAdapter(List<GifView> pages) {
        this.pages = pages;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GifView view = pages.get(position);
        // The page must have no parent here; destroyItem removing it keeps a reused page addable.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
