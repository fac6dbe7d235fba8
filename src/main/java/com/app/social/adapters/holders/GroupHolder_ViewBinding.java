/*
 * Binds GroupHolder's three view fields from the row by id, and clears them again on unbind.
 */
package com.app.social.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.social.R;

public class GroupHolder_ViewBinding implements Unbinder {
  private GroupHolder target;

  public GroupHolder_ViewBinding(GroupHolder target, View source) {
    this.target = target;

    // Required lookups: a missing view, or one of the wrong type, fails here with the quoted field
    // name in the message.
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'desc'", TextView.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'photo'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupHolder target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.desc = null;
    target.photo = null;
  }
}
