package com.app.social.utils.download_image;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.OutputStream;

/**
 * Saves a bitmap to the gallery through the media store.
 */
public class CapturePhotoUtils {

    /**
     * Returns the new image's uri string, or null when the insert or the write fails (the row is
     * then removed).
     */
    public static String insertImage(ContentResolver cr, Bitmap source, String title, String description) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);

        Uri uri = null;
        try {
            uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            OutputStream out = cr.openOutputStream(uri);
            try {
                source.compress(Bitmap.CompressFormat.JPEG, 50, out);
            } finally {
                out.close();
            }
            return uri.toString();
        } catch (Exception e) {
            if (uri != null) {
                cr.delete(uri, null, null);
            }
            return null;
        }
    }
}
