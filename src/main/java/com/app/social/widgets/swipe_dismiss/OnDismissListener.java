/*
 * Callback that ImageViewerView fires when a release passes its dismiss distance.
 */
package com.app.social.widgets.swipe_dismiss;

public interface OnDismissListener {
    void onDismiss();
}
