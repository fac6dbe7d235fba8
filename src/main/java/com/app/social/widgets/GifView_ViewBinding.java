/*
 * Binds GifView's video, preview image, progress view and restart button from the given source
 * view, failing if any of them is missing, and sends restart clicks through a debouncing listener
 * to onRestartClick. unbind nulls those fields, removes the listener and throws if called a second
 * time.
 */
package com.app.social.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.social.R;

public class GifView_ViewBinding implements Unbinder {
  private GifView target;

  /**
   * Kept only so that unbind can clear the restart button's click listener.
   */
  private View view2131296429;

  public GifView_ViewBinding(GifView target) {
    // The single-argument form searches for the views inside the GifView itself.
    this(target, target);
  }

  public GifView_ViewBinding(final GifView target, View source) {
    this.target = target;

    View view;
    target.video = Utils.findRequiredViewAsType(source, R.id.vv_gif, "field 'video'", VideoView.class);
    target.gifPreview = Utils.findRequiredViewAsType(source, R.id.iv_gif_preview, "field 'gifPreview'", ImageView.class);
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    view = Utils.findRequiredView(source, R.id.iv_restart, "field 'restart' and method 'onRestartClick'");
    target.restart = view;
    view2131296429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestartClick();
      }
    });
  }

  @Override
  public void unbind() {
    GifView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video = null;
    target.gifPreview = null;
    target.progress = null;
    target.restart = null;

    view2131296429.setOnClickListener(null);
    view2131296429 = null;
  }
}
