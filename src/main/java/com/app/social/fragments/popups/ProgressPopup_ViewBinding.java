/*
 * Fills and clears ProgressPopup's text field. The constructor finds R.id.tv_text in the dialog
 * view, and unbind nulls it.
 */
package com.app.social.fragments.popups;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.social.R;

public class ProgressPopup_ViewBinding implements Unbinder {
  private ProgressPopup target;

  @UiThread
  public ProgressPopup_ViewBinding(ProgressPopup target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressPopup target = this.target;
    // Nulling target on the first unbind makes a repeated call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
