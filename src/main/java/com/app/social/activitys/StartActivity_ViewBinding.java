/*
 * ButterKnife binding for StartActivity: the constructor looks up the toolbar, navigation and app
 * card by id in the given view, or in the window's decor view in the one-argument form, and writes
 * them into the activity's fields. unbind nulls those fields and may run only once.
 */
package com.app.social.activitys;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.social.R;
import com.app.social.widgets.NewOurAppView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Fills the annotated fields of StartActivity.
 */
public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
    target.newOurAppView = Utils.findRequiredViewAsType(source, R.id.new_our_app_view, "field 'newOurAppView'", NewOurAppView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.navigation = null;
    target.newOurAppView = null;
  }
}
