/*
 * Static helpers for converting dp to pixels and for hiding the soft keyboard.
 */
package com.app.social.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class AndroidUtils {

    /**
     * Converts dp to pixels with the screen density, rounded.
     */
    public static int dp(int dp) {
        // Uses the system density rather than a Context's: at density 2.625, 16 dp gives 42
        // pixels.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view's window token names the window whose keyboard is hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
