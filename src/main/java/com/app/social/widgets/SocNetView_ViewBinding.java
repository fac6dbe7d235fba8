package com.app.social.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.social.R;

/**
 * Assigns the logo and name views of a SocNetView from its layout, and nulls them again on unbind;
 * no click handlers are involved.
 */
public class SocNetView_ViewBinding implements Unbinder {
    private SocNetView target;

    public SocNetView_ViewBinding(SocNetView target) {
        this(target, target);
    }

    /**
     * Either lookup throws if its id is absent or has the wrong view type.
     */
    public SocNetView_ViewBinding(SocNetView target, View source) {
        this.target = target;

        target.logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'logo'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    }

    @Override
    public void unbind() {
        SocNetView target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.logo = null;
        target.name = null;
    }
}
