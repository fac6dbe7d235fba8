/*
 * Wires a NewOurAppBigView to its views. The two-argument constructor looks up each required child
 * under source and stores the two text views and the image view in the target's fields. It then
 * attaches debouncing click listeners that forward to target.ignore, onSkipClick and
 * onInstallClick. The clickable views are kept so unbind can detach their listeners, and unbind
 * may succeed only once.
 */
package com.app.social.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.social.R;

public class NewOurAppBigView_ViewBinding implements Unbinder {
    private NewOurAppBigView target;

    private View view7f0900ca;
    private View view7f090061;
    private View view7f09005e;

    public NewOurAppBigView_ViewBinding(NewOurAppBigView target) {
        // Uses the target itself as the search root, so every id looked up below must sit inside
        // the target's own hierarchy.
        this(target, target);
    }

    public NewOurAppBigView_ViewBinding(final NewOurAppBigView target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text only names the field in that error.
        target.name = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'name'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.tv_app_desc, "field 'desc'", TextView.class);
        target.photo = Utils.findRequiredViewAsType(source, R.id.ad_app_photo, "field 'photo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.new_our_app, "method 'ignore'");
        // Kept in a field so unbind can remove this listener; the local view variable is reused
        // for the next lookup.
        view7f0900ca = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so ignore is not run twice for one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ignore();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_skip, "method 'onSkipClick'");
        view7f090061 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSkipClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_install_now, "method 'onInstallClick'");
        view7f09005e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInstallClick();
            }
        });
    }

    @Override
    public void unbind() {
        NewOurAppBigView target = this.target;
        if (target == null) {
            // A repeat call fails here, because the first call already nulled target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the views are released, so a second unbind always reaches the check above.
        this.target = null;

        target.name = null;
        target.desc = null;
        target.photo = null;

        // Detaching the listeners drops their references to the target, so the clicks stop
        // reaching it after unbind.
        view7f0900ca.setOnClickListener(null);
        view7f0900ca = null;
        view7f090061.setOnClickListener(null);
        view7f090061 = null;
        view7f09005e.setOnClickListener(null);
        view7f09005e = null;
    }
}
