/*
 * Saves a list of GIF documents and photos to device storage after asking for the
 * write-external-storage permission, and shows a cancelable progress dialog with a running count.
 * execute() registers a Dexter permission listener; on a grant it subscribes to download() on the
 * io scheduler, observes on the main thread and shows the dialog. download() first fetches each
 * GIF's video to a file, then loads each photo as a Bitmap with Glide and inserts it into the
 * gallery, falling back to a folder on storage. Each saved item emits a running count that updates
 * the dialog, and outcomes are logged as Firebase Analytics events.
 */
package com.app.social.utils.download_image;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.app.social.R;
import com.app.social.models.Document;
import com.app.social.models.Photo;
import com.app.social.utils.Toasts;
import com.app.social.utils.download.FileFromWebDownloader;
import com.app.social.utils.download.FilesAndDirProvider;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.DialogOnDeniedPermissionListener;
import com.karumi.dexter.listener.single.PermissionListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import timber.log.Timber;

public class DownloadImageHelper  {

    private Activity activity;
    private List<Photo> photos;
    private List<Document> gifs;
    private ProgressDialog progressDialog;
    private FirebaseAnalytics fa;

    public DownloadImageHelper(Activity activity, List<Photo> photos, List<Document> gifs) {
        this.activity = activity;
        this.photos = photos;
        this.gifs = gifs;
        fa = FirebaseAnalytics.getInstance(activity);
    }

    public void execute() {
        DialogOnDeniedPermissionListener dialogPermissionListener =
                DialogOnDeniedPermissionListener.Builder.withContext(activity)
                        .withTitle(R.string.write_external_permission_denied_dialog_title)
                        .withMessage(R.string.write_external_permission_denied_dialog_for_download_feedback)
                        .withButtonText(android.R.string.ok)
                        .withIcon(R.drawable.ic_launcher)
                        .build();

        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                // Total item count for the dialog, with a null list counting as zero; for example,
                // 3 photos and null gifs gives 3.
                int size = 0;
                if (photos != null) {
                    size += photos.size();
                }
                if (gifs != null) {
                    size += gifs.size();
                }
                // Copied into an effectively final local so the lambda below can capture it.
                int finalSize = size;

                // subscribeOn(io) keeps the blocking network and disk work off the main thread,
                // and observeOn(mainThread) posts every callback to the main thread's queue, so
                // when this listener runs on the main thread those callbacks run only after
                // progressDialog is assigned below.
                Disposable disposable = download()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(loaded -> {
                                    // loaded is the running count from download(), so the second
                                    // saved item shows 2 out of the total.
                                    progressDialog.setMessage("Скачено " + loaded + " из " + finalSize);
                                }, error -> {
                                    // Any error closes the dialog, shows the error toast and logs
                                    // a download_error event; the completion callback then does
                                    // not run.
                                    progressDialog.cancel();
                                    Toasts.show(activity, R.string.download_error);
                                    error.printStackTrace();
                                    fa.logEvent("download_error", null);
                                },
                                () -> {
                                    Toasts.show(activity,R.string.download_complete);
                                    progressDialog.cancel();
                                });

                // The dialog is cancelable. Cancelling it disposes the subscription, which stops
                // further progress, error and completion delivery, and the downloads not begun.
                progressDialog = ProgressDialog.show(activity,
                        activity.getString(R.string.loading_dots),
                        "Скачено 0 из " + size,
                        true, true, dialog -> {
                            if (disposable != null && !disposable.isDisposed()) {
                                disposable.dispose();
                            }
                        });
            }

            // Denial needs nothing here, because the DialogOnDeniedPermissionListener combined
            // with this listener below shows the explanation dialog.
            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {

            }

            // Lets the system permission prompt go ahead without showing a rationale, after only
            // logging the event.
            @Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                Timber.e("onPermissionRationaleShouldBeShown!!!");
                token.continuePermissionRequest();
            }
        };

        // CompositePermissionListener passes each result to both listeners, so a denial shows the
        // dialog built above and a grant starts the downloads.
        Dexter.withActivity(activity)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new CompositePermissionListener(dialogPermissionListener, permissionListener))
                .check();
    }

    /**
     * Runs on whatever thread subscribes, which is the io scheduler in execute(). currentLoad
     * counts successes across both lists, so the photos continue the count after the GIFs.
     */
    private Observable<Integer> download() {
        return Observable.create(e -> {
            try {
                int currentLoad = 0;

                if (gifs != null) {
                    for (Document gif : gifs) {
                        // A cancelled dialog or a signalled error disposes the emitter and ends
                        // the downloads.
                        if (e.isDisposed()) return;
                        // The file name is the app name plus the document id plus .mp4, so saving
                        // the same GIF twice targets the same file.
                        File file = FilesAndDirProvider.getExternalGifFile(activity.getString(R.string.app_name)  + gif.getId() + ".mp4");
                        boolean isSuccess = FileFromWebDownloader.downloadSync(file.getPath(), gif.getGifPreview().getVideo().getSrc());
                        if (isSuccess) {
                            fa.logEvent("Save_gif_in_directory_complete", null);
                            Timber.e("Save in directory complete!");
                            currentLoad = currentLoad + 1;
                            e.onNext(currentLoad);
                        } else {
                            fa.logEvent("Save_gif_in_directory_failed", null);
                            Timber.e("Save in directory failed");
                            e.onError(new RuntimeException("Gif download error"));
                        }
                    }
                }

                if (photos != null) {
                    for (Photo photo : photos) {
                        if (e.isDisposed()) return;
                        // Blocks until Glide has loaded the getPhoto1280OrSmall URL into a Bitmap
                        // sized to the photo's width and height.
                        Bitmap bitmap = Glide.with(activity)
                                .load(photo.getPhoto1280OrSmall())
                                .asBitmap()
                                .into(photo.getWidth(), photo.getHeight())
                                .get();

                        String fileName = activity.getString(R.string.app_name)  + photo.getPhotoId();
                        // First tries the media gallery; TextUtils.isEmpty treats both a null and
                        // an empty uri as a failure and leads to the folder fallback.
                        String uri = CapturePhotoUtils.insertImage(activity.getContentResolver(), bitmap, fileName, "");
                        if (TextUtils.isEmpty(uri)) {
                            fa.logEvent("Save_in_gallery_failed", null);
                            Timber.e("Save in gallery failed!");

                            // The fallback writes a JPEG named after the photo id plus a space, so
                            // id 42 becomes "42 .jpg"; DownloadToFolder tries two locations.
                            boolean saved = DownloadToFolder.execute(activity, bitmap, photo.getPhotoId() + " ");
                            if (!saved) {
                                fa.logEvent("Save_in_directory_failed", null);
                                Timber.e("Save in directory failed");
                                e.onError(new RuntimeException("Gif download error"));
                            } else {
                                fa.logEvent("Save_in_directory_complete", null);
                                Timber.e("Save in directory complete!");
                                currentLoad = currentLoad + 1;
                                e.onNext(currentLoad);
                            }
                        } else {
                            fa.logEvent("Save_in_gallery_complete", null);
                            Timber.e("Save in gallery complete! url=" + uri);
                            currentLoad = currentLoad + 1;
                            e.onNext(currentLoad);
                        }
                    }
                }
            } catch (Exception exception) {
                e.onError(exception);
            }
            // Reached after both loops or after a caught exception; if onError already ran, the
            // disposed emitter ignores this call.
            e.onComplete();
        });
    }
}
