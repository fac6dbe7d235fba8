/*
 * Row holder for a group: draw fills the name, description and image, and makes the row open the
 * group's store page.
 */
package com.app.social.adapters.holders;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.social.R;
import com.app.social.models.Group;
import com.app.social.utils.IntentUtils;
import com.bumptech.glide.Glide;

import io.reactivex.functions.Function;

public class GroupHolder extends DrawingViewHolder<Group> {

    @BindView(R.id.tv_name)
    TextView name;

    @BindView(R.id.tv_desc)
    TextView desc;

    @BindView(R.id.iv_photo)
    ImageView photo;

    /**
     * Pass this to CommonAdapter as its creator; it inflates li_group without attaching it,
     * leaving attachment to the RecyclerView.
     */
    public static final Function<ViewGroup, GroupHolder> CREATOR = new Function<ViewGroup, GroupHolder>() {
        @Override
        public GroupHolder apply(ViewGroup parent) {
            return new GroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.li_group, parent, false));
        }
    };

    public GroupHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void draw(int position, Group data) {
        name.setText(data.getName());
        desc.setText(data.getDesc());
        Glide.with(getContext()).load(data.getPhoto()).into(photo);
        itemView.setOnClickListener(v -> {
            String storeUrl = "https://play.google.com/store/apps/details?id=" + data.getGpId();
            // The referrer value is percent-encoded so its own key=value pairs stay inside one
            // query parameter; the app's package name becomes the source.
            String url = storeUrl +  "&referrer=utm_source%3D" + getContext().getPackageName() +  "%26utm_medium%3Dlist_item%26utm_term%3Dour_apps";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The activity is started only when IntentUtils reports a handler, so otherwise a tap
            // does nothing.
            if (IntentUtils.isIntentAvailable(getContext(), intent)) {
                getContext().startActivity(intent);
            }
        });
    }

}
