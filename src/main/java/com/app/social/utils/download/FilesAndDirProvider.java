package com.app.social.utils.download;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Places for files the app writes. Folders are created as needed.
 */
public class FilesAndDirProvider {

    /**
     * An image to share, under the app's external files folder "share" (the FileProvider's
     * external-files-path in R.xml.file_paths).
     */
    public static File getExternalShareFileFile(Context context, String name) {
        File dir = new File(context.getExternalFilesDir(null), "share");
        dir.mkdirs();
        return new File(dir, name);
    }

    /**
     * A downloaded gif, in the public downloads folder.
     */
    public static File getExternalGifFile(String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return new File(dir, name);
    }
}
