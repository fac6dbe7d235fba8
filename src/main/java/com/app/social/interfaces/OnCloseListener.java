/*
 * Callback with a single no-argument method, onClose.
 */
package com.app.social.interfaces;

public interface OnCloseListener {
    void onClose();
}
