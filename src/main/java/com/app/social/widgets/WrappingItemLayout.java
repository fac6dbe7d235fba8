package com.app.social.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

import com.app.social.R;
import com.app.social.utils.AndroidUtils;

/**
 * Lays out an Adapter's views as a grid. setAdapter clears the children and rebuilds every row,
 * placing mColumns views in each horizontal row. When mDividerSize is positive, it adds horizontal
 * lines between rows and vertical lines between cells. The inner Observer rebuilds the whole grid
 * on each data change or invalidation, and setColumns and setFillWithSpace trigger a rebuild
 * through it. Each view is requested with a null convertView, so no view is reused between
 * rebuilds.
 */
public class WrappingItemLayout extends LinearLayout {
    private Observer mObserver = new Observer();
    private Adapter mAdapter;
    private int mColumns = 1;
    private boolean mFillWithSpace = false;
    private int mDividerColor;
    private int mDividerSize;
    private boolean mIsNeedLastDivider;

    public WrappingItemLayout(Context context) {
        super(context);
        init(context, null);
    }

    public WrappingItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WrappingItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // A size of 1dp makes dividers visible by default; any code path that sees zero skips
        // every divider.
        mDividerColor = context.getResources().getColor(R.color.t_light_primary);
        mDividerSize = AndroidUtils.dp(1);
        mIsNeedLastDivider = true;
    }

    public void setAdapter(Adapter adapter) {
        removeAllViewsInLayout();
        // Unregistering also matters when the observer passes the same adapter back in:
        // DataSetObservable throws if an observer is registered twice.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        // The observer keeps its own copy of the adapter so that its callbacks can hand it back to
        // this method.
        mObserver.setAdapter(mAdapter);
        if (mAdapter == null) {
            requestLayout();
            return;
        }
        mAdapter.registerDataSetObserver(mObserver);

        LinearLayout lineLayout = null;
        // c counts the cells in the current row and is reset to zero each time a full row is
        // flushed.
        int c = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // A row is added to this layout only when the next item needs a new row. For example,
            // with 5 items and 2 columns, rows A and B are flushed at i=2 and i=4, and row C (item
            // 4) is left for after the loop.
            if (lineLayout == null || c == mColumns) {
                if (lineLayout != null) {
                    c = 0;
                    if (mDividerSize > 0) {
                        // With 5 items and 2 columns, isLastRow(4) is true because 5-4 < 2, while
                        // isLastRow(2) is false because 5-2 = 3.
                        if (!isLastRow(i) || isLastRow(i) && mIsNeedLastDivider) {
                            // Если в layout есть хоть одно view то добавляем разделитель
                            if (getChildCount() != 0)
                                addView(createHorizontalDivider());
                        }
                    }

                    addView(lineLayout);
                }
                lineLayout = createNewLinearLayout();
            }
            View view = mAdapter.getView(i, null, lineLayout);
            // Each cell gets weight 1, so the cells in a row share its width equally.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            view.setLayoutParams(lp);
            // lp is the same object already set on the view, so this later change still takes
            // effect.
            lp.gravity = Gravity.BOTTOM;
            // This puts a vertical divider before every cell except the first one in its row.
            if (mDividerSize > 0 && (c > 0 && c < mColumns)) {
                lineLayout.addView(createVerticalDivider());
            }
            lineLayout.addView(view);
            c++;
        }
        // The last row is never flushed inside the loop, so it is added here; it stays null only
        // when the adapter is empty.
        if (lineLayout != null) {
            if (mDividerSize > 0) {
                // Если в layout есть хоть одно view то добавляем разделитель
                if (getChildCount() != 0)
                    addView(createHorizontalDivider());

            }
            // With fill on, a short last row gets a spacer whose weight is mColumns - c. For
            // example, 1 item in 2 columns gives a spacer of weight 1, so the item keeps the same
            // width as a cell in a full row.
            if (c != mColumns && mFillWithSpace) {
                lineLayout.addView(createVerticalDivider());
                View view = new View(getContext());
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, mColumns - c));
                lineLayout.addView(view);
                addView(lineLayout);
            } else {
                addView(lineLayout);
            }
            // The trailing line goes after the last row, so a grid with rows A, B and C ends A,
            // line, B, line, C, line.
            if (mDividerSize > 0 && mIsNeedLastDivider) {
                addView(createHorizontalDivider());
            }
        }
        requestLayout();
    }

    private boolean isLastRow(int position) {
        // True when fewer than mColumns items remain from this position onward.
        return mAdapter.getCount() - position < mColumns;
    }

    private View createVerticalDivider() {
        return innerCreateDivider(false);
    }

    private View createHorizontalDivider() {
        return innerCreateDivider(true);
    }

    private View innerCreateDivider(boolean horizontal) {
        View dividerLine = new View(getContext());
        dividerLine.setBackgroundColor(mDividerColor);
        dividerLine.setLayoutParams(new LinearLayout.LayoutParams(
                horizontal ? LinearLayout.LayoutParams.MATCH_PARENT : mDividerSize,
                horizontal ? mDividerSize : LinearLayout.LayoutParams.MATCH_PARENT));
        return dividerLine;
    }

    private LinearLayout createNewLinearLayout() {
        LinearLayout lineLayout = new LinearLayout(getContext());
        lineLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        lineLayout.setOrientation(LinearLayout.HORIZONTAL);
        lineLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        return lineLayout;
    }

    /**
     * Rebuilds immediately through the observer; with no adapter set, this only clears the
     * children.
     */
    public void setColumns(int columns) {
        mColumns = columns;
        mObserver.onChanged();
    }

    public void setFillWithSpace(boolean fillWithSpace) {
        mFillWithSpace = fillWithSpace;
        mObserver.onChanged();
    }

    /**
     * Rebuilds the whole layout from scratch on any notification instead of updating single cells.
     */
    private class Observer extends DataSetObserver {
        private Adapter mAdapter;

        public void setAdapter(Adapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public void onChanged() {
            super.onChanged();
            // Rebuild the outer layout with the current adapter
            WrappingItemLayout.this.setAdapter(mAdapter);
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            // Invalidation is handled the same way as a change, by a full rebuild with the stored
            // adapter.
            WrappingItemLayout.this.setAdapter(mAdapter);
        }
    }
}
