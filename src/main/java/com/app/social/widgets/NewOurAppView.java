/*
 * Shows a card that promotes another app. init inflates the layout, binds its views and hides the
 * card. setData fills in the name and description, loads the image through Glide, and shows the
 * card. A skip click and an install click both notify the optional close listener, send an
 * analytics event picked by fromPush, and hide the card. An install click also opens a store page
 * for the app's id with a referrer that carries this package's name. setData must run before any
 * install click, because that click reads newApp.
 */
package com.app.social.widgets;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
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
import com.bumptech.glide.Glide;

public class NewOurAppView extends LinearLayout {
    @BindView(R.id.tv_name)
    TextView name;
    @BindView(R.id.tv_desc)
    TextView desc;
    @BindView(R.id.iv_photo)
    ImageView photo;

    /**
     * Optional; while it is null, a click only sends the event and hides the card.
     */
    private OnCloseListener onCloseListener = null;

    /**
     * Set only by setData and read on install clicks.
     */
    private NewApp newApp;
    private boolean fromPush;

    public NewOurAppView(Context context) {
        super(context);
        init();
    }

    public NewOurAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewOurAppView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Clears any earlier children so that calling init again does not stack a second copy of
        // the layout.
        removeAllViews();

        inflate(getContext(), R.layout.w_new_our_app, this);
        ButterKnife.bind(this, this);

        // Stays hidden until setData supplies content.
        setVisibility(View.GONE);
    }

    /**
     * newApp must be non-null, since its fields are read at once; each call replaces the previous
     * data and listener.
     */
    public void setData(NewApp newApp, boolean fromPush, OnCloseListener onCloseListener) {
        this.newApp = newApp;
        this.fromPush = fromPush;
        this.onCloseListener = onCloseListener;

        name.setText(newApp.getName());
        desc.setText(newApp.getDesc());

        Glide
                .with(getContext())
                .load(newApp.getPhoto())
                .into(photo);

        setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_skip)
    public void onSkipClick() {
        if (onCloseListener != null)
            onCloseListener.onClose();

        // fromPush comes from setData and picks which of the two events is reported; it does not
        // change what the click does.
        if (fromPush)
            FH.sendEvent(FH.EVENT_NEW_APP_AD_CLICK_SKIP_FROM_PUSH);
        else
            FH.sendEvent(FH.EVENT_NEW_APP_AD_CLICK_SKIP);

        setVisibility(View.GONE);
    }

    /**
     * Bound to both the install button and the card root, so a tap anywhere on the card counts as
     * an install.
     */
    @OnClick({R.id.btn_install_now, R.id.new_our_app})
    public void onInstallClick() {
        if (onCloseListener != null)
            onCloseListener.onClose();

        if (fromPush)
            FH.sendEvent(FH.EVENT_NEW_APP_AD_CLICK_INSTALL_FROM_PUSH);
        else
            FH.sendEvent(FH.EVENT_NEW_APP_AD_CLICK_INSTALL);

        setVisibility(View.GONE);

        String url = "https://play.google.com/store/apps/details?id=" + newApp.getAppId();
        // The referrer value is percent-encoded: %3D is '=' and %26 is '&', and '+' decodes to a
        // space. The store therefore receives utm_source=new_app followed by a space and the
        // package name, then utm_medium and utm_term, both set to new_app.
        url += "&referrer=utm_source%3Dnew_app+" + getContext().getPackageName() + "%26utm_medium%3Dnew_app%26utm_term%3Dnew_app";

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The activity is started only when IntentUtils.isIntentAvailable returns true; otherwise
        // the click just hides the card.
        if (IntentUtils.isIntentAvailable(getContext(), intent)) {
            getContext().startActivity(intent);
        }
    }
}
