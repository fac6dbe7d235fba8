/*
 * Fills every bound field of NewsFeedViewHolder from the card view by id, and nulls them all on
 * unbind. The constructor and unbind list the same eighteen fields, so adding a view to the holder
 * means adding it to both.
 */
package com.app.social.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.social.R;
import com.app.social.widgets.EstimateView;

public class NewsFeedViewHolder_ViewBinding implements Unbinder {
  private NewsFeedViewHolder target;

  public NewsFeedViewHolder_ViewBinding(NewsFeedViewHolder target, View source) {
    // The target is kept only so unbind can reach the holder.
    this.target = target;

    // Typed lookups check the class of the found view, so changing the layout to a different
    // widget fails at bind time with the field named in the message.
    target.estimateView = Utils.findRequiredViewAsType(source, R.id.v_estimate, "field 'estimateView'", EstimateView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'text'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'date'", TextView.class);
    target.commentsCount = Utils.findRequiredViewAsType(source, R.id.tv_comments_count, "field 'commentsCount'", TextView.class);
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'likeCount'", TextView.class);
    target.repostCount = Utils.findRequiredViewAsType(source, R.id.tv_repost_count, "field 'repostCount'", TextView.class);
    // Plain lookups return View and only require that the id exists, so any widget type fits these
    // fields.
    target.linkView = Utils.findRequiredView(source, R.id.v_link, "field 'linkView'");
    target.linkBody = Utils.findRequiredViewAsType(source, R.id.tv_link_body, "field 'linkBody'", TextView.class);
    target.linkTitle = Utils.findRequiredViewAsType(source, R.id.tv_link_title, "field 'linkTitle'", TextView.class);
    target.comments = Utils.findRequiredView(source, R.id.v_comments, "field 'comments'");
    target.likes = Utils.findRequiredView(source, R.id.v_likes, "field 'likes'");
    target.reposts = Utils.findRequiredView(source, R.id.v_reposts, "field 'reposts'");
    target.star = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'star'", ImageView.class);
    target.share = Utils.findRequiredView(source, R.id.v_share, "field 'share'");
    target.download = Utils.findRequiredView(source, R.id.v_download, "field 'download'");
    target.photosLayout = Utils.findRequiredViewAsType(source, R.id.lw_photos, "field 'photosLayout'", LinearLayout.class);
    target.contentView = Utils.findRequiredView(source, R.id.cv_card, "field 'contentView'");
    target.loadMoreView = Utils.findRequiredView(source, R.id.v_load_more, "field 'loadMoreView'");
  }

  @Override
  public void unbind() {
    NewsFeedViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references means the holder no longer keeps its views after unbind; any later
    // use of these fields sees null.
    target.estimateView = null;
    target.text = null;
    target.date = null;
    target.commentsCount = null;
    target.likeCount = null;
    target.repostCount = null;
    target.linkView = null;
    target.linkBody = null;
    target.linkTitle = null;
    target.comments = null;
    target.likes = null;
    target.reposts = null;
    target.star = null;
    target.share = null;
    target.download = null;
    target.photosLayout = null;
    target.contentView = null;
    target.loadMoreView = null;
  }
}
