/*
 * Connects EstimateView's annotated fields and click methods to views found under a source view.
 * The constructor looks up the title text and the positive and negative buttons, throwing if any
 * of them is absent, and installs debouncing click listeners that call OnPositiveClick and
 * OnNegativeClick. unbind clears the fields and the listeners and may run only once.
 */
package com.app.social.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.social.R;

public class EstimateView_ViewBinding implements Unbinder {
  private EstimateView target;

  /**
   * The button views are kept so that unbind can remove their click listeners.
   */
  private View view2131296352;
  private View view2131296351;

  public EstimateView_ViewBinding(EstimateView target) {
    // The single-argument form searches for the views inside the EstimateView itself.
    this(target, target);
  }

  public EstimateView_ViewBinding(final EstimateView target, View source) {
    this.target = target;

    View view;
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_estimate_title_text, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_positive, "field 'positive' and method 'OnPositiveClick'");
    target.positive = view;
    view2131296352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPositiveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_negative, "field 'negative' and method 'OnNegativeClick'");
    target.negative = view;
    view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnNegativeClick();
      }
    });
  }

  @Override
  public void unbind() {
    EstimateView target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.positive = null;
    target.negative = null;

    view2131296352.setOnClickListener(null);
    view2131296352 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
  }
}
