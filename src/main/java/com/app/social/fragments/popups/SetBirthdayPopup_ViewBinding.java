/*
 * Fills and clears SetBirthdayPopup's two views. The constructor finds the date field and the
 * confirm text in the dialog view, and unbind nulls both. The watcher and confirm listener use
 * these fields, so they must be bound before the dialog is used.
 */
package com.app.social.fragments.popups;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.social.R;

public class SetBirthdayPopup_ViewBinding implements Unbinder {
  private SetBirthdayPopup target;

  @UiThread
  public SetBirthdayPopup_ViewBinding(SetBirthdayPopup target, View source) {
    this.target = target;

    target.etSetBirthdayTv = Utils.findRequiredViewAsType(source, R.id.et_set_birthday, "field 'etSetBirthdayTv'", EditText.class);
    target.tvBirthdayConfirm = Utils.findRequiredViewAsType(source, R.id.tv_birthday_confirm, "field 'tvBirthdayConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetBirthdayPopup target = this.target;
    // target is nulled on the first unbind, so a second call throws before touching the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSetBirthdayTv = null;
    target.tvBirthdayConfirm = null;
  }
}
