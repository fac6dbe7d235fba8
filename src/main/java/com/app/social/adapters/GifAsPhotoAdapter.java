package com.app.social.adapters;

import android.content.Context;

import com.app.social.event.ClickOnGifEvent;
import com.app.social.models.Document;
import com.app.social.models.Photo;
import com.app.social.utils.Bus;

import java.util.List;

/**
 * A row of GIF previews shown as photos. A tap sends all of the post's GIF documents with the
 * tapped one's absolute index.
 */
public class GifAsPhotoAdapter extends PhotoAdapter {

    List<Document> gifs;

    public GifAsPhotoAdapter(List<Document> gifs,
            List<Photo> showingPhotos,
            int columnCount,
            int photoHeight,
            int photoCount,
            Context context, List<Photo> allPhotos, int realStartIndex) {
        super(showingPhotos, columnCount, photoHeight, photoCount, context, allPhotos, realStartIndex);
        this.gifs = gifs;
    }

    @Override
    protected void onItemClick(int position) {
        Bus.event(new ClickOnGifEvent(gifs, realStartIndex + position));
    }
}
