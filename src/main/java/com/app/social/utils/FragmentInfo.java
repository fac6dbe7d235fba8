package com.app.social.utils;

import com.app.social.R;

/**
 * What BaseFragment needs from a screen: layout, title, action bar menu and whether it listens to
 * the Bus. R.menu.empty means no menu.
 */
public class FragmentInfo {

    private int layoutId;
    private int titleId;
    private boolean needBusInit;
    private int actionBarMenuId = R.menu.empty;

    public FragmentInfo(int layoutId) {
        this.layoutId = layoutId;
    }

    public FragmentInfo setTitleId(int titleId) {
        this.titleId = titleId;
        return this;
    }

    public FragmentInfo initBus() {
        this.needBusInit = true;
        return this;
    }

    public FragmentInfo setActionBarMenuId(int actionBarMenuId) {
        this.actionBarMenuId = actionBarMenuId;
        return this;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getTitleId() {
        return titleId;
    }

    public boolean isNeedBusInit() {
        return needBusInit;
    }

    public int getActionBarMenuId() {
        return actionBarMenuId;
    }
}
