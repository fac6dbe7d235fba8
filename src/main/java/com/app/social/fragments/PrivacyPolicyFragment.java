/*
 * Shows the privacy policy page in a WebView. BaseFragment inflates the layout that
 * getFragmentInfo names and binds mWebView, then onViewCreated enables JavaScript and scroll bars
 * and loads the URL from the remote config.
 */
package com.app.social.fragments;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.app.social.R;
import com.app.social.fragments.base.BaseFragment;
import com.app.social.utils.FirebaseConfigHelper;
import com.app.social.utils.FragmentInfo;

public class PrivacyPolicyFragment extends BaseFragment {

    @BindView(R.id.wv_privacy)
    WebView mWebView;

    @Override
    public FragmentInfo getFragmentInfo()
    {
        // The same layout id is what BaseFragment.onCreateView inflates, and the title id is what
        // it sets on the activity.
        return new FragmentInfo(R.layout.frg_web_view).setTitleId(R.string.privacy_policy);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(true);

        // The URL is read from the config key pp_url each time the view is created.
        String privacyUrl = FirebaseConfigHelper.get().getConfig().getString("pp_url");
        mWebView.loadUrl(privacyUrl);
    }

}
