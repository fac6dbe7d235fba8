/*
 * Pager adapter over a fixed list of prebuilt zoomable PhotoView pages. A page is added to the
 * pager when it is instantiated and removed when it is destroyed. The page view itself is the key
 * object the pager tracks.
 */
package com.app.social.adapters;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {

    List<PhotoView> pages = null;

    public PhotoPagerAdapter(List<PhotoView> pages) {
        this.pages = pages;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        PhotoView view = pages.get(position);
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works as an identity check because instantiateItem returns the view itself as the key.
        return view.equals(object);
    }

    public boolean isScaled(int position) {
        // Positions past the end count as not scaled; a scale above 1 means the page is zoomed in.
        PhotoView photoView = pages.size() > position ? pages.get(position) : null;
        if (photoView == null) {
            return false;
        }
        return photoView.getScale() > 1;
    }

    public String getUrl(int position) {
        return null;
    }

    public void resetScale(int position) {
    }
}
