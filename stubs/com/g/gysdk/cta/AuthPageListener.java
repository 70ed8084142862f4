/*
 * Part of the Getui one-key login stand-in (see com.g.gysdk.GYManager): told what happens on the
 * SDK's auth page. The stand-in never shows that page.
 */
package com.g.gysdk.cta;

import android.app.Activity;

public interface AuthPageListener {

    void onAuthActivityCreate(Activity activity);

    void onAuthWebActivityCreate(Activity activity);

    void onLoginButtonClick();

    void onPrivacyCheckBoxClick(boolean isChecked);

    void onPrivacyClick(String privacyName, String privacyUrl);
}
