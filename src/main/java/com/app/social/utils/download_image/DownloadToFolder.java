/*
 * Writes a Bitmap as a JPEG at quality 50 into a folder named after the app. It tries a folder
 * under the external storage root first and the public Pictures directory second, and the public
 * execute returns true as soon as one location succeeds.
 */
package com.app.social.utils.download_image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.app.social.R;

import java.io.File;
import java.io.FileOutputStream;

import timber.log.Timber;

public class DownloadToFolder {

    /**
     * Creates the folder if it is missing; a folder that can't be created shows up as an exception
     * when the file is opened, which execute turns into false.
     */
    private static File getImageCacheDir(Context ctx, boolean parentFolderToSdCard) {
        File storageDir = null;
        String appName = ctx.getString(R.string.app_name);
        if (parentFolderToSdCard) {
            storageDir = new File(Environment.getExternalStorageDirectory(), appName);
        } else {
            storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appName);
        }
        if (!storageDir.exists())
            storageDir.mkdirs();
        return storageDir;
    }

    public static boolean execute(Context ctx, Bitmap finalBitmap, String mediaName) {
        boolean success = execute(true, ctx, finalBitmap, mediaName);
        if (!success) {
            return execute(false, ctx, finalBitmap, mediaName);
        }
        return success;
    }

    private static boolean execute(boolean parentFolderToSdCard, Context ctx, Bitmap finalBitmap, String mediaName) {
        File myDir = getImageCacheDir(ctx, parentFolderToSdCard);

        // For example, mediaName "42 " gives the file "42 .jpg"; opening the stream overwrites an
        // existing file of that name.
        String fname = mediaName + ".jpg";
        File file = new File(myDir, fname);
        if (!file.exists())
            file.delete();
        try {
            try (FileOutputStream out = new FileOutputStream(file)) {
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                out.flush();
            }
            Timber.e("Downloaded to " + file.getAbsolutePath());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
