/*
 * Callback that receives the picked SocialNetwork entry in onSelect.
 */
package com.app.social.interfaces;

import com.app.social.enums.SocialNetwork;

public interface OnSelectSocNetListener {
    void onSelect(SocialNetwork item);
}
