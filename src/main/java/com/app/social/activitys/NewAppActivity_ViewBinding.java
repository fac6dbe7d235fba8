/*
 * Binds NewAppActivity's big app view to the our_app_big_view id and nulls it on unbind.
 */
package com.app.social.activitys;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.social.R;
import com.app.social.widgets.NewOurAppBigView;

public class NewAppActivity_ViewBinding implements Unbinder {
  private NewAppActivity target;

  @UiThread
  public NewAppActivity_ViewBinding(NewAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewAppActivity_ViewBinding(NewAppActivity target, View source) {
    this.target = target;

    // Throws if that id is absent or the view is not a NewOurAppBigView.
    target.newOurAppView = Utils.findRequiredViewAsType(source, R.id.our_app_big_view, "field 'newOurAppView'", NewOurAppBigView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAppActivity target = this.target;
    // Unbind may run once; a repeat call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newOurAppView = null;
  }
}
