/*
 * Wraps a ViewPager it creates itself and decides, gesture by gesture, whether touches go to the
 * pager or become a dismiss drag. onInterceptTouchEvent records the down point and takes the
 * gesture once isVerticalDrag holds; onTouchEvent then moves the pager by the vertical offset and,
 * on release, either calls the listener or animates back. setUrls must run first, because
 * isVerticalDrag returns false while no adapter is set.
 */
package com.app.social.widgets.swipe_dismiss;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.app.social.adapters.PhotoPagerAdapter;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * A pager of photos. A mostly vertical drag on a photo that is not zoomed in moves the pager with
 * the finger; released beyond a quarter of the height it dismisses, else it springs back.
 */
public class ImageViewerView extends FrameLayout {

    private final ViewPager pager;
    private final int touchSlop;
    private PhotoPagerAdapter adapter;
    private OnDismissListener onDismissListener;
    private float startX, startY;
    /**
     * Set once a move passes the vertical test; cleared on each down and again on up or cancel.
     */
    private boolean dragging;

    public ImageViewerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movement within the system touch slop never counts, so taps and small jitters do not
        // start a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrls(List<PhotoView> pages, int position, ViewPager.OnPageChangeListener listener) {
        adapter = new PhotoPagerAdapter(pages);
        pager.setAdapter(adapter);
        pager.setCurrentItem(position, false);
        // The listener is added alongside any registered by earlier calls.
        pager.addOnPageChangeListener(listener);
    }

    public void setImageMargin(int margin) {
        pager.setPageMargin(margin);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    private boolean isVerticalDrag(MotionEvent ev) {
        // Example with slop 8: start (100, 100), now (110, 160) gives dx 10, dy 60; 60 > 8 and 60
        // > 20, so it is a drag unless two fingers are down or the current photo is zoomed.
        float dx = Math.abs(ev.getRawX() - startX);
        float dy = Math.abs(ev.getRawY() - startY);
        return adapter != null && ev.getPointerCount() == 1 && dy > touchSlop && dy > 2 * dx
                && !adapter.isScaled(pager.getCurrentItem());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startX = ev.getRawX();
            startY = ev.getRawY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragging = isVerticalDrag(ev);
        }
        // Returning true takes the rest of the gesture from the pager, which receives a cancel,
        // and later moves come to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // dy keeps its sign so the pager follows the finger up or down; only its absolute value
        // decides the release.
        float dy = ev.getRawY() - startY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // Re-checks here for gestures that reach this view without being intercepted,
                    // such as when no child took the down event.
                    dragging = isVerticalDrag(ev);
                }
                if (dragging) {
                    pager.setTranslationY(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example: height 2000 gives a threshold of 500, so releasing 600 px from the
                // start dismisses and 400 px springs back; with no listener set it always springs
                // back.
                if (dragging && Math.abs(dy) > getHeight() / 4f && onDismissListener != null) {
                    onDismissListener.onDismiss();
                } else {
                    pager.animate().translationY(0).start();
                }
                dragging = false;
                break;
        }
        // Consumes every event so the up that ends a drag always arrives here.
        return true;
    }
}
