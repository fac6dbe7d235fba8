/*
 * Shares a post's text, GIF links and photos to another app. execute asks for write-storage
 * permission and, once it is granted, builds the share text. It then either shows SelectSNPopup to
 * choose among the networks found at construction or posts straight away; popup answers come back
 * through onSelect and then onPositive, onNeutral or onNegative. Each path ends in loadUriAndPost,
 * which saves the photos as PNG files on an io thread, turns them into URIs, builds the intent
 * with prepareIntent and starts it. The shared instance keeps activity, photos and text between
 * execute and those callbacks, so a second execute before an answer replaces what the popup will
 * send.
 */
package com.app.social.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.app.social.BuildConfig;
import com.app.social.R;
import com.app.social.activitys.base.BaseActivity;
import com.app.social.enums.SocialNetwork;
import com.app.social.fragments.popups.SelectSNPopup;
import com.app.social.fragments.popups.SimplePopupWithListener;
import com.app.social.interfaces.OnPopupSelectListener;
import com.app.social.interfaces.OnSelectSocNetListener;
import com.app.social.models.Document;
import com.app.social.models.Photo;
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
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ShareHelper implements OnSelectSocNetListener, OnPopupSelectListener<SocialNetwork> {
  private static ShareHelper _shareHelper;
  private BaseActivity activity;
  private List<Photo> photos;
  private String text;
  private ProgressDialog progressDialog;
  private ArrayList<SocialNetwork> availableSN;

  /**
   * Creates the single instance with the first activity and points it at the activity given now;
   * availableSN is not recomputed on later calls.
   */
  public static ShareHelper get(BaseActivity activity) {
    if (_shareHelper == null) {
      _shareHelper = new ShareHelper(activity);
    }
    _shareHelper.activity = activity;

    return _shareHelper;
  }

  /**
   * Keeps only the networks whose getNameId occurs in the package name of an installed app that
   * accepts a shared image.
   */
  public ShareHelper(AppCompatActivity activity) {
    SocialNetwork socialNetworks[] = SocialNetwork.values();
    availableSN = new ArrayList<>();
    for (SocialNetwork socialNetwork : socialNetworks) {
      if (isAvailable(activity, socialNetwork.getNameId())) {
        availableSN.add(socialNetwork);
      }
    }

    // The screen kept here is followed when it is recreated, so popups answered there reach it,
    // and let go when it closes.
    activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(Activity created, Bundle savedInstanceState) {
        if (ShareHelper.this.activity != null && ShareHelper.this.activity.isChangingConfigurations()
            && created.getClass() == ShareHelper.this.activity.getClass()) {
          ShareHelper.this.activity = (BaseActivity) created;
        }
      }

      @Override
      public void onActivityDestroyed(Activity destroyed) {
        // A destroy during a configuration change is skipped, since onActivityCreated hands over
        // to the new instance.
        if (destroyed == ShareHelper.this.activity && !destroyed.isChangingConfigurations()) {
          ShareHelper.this.activity = null;
        }
      }

      @Override public void onActivityStarted(Activity started) {}
      @Override public void onActivityResumed(Activity resumed) {}
      @Override public void onActivityPaused(Activity paused) {}
      @Override public void onActivityStopped(Activity stopped) {}
      @Override public void onActivitySaveInstanceState(Activity saved, Bundle outState) {}
    });
  }

  public void execute(List<Photo> photos, List<Document> gifs, String text) {

    FH.sendEvent(FH.EVENT_SHARE_BEGIN);

    // Shows an explanatory dialog on denial; the CompositePermissionListener below also sends
    // every result to permissionListener.
    PermissionListener dialogPermissionListener =
        DialogOnDeniedPermissionListener.Builder.withContext(activity)
            .withTitle(R.string.write_external_permission_denied_dialog_title)
            .withMessage(R.string.write_external_permission_denied_dialog_for_repost_feedback)
            .withButtonText(android.R.string.ok)
            .withIcon(R.drawable.ic_launcher)
            .build();

    PermissionListener permissionListener = new PermissionListener() {
      @Override
      public void onPermissionGranted(PermissionGrantedResponse response) {

        FH.sendEvent(FH.EVENT_PERM_GRANTED);

        String packageName = activity.getPackageName();
        String appUrl = "https://play.google.com/store/apps/details?id=" + packageName;
        // The referrer value is URL-encoded so its = and & stay inside the store link's single
        // referrer parameter.
        appUrl += "&referrer=utm_source%3D"
            + packageName
            + "%26utm_medium%3Drepost%26utm_term%3Dsoc_net";
        // The group's name is the first format argument of R.string.from_app; the app URL is the
        // second.
        String textFromApp = activity.getString(R.string.from_app, BuildConfig.GROUP_NAME, appUrl);
        // The final text is the given text, then one line per GIF URL, then textFromApp appended
        // with no separator.
        ShareHelper.this.text = text;
        ShareHelper.this.photos = photos;

        for (Document gif : gifs) {
          ShareHelper.this.text += "\n" + gif.getUrl();
        }

        ShareHelper.this.text += textFromApp;
        // With zero or one network found there is no choice to make, so the post goes out as
        // OTHER, which sets no target package.
        if (availableSN.size() > 1) {
          // on API 23 the popup is shown with a delay after the permission dialog
          if (Build.VERSION.SDK_INT == 23) {
            new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                SelectSNPopup.show(
                    activity.getSupportFragmentManager(),
                    availableSN,
                    ShareHelper.this);
              }
            }, 500);
          } else {
            SelectSNPopup.show(activity.getSupportFragmentManager(), availableSN, ShareHelper.this);
          }
          return;
        }
        loadUriAndPost(activity, photos, ShareHelper.this.text, SocialNetwork.OTHER);
      }

      @Override
      public void onPermissionDenied(PermissionDeniedResponse response) {
        FH.sendEvent(FH.EVENT_PERM_DENIED);
      }

      @Override
      public void onPermissionRationaleShouldBeShown(
          PermissionRequest permission,
          PermissionToken token) {
        Timber.e("onPermissionRationaleShouldBeShown!!!");
        token.continuePermissionRequest();
      }
    };

    // onSameThread delivers the Dexter callbacks on the calling thread.
    Dexter.withActivity(activity)
        .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .withListener(new CompositePermissionListener(dialogPermissionListener, permissionListener))
        .onSameThread()
        .check();
  }

  @Override
  public void onSelect(SocialNetwork item) {
    switch (item) {

      case WA:
      case TG:
        new SimplePopupWithListener<SocialNetwork>().show(
            activity.getSupportFragmentManager(),
            activity.getString(R.string.lol_sn_title),
            activity.getString(R.string.lol_sn_message),
            activity.getString(R.string.lol_sn_positive),
            "",
            activity.getString(R.string.lol_sn_neutral),
            this,
            item);
        break;

      default:
        loadUriAndPost(activity, photos, text, item, true, true);
        break;
    }
  }

  /**
   * Posts both text and photos.
   */
  private void loadUriAndPost(
      BaseActivity activity,
      List<Photo> photos,
      String text,
      SocialNetwork socialNetwork) {
    loadUriAndPost(activity, photos, text, socialNetwork, true, true);
  }

  /**
   * Shows a progress dialog, then on an io thread loads the photos into URIs, builds the intent
   * and starts it if some app can handle it. doOnEach cancels the dialog on any notification, so
   * it closes on success, error or completion. Errors are printed and logged as an analytics
   * event, and nothing is shown to the user. The subscription is added to the activity's
   * CompositeDisposable.
   */
  private void loadUriAndPost(
      final BaseActivity activity,
      List<Photo> photos,
      String text,
      SocialNetwork socialNetwork,
      final boolean withText,
      final boolean withPhotos) {
    progressDialog = ProgressDialog.show(activity, activity.getString(R.string.loading_dots), "");
    activity.getCompositeDisposable()
        .add(loadPhotoToUri(activity, photos, withPhotos)
            .map(prepareIntent(activity, text, socialNetwork, withText, withPhotos))
            .observeOn(Schedulers.io())
            .doOnEach(notification -> progressDialog.cancel())
            .subscribeOn(Schedulers.io())
            .subscribe(intent -> {
              if (IntentUtils.isIntentAvailable(activity, intent)) {
                activity.startActivity(intent);
              }
            }, e -> {
              e.printStackTrace();
              FirebaseAnalytics.getInstance(activity)
                  .logEvent("share_helper_error_loadUriAndPost", null);
            }));
  }

  private Function<ArrayList<Uri>, Intent> prepareIntent(
      Context context,
      String text,
      SocialNetwork socialNetwork,
      boolean withText,
      boolean withPhotos) {
    return imageUris -> {
      Intent shareIntent = new Intent();
      if (!withPhotos) {
        shareIntent.setAction(Intent.ACTION_SEND);
      } else {
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
      }
      if (withText) {
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
      }
      if (withPhotos) {
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
      }
      if (withPhotos) {
        shareIntent.setType("image/*");
      } else {
        shareIntent.setType("text/plain");
      }
      // Lets the receiving app read the content URIs made by FileProvider.
      shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      if (socialNetwork != SocialNetwork.OTHER) {
        // A named network is pinned to the installed package that matched it.
        shareIntent.setPackage(getSocNetRightNameId(context, socialNetwork));
      }

      // The chosen network is reported each time an intent is built, which happens on the io
      // thread.
      FH.selectSocNet(socialNetwork);

      return shareIntent;
    };
  }

  /**
   * Emits a single list of URIs, empty when withPhotos is false so that prepareIntent still runs.
   * Glide's get() blocks, so this must run off the main thread, as loadUriAndPost arranges with
   * subscribeOn(Schedulers.io()).
   */
  protected Observable<ArrayList<Uri>> loadPhotoToUri(
      final Context context,
      List<Photo> photos,
      boolean withPhotos) {

    return Observable.create(e -> {
      try {
        ArrayList<Uri> imageUris = new ArrayList<>();
        Bitmap image;

        if (withPhotos) {

          for (Photo photo : photos) {
            String previewUrl = photo.getPhoto1280OrSmall();
            image = Glide.with(context).load(previewUrl).asBitmap().into(
                photo.getWidth(),
                photo.getHeight()).get();

            // The file is named after the URL's last path segment plus .png. An existing file with
            // that name is reused as is, so each URL is saved once.
            final File imageOutFile = FilesAndDirProvider.getExternalShareFileFile(
                context,
                previewUrl.substring(previewUrl.lastIndexOf("/") + 1) + ".png");
            if (!imageOutFile.exists()) {
              try (OutputStream fOut = new FileOutputStream(imageOutFile)) {
                image.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
              }
            }

            Uri imageUri;

            // From Android M on, the file is shared through FileProvider under the authority
            // package name + .provider, which must match the app's declared provider; older
            // versions get a plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
              imageUri = FileProvider.getUriForFile(
                  context,
                  context.getApplicationContext().getPackageName() + ".provider",
                  imageOutFile);
            } else {
              imageUri = Uri.fromFile(imageOutFile);
            }

            imageUris.add(imageUri);
          }
        }
        e.onNext(imageUris);
      } catch (Exception exp) {
        e.onError(exp);
      }
      e.onComplete();
    });
  }

  /**
   * True when any app accepting an image/jpeg ACTION_SEND has a package name containing socNetName
   * as a substring.
   */
  private boolean isAvailable(Context context, String socNetName) {

    Intent tmpIntent = new Intent(android.content.Intent.ACTION_SEND);
    tmpIntent.setType("image/jpeg");
    tmpIntent.putExtra(Intent.EXTRA_TEXT, "");
    tmpIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

    List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(tmpIntent, 0);

    for (ResolveInfo resInfo : resInfos) {

      Timber.e("Package name = " + resInfo.activityInfo.packageName);

      if (resInfo.activityInfo.packageName.contains(socNetName)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the full package name of the first matching app, or the bare getNameId when none
   * matches.
   */
  private String getSocNetRightNameId(Context context, SocialNetwork socialNetwork) {

    Intent tmpIntent = new Intent(android.content.Intent.ACTION_SEND);
    tmpIntent.setType("image/jpeg");
    tmpIntent.putExtra(Intent.EXTRA_TEXT, "");
    tmpIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

    List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(tmpIntent, 0);

    for (ResolveInfo resInfo : resInfos) {

      if (resInfo.activityInfo.packageName.contains(socialNetwork.getNameId())) {
        return resInfo.activityInfo.packageName;
      }
    }
    return socialNetwork.getNameId();
  }

  @Override
  public void onPositive(SocialNetwork value) {
    if (value == SocialNetwork.TG) {
      loadUriAndPost(activity, photos, text, value);
    } else {
      loadUriAndPost(activity, photos, text, value, false, true);
    }
  }

  @Override
  public void onNeutral(SocialNetwork value) {
    loadUriAndPost(activity, photos, text, value, true, false);
  }

  @Override
  public void onNegative(SocialNetwork value) {
    loadUriAndPost(activity, photos, text, value);
  }
}
