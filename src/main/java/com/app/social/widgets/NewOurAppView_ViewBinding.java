/*
 * Wires a NewOurAppView to its layout. The name, description and photo views are stored in the
 * target's fields. The skip button is routed to onSkipClick, and both the install button and the
 * card root are routed to onInstallClick, as the view's OnClick annotations declare. unbind clears
 * all of these and may succeed only once.
 */
package com.app.social.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.social.R;

public class NewOurAppView_ViewBinding implements Unbinder {
    private NewOurAppView target;

    private View view7f090061;
    private View view7f09005e;
    private View view7f0900ca;

    public NewOurAppView_ViewBinding(NewOurAppView target) {
        this(target, target);
    }

    public NewOurAppView_ViewBinding(final NewOurAppView target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if its id is missing from source or names a view of another
        // type, so the layout must contain all three.
        target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'desc'", TextView.class);
        target.photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'photo'", ImageView.class);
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
        // This is a second listener that calls the same method, so the card root and the install
        // button behave the same.
        view = Utils.findRequiredView(source, R.id.new_our_app, "method 'onInstallClick'");
        view7f0900ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInstallClick();
            }
        });
    }

    @Override
    public void unbind() {
        NewOurAppView target = this.target;
        if (target == null) {
            // Fails on a repeat call, because target was nulled by the first one.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.name = null;
        target.desc = null;
        target.photo = null;

        // Removing each listener drops its captured reference to the target; the fields are then
        // nulled so the views can be freed.
        view7f090061.setOnClickListener(null);
        view7f090061 = null;
        view7f09005e.setOnClickListener(null);
        view7f09005e = null;
        view7f0900ca.setOnClickListener(null);
        view7f0900ca = null;
    }
}
