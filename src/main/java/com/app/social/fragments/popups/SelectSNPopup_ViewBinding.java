package com.app.social.fragments.popups;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.social.R;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Binds the FlowLayout that holds the network views. unbind nulls it and may run only once.
 */
public class SelectSNPopup_ViewBinding implements Unbinder {
  private SelectSNPopup target;

  @UiThread
  public SelectSNPopup_ViewBinding(SelectSNPopup target, View source) {
    this.target = target;

    // Fails if the layout has no fl_container of type FlowLayout.
    target.sn_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'sn_container'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSNPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sn_container = null;
  }
}
