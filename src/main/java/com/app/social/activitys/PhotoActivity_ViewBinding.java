/*
 * Binds PhotoActivity's toolbar and image viewer fields and routes clicks on the download view to
 * onDownloadClick, undoing all three on unbind.
 */
package com.app.social.activitys;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.social.R;
import com.app.social.widgets.swipe_dismiss.ImageViewerView;

public class PhotoActivity_ViewBinding implements Unbinder {
  private PhotoActivity target;

  /**
   * Holds the download view so unbind can remove the click listener set on it.
   */
  private View view7f090149;

  @UiThread
  public PhotoActivity_ViewBinding(PhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageViewerView = Utils.findRequiredViewAsType(source, R.id.image_view_image, "field 'imageViewerView'", ImageViewerView.class);
    view = Utils.findRequiredView(source, R.id.v_download, "method 'onDownloadClick'");
    view7f090149 = view;
    // ButterKnife's debouncing listener drops further clicks until the one in progress has been
    // handled, so a quick double tap starts one download.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDownloadClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imageViewerView = null;

    // Removing the listener stops the view from holding a reference to the activity through the
    // anonymous listener.
    view7f090149.setOnClickListener(null);
    view7f090149 = null;
  }
}
