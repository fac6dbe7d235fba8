package com.app.social.interfaces;

/**
 * Button callbacks of SimplePopupWithListener, each given the object passed to show.
 */
public interface OnPopupSelectListener<T> {
    void onPositive(T value);

    void onNegative(T value);

    void onNeutral(T value);
}
