/*
 * Opens the settings page with the storage permission already granted and taps its check-update
 * item. The test expects the toast saying the app is at the latest version when the backend lists
 * nothing newer.
 */
package com.bralerix.youth.update;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.bralerix.youth.AppTest;
import com.bralerix.youth.R;
import com.bralerix.youth.mine.MineTest;
import com.bralerix.youth.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UpdateCheckTest extends AppTest {

    @Test
    public void checkUpdateSaysLatestWhenBackendListsNoNewerVersion() {
        signIn("13800000111", "小明");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the Mine tab's settings button opens this page
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        // Idling one second lets the work the page posts on start run before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        setting.findViewById(R.id.cvCheckUpdate).performClick();

        // The answer arrives asynchronously, so the toast is polled for.
        waitFor("answer", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}
