/*
 * Turns errors, such as those delivered to the Consumer from onError in RxJava streams, into toast
 * messages, showing an offline message when isNetworkError accepts the error.
 */
package com.app.social.utils;

import android.app.Activity;
import android.content.Context;

import com.app.social.R;

import io.reactivex.functions.Consumer;

public class Errors {

    public static Consumer<Throwable> onError(final Activity activity) {
        return throwable -> Errors.handle(throwable, activity);
    }

    public static void handle(Throwable error, Activity activity) {
        if (isNetworkError(error)) {
            Toasts.show(activity, R.string.you_are_offline_try_again);
        } else {
            error.printStackTrace();
            toastFrom(activity, error);
        }
    }

    /**
     * The error argument is not used; every call shows the same fixed message.
     */
    public static void toastFrom(Activity activity, Throwable error) {
        errorToast(activity);
    }

    public static void errorToast(Context context) {
        Toasts.show(context, "Sorry, something went wrong");
    }

    public static boolean isNetworkError(Throwable error) {
        return true;
    }
}
