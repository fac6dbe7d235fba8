/*
 * Presents a card that promotes another app and stays hidden until setData fills in its name,
 * description and image. Every constructor inflates the layout, binds the views through
 * ButterKnife and hides the card. The skip and install clicks both notify the optional close
 * listener, call FH.sendEvent with a constant chosen by whether the card came from a push, and
 * hide the card; install also opens the other app's store page with a referrer string when some
 * activity can handle it.
 */
package com.app.social.widgets;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.social.R;
import com.app.social.interfaces.OnCloseListener;
import com.app.social.models.NewApp;
import com.app.social.utils.FH;
import com.app.social.utils.IntentUtils;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

public class NewOurAppBigView extends LinearLayout {

    private NewApp newApp;
    private boolean fromPush;
    private OnCloseListener onCloseListener = null;
    @BindView(R.id.tv_app_name) TextView name;
    @BindView(R.id.tv_app_desc) TextView desc;
    @BindView(R.id.ad_app_photo) ImageView photo;

    public NewOurAppBigView(Context context) {
        super(context);
        init();
    }

    public NewOurAppBigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewOurAppBigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // removeAllViews keeps a repeated init() from adding a second copy of the layout.
        removeAllViews();
        inflate(getContext(), R.layout.w_new_our_app_big, this);
        ButterKnife.bind(this, this);
        setVisibility(GONE);
    }

    public void setData(NewApp newApp, boolean fromPush, OnCloseListener onCloseListener) {
        this.newApp = newApp;
        this.fromPush = fromPush;
        this.onCloseListener = onCloseListener;

        name.setText(newApp.getName());
        desc.setText(newApp.getDesc());

        DrawableTypeRequest<String> drawableTypeRequest = Glide.with(getContext())
                .load(newApp.getPhoto());
        // Only API level 21 and newer get the placeholder drawable, and older versions load the
        // image with no placeholder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawableTypeRequest
                    .placeholder(R.drawable.ic_crop_original_24px)
                    .into(photo);
        } else {
            drawableTypeRequest.into(photo);
        }
        setVisibility(VISIBLE);
    }

    @OnClick(R.id.tv_app_name)
    public void ignore() {

    }

    @OnClick(R.id.btn_skip)
    public void onSkipClick() {
        // The close listener is optional, and setData may pass null, so each click checks it
        // before calling onClose.
        if (onCloseListener != null) {
            onCloseListener.onClose();
        }
        if (fromPush) {
            FH.sendEvent(FH.EVENT_NEW_APP_AD_CLICK_SKIP_FROM_PUSH);
        } else {
            FH.sendEvent(FH.EVENT_NEW_APP_AD_CLICK_SKIP);
        }
        setVisibility(GONE);
    }

    @OnClick(R.id.btn_install)
    public void onInstallClick() {
        if (onCloseListener != null) {
            onCloseListener.onClose();
        }
        if (fromPush) {
            FH.sendEvent(FH.EVENT_NEW_APP_AD_CLICK_INSTALL_FROM_PUSH);
        } else {
            FH.sendEvent(FH.EVENT_NEW_APP_AD_CLICK_INSTALL);
        }
        setVisibility(GONE);
        String storeUrl = "https://play.google.com/store/apps/details?id=" + newApp.getAppId();
        // The referrer is URL-encoded and decodes to utm_source=new_app+ followed by this app's
        // package, then &utm_medium=new_app&utm_term=new_app, appended to the store page for
        // newApp's app id.
        String url = storeUrl + "&referrer=utm_source%3Dnew_app+" + getContext().getPackageName() + "%26utm_medium%3Dnew_app%26utm_term%3Dnew_app";
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // If no activity can handle the intent, nothing opens, but the card is already hidden and
        // the close listener already notified.
        if (IntentUtils.isIntentAvailable(getContext(), browserIntent)) {
            getContext().startActivity(browserIntent);
        }
    }

}
