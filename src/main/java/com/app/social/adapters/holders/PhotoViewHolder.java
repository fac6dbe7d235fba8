/*
 * Holder for a single photo cell; ButterKnife fills photoImageView in the constructor, and
 * PhotoAdapter sizes it and loads images into it.
 */
package com.app.social.adapters.holders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.social.R;

public class PhotoViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_photo)
    public ImageView photoImageView;

    public PhotoViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
