/*
 * Copies the body of a URL into a local file in 1024-byte chunks, either as an RxJava Observable
 * that emits whole-percent progress or as a blocking call that returns whether the copy finished
 * without an exception. Both methods open and connect a URLConnection, read its input stream
 * through an 8192-byte buffer, and write each chunk to a FileOutputStream at the given path, which
 * replaces any earlier contents of that file.
 */
package com.app.social.utils.download;

import io.reactivex.Observable;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileFromWebDownloader {

    /**
     * Nothing runs until subscription, and the whole download then happens on the subscribing
     * thread, so callers pick the thread with subscribeOn.
     */
    public static Observable<Integer> downloadAsync(String path, String url) {
        return Observable.create(emitter -> {
            try {
                URL u = new URL(url);
                URLConnection connection = u.openConnection();
                connection.connect();
                // this will be useful so that you can show a typical 0-100% progress bar
                int lengthOfFile = connection.getContentLength();


// download the file from the same connection; both streams close however the copy ends
                try (InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);
                     OutputStream output = new FileOutputStream(path)) {

                    byte data[] = new byte[1024];
                    long total = 0;
                    int oldProgress = -1;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;
// publishing the progress....
                        int progress = (int) ((total * 100) / lengthOfFile);
                        // A progress value is emitted only when the integer percent changes, and
                        // oldProgress starts at -1, below any percent of a positive length, so the
                        // first chunk emits; for example, 300 of 1000 bytes gives (300*100)/1000 =
                        // 30, emitted once even if several chunks stay within 30%.
                        if (oldProgress != progress) {
                            emitter.onNext(progress);
                            oldProgress = progress;
                        }
                        output.write(data, 0, count);
                    }

                    output.flush();
                }


            } catch (Exception e) {
                e.printStackTrace();
                emitter.onError(e);
            }
            emitter.onComplete();
        });
    }

    /**
     * Blocking variant with no progress reporting: it returns true once the whole body is written
     * and both streams are closed, and false if any step throws, after printing the stack trace.
     */
    public static boolean downloadSync(String path, String url) {
        try {
            URL u = new URL(url);
            URLConnection connection = u.openConnection();
            connection.connect();
            connection.getContentLength();


// download the file from the same connection; both streams close however the copy ends
            try (InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);
                 OutputStream output = new FileOutputStream(path)) {

                byte data[] = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                output.flush();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
