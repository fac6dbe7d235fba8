/*
 * Shows an in-app prompt that asks whether the user enjoys the app and then offers a store review
 * or closes. init() must be called before use: it inflates the layout, binds the views through
 * ButterKnife, sets the title with the group name and stores the show time in StateHolder. The
 * buttons form a two-step flow tracked by firstClick: a first yes switches the text to a review
 * request and the next yes opens the store listing, while a first no counts the refusal, shows a
 * follow-up text and hides both buttons.
 */
package com.app.social.widgets;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.social.BuildConfig;
import com.app.social.R;
import com.app.social.utils.FH;
import com.app.social.utils.IntentUtils;
import com.app.social.utils.StateHolder;

public class EstimateView extends LinearLayout {

    @BindView(R.id.tv_estimate_title_text) TextView textView;
    @BindView(R.id.btn_positive) View positive;
    @BindView(R.id.btn_negative) View negative;

    /**
     * Stays true until the first positive answer, and decides whether a button press is the first
     * or the second step.
     */
    boolean firstClick = true;

    public EstimateView(Context context) {
        super(context);
    }

    public EstimateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EstimateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init() {

        // Clearing the children first lets init() run again without stacking a second copy of the
        // inflated layout.
        removeAllViews();
        setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        inflate(getContext(), R.layout.w_estimate, this);
        ButterKnife.bind(this, this);

        textView.setText(getContext()
                .getResources()
                .getString(R.string.enjoy_of, BuildConfig.GROUP_NAME));
        FH.sendEvent(FH.EVENT_ESTIMATE_SHOW);
        StateHolder.get(getContext()).saveLong(StateHolder.APP_ESTIMATE_SHOW_LAST_TIME, System.currentTimeMillis());
    }

    @OnClick(R.id.btn_positive)
    public void OnPositiveClick() {
        if (firstClick) {
            firstClick = false;
            textView.setText(getContext().getResources().getText(R.string.enjoy_review_in_google_play));
            FH.sendEvent(FH.EVENT_ESTIMATE_YES);
        } else {
            FH.sendEvent(FH.EVENT_ESTIMATE_TO_GP);

            final String appPackageName = getContext().getPackageName();
            // Tries the market: scheme first and falls back to the web listing if no activity can
            // handle it; APP_REVIEWED is saved before the activity starts.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            if (!IntentUtils.isIntentAvailable(getContext(), intent)) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            }
            StateHolder.get(getContext()).saveBoolean(StateHolder.APP_REVIEWED, true);
            getContext().startActivity(intent);
        }
    }

    @OnClick(R.id.btn_negative)
    public void OnNegativeClick() {
        if (firstClick) {
            FH.sendEvent(FH.EVENT_ESTIMATE_NO);
            // Increments the stored refusal count, reading 0 when the key is absent, so the first
            // refusal stores 1.
            StateHolder.get(getContext()).saveInt(StateHolder.APP_ESTIMATE_ANSWER_NO_COUNT,
                    StateHolder.get(getContext()).getInt(StateHolder.APP_ESTIMATE_ANSWER_NO_COUNT, 0) + 1);
            textView.setText(getContext().getResources().getText(R.string.enjoy_work_to_be_better));
            positive.setVisibility(GONE);
            negative.setVisibility(GONE);
            firstClick = true;
        } else {
            FH.sendEvent(FH.EVENT_ESTIMATE_NO_GP);
            setVisibility(GONE);

        }
    }
}
