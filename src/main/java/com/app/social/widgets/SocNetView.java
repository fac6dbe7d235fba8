/*
 * Shows one social network as a logo beside its title. Only the constructor that takes a
 * SocialNetwork inflates the layout and fills it in.
 */
package com.app.social.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.social.R;
import com.app.social.enums.SocialNetwork;

public class SocNetView extends LinearLayout {
    @BindView(R.id.iv_logo)
    ImageView logo;
    @BindView(R.id.tv_name)
    TextView name;

    public SocNetView(Context context, SocialNetwork socialNetwork) {
        super(context);
        init(socialNetwork);
    }

    /**
     * These constructors skip init, so logo and name stay null and the view has no children.
     */
    public SocNetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SocNetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(SocialNetwork socialNetwork) {
        // Wraps its content, so each row is only as large as the logo and title.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        inflate(getContext(), R.layout.w_soc_net, this);
        // Must follow inflate, because binding looks the ids up among the children just added.
        ButterKnife.bind(this, this);

        logo.setImageResource(socialNetwork.getLogoResource());
        name.setText(socialNetwork.getTitleResource());
    }
}
