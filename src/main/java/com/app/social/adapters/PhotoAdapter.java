/*
 * Grid adapter for photos that also implements the older Adapter interface. Each bind sizes the
 * cell from the screen width and the column count, picks a photo size wide enough for that cell,
 * and loads it with Glide. The adapter shows only a slice of the photos, starting at
 * realStartIndex. A click therefore posts an event on the app bus carrying the full photo list and
 * the photo's index within that full list.
 */
package com.app.social.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.app.social.App;
import com.app.social.R;
import com.app.social.adapters.holders.PhotoViewHolder;
import com.app.social.event.ClickOnPhotoEvent;
import com.app.social.models.Photo;
import com.app.social.utils.AndroidUtils;
import com.app.social.utils.Bus;
import com.bumptech.glide.Glide;

import java.util.List;

import timber.log.Timber;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> implements Adapter  {

    List<Photo> showingPhotos = null;
    List<Photo> allPhotos = null;

    int photoHeight;
    /**
     * Reported as the item count; it must not exceed the size of showingPhotos, since binding
     * indexes that list directly.
     */
    int photoCount;
    Context context;
    int columnCount;
    /**
     * Index in allPhotos of the first photo shown here.
     */
    int realStartIndex;

    public PhotoAdapter(List<Photo> showingPhotos,
            int columnCount,
            int photoHeight,
            int photoCount,
            Context context, List<Photo> allPhotos, int realStartIndex) {
        this.showingPhotos = showingPhotos;
        this.columnCount = columnCount;
        this.photoHeight = photoHeight;
        this.photoCount = photoCount;
        this.context = context;
        this.allPhotos = allPhotos;
        this.realStartIndex = realStartIndex;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.li_photo, parent, false);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        final int padding = 16;
        // Screen width, less AndroidUtils.dp of the gaps and side padding, split evenly. With 3
        // columns the dp call gets 2 + 32 = 34; if App.width is 1080 and that call returns 102,
        // each cell is (1080 - 102) / 3 = 326 wide.
        final int widthToOnePhoto = (App.width - AndroidUtils.dp(((columnCount - 1) + 2 * padding))) / columnCount;
        Photo photo = showingPhotos.get(position);
        ViewGroup.LayoutParams layoutParams = holder.photoImageView.getLayoutParams();
        layoutParams.width = widthToOnePhoto;
        layoutParams.height = photoHeight;
        holder.photoImageView.requestLayout();
        // The lambda captures the position at bind time.
        holder.photoImageView.setOnClickListener(view -> onItemClick(position));
        Timber.e("widthToOnePhoto =" + widthToOnePhoto);
        // Pick the smallest photo size that still covers the cell width
        String photoUrl = "";
        if (photo.getPhoto75() != null) {
            photoUrl = photo.getPhoto75().getUrl();
        }
        // Each step moves to the next larger size when the URL so far is empty or the cell is
        // wider than the current size; a 326-wide cell passes 75 and 130 and stops at the 604
        // size.
        if (TextUtils.isEmpty(photoUrl) || widthToOnePhoto > 75) {
            photoUrl = photo.getPhoto130OrSmall();
        }
        if (TextUtils.isEmpty(photoUrl) || widthToOnePhoto > 130) {
            photoUrl = photo.getPhoto604OrSmall();
        }

        if (TextUtils.isEmpty(photoUrl) || widthToOnePhoto > 604) {
            photoUrl = photo.getPhoto1280OrSmall();
        }
        Glide.with(context).load(photoUrl).into(holder.photoImageView);
    }

    protected void onItemClick(int position) {
        // With realStartIndex 6, a tap on position 2 reports index 8 of allPhotos.
        Bus.event(new ClickOnPhotoEvent(this.allPhotos, realStartIndex + position));
    }

    @Override
    public int getItemCount() {
        return this.getCount();
    }

    @Override
    public int getCount() {
        return photoCount;
    }

    @Override
    public Object getItem(int position) {
        return this.showingPhotos.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getViewTypeCount is passed as the view type, which onCreateViewHolder ignores; each call
        // inflates a new row.
        PhotoViewHolder viewHolder = onCreateViewHolder(parent, getViewTypeCount());
        onBindViewHolder(viewHolder, position);
        return viewHolder.itemView;
    }

    @Override
    public boolean isEmpty() {
        return this.showingPhotos == null || this.showingPhotos.size() == 0;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
