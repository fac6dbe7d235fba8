/*
 * Shows a promoted app carried as the serializable new_app extra and reports through FH whether
 * one was present. Leaving, through the view's close callback or the back button, finishes this
 * screen and starts StartActivity.
 */
package com.app.social.activitys;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.social.R;
import com.app.social.activitys.base.BaseActivity;
import com.app.social.models.NewApp;
import com.app.social.utils.FH;
import com.app.social.widgets.NewOurAppBigView;

public class NewAppActivity extends BaseActivity {

    @BindView(R.id.our_app_big_view)
    NewOurAppBigView newOurAppView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_app);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();

        NewApp newApp = null;
        if (extras != null) {
            newApp = (NewApp) extras.getSerializable("new_app");
        }
        if (newApp != null) {
            FH.sendEvent(FH.EVENT_NEW_APP_AD_SHOW_FROM_PUSH);
            // The callback finishes this activity and then launches StartActivity; startActivity
            // still works after finish because the activity is not yet destroyed.
            newOurAppView.setData(newApp, true, () -> {
                finish();
                close();
            });
        } else {
            // Without an app, the layout stays up with the view left unfilled.
            FH.sendEvent(FH.EVENT_HAVE_NOT_NEW_APP_AD_FROM_PUSH);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        close();
    }

    private void close() {
        startActivity(new Intent(NewAppActivity.this, StartActivity.class));
    }
}
