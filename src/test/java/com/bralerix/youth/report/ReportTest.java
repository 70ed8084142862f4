/*
 * Tests of the report screen opened for another user, with a real backend. A report with a reason,
 * an album screenshot and some text succeeds and closes the screen, and afterwards the chat status
 * for that user mentions a report. A report without a reason or without a screenshot is refused
 * with a toast, and nothing is stored. png writes a small real PNG into the cache directory so
 * that the content resolver can serve it as the picked image.
 */
package com.bralerix.youth.report;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bralerix.youth.AppTest;
import com.bralerix.youth.R;
import com.bralerix.youth.ui.activity.report.ReportActivity;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import backend.User;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportTest extends AppTest {

    @Test
    public void userReportWithScreenshotIsStored() throws Exception {
        User me = signIn("13800000051", "小明");
        User other = register("13800000052", "小红");
        // startByUser needs an activity to start from, and a bare Activity is enough; startNext
        // then turns the queued intent into a ReportActivity.
        ReportActivity.startByUser(Robolectric.setupActivity(Activity.class), other.id);
        ReportActivity report = startNext(ReportActivity.class);

        // a reason (after the title bar), a screenshot from the album, a few words
        ((ViewGroup) report.findViewById(R.id.llParent)).getChildAt(1).performClick();
        report.findViewById(R.id.ivChatImg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Item 1 of the picture-source dialog is chosen to pick from the album, which queues a
        // request for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The pick is answered by hand: a content Uri is given a stream of the PNG, then delivered
        // as the result data, the way a gallery app would return it.
        ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
        Uri screenshot = Uri.parse("content://media/external/images/media/7");
        shadowOf(report.getContentResolver()).registerInputStream(screenshot, new FileInputStream(png()));
        shadowOf(report).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(screenshot));
        ((EditText) report.findViewById(R.id.editReport)).setText("在私聊里骂人");
        // the uploaded screenshot is loaded into the picture slot
        waitFor("screenshot uploaded", () -> report.findViewById(R.id.ivChatImg).getTag(R.id.glide_custom_view_target_tag) != null);
        report.findViewById(R.id.tvConfirm).performClick();

        waitFor("reported", () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(report.isFinishing());
        // The chat status is asked for by the reporter, about the reported user.
        String status = post(me, "friend/chatStatus", "{\"userId\":\"" + other.id + "\",\"type\":1}");
        assertTrue(status, status.contains("对方近期被举报过"));
    }

    @Test
    public void reportNeedsAReasonAndAScreenshot() throws Exception {
        User me = signIn("13800000053", "小明");
        User other = register("13800000054", "小红");
        ReportActivity.startByUser(Robolectric.setupActivity(Activity.class), other.id);
        ReportActivity report = startNext(ReportActivity.class);

        // Confirming with nothing chosen must stop at the first check, the missing reason.
        report.findViewById(R.id.tvConfirm).performClick();
        assertTrue("你还没有选择违规选项哦～".equals(ShadowToast.getTextOfLatestToast()));
        // the title bar, then the reasons
        ((ViewGroup) report.findViewById(R.id.llParent)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        report.findViewById(R.id.tvConfirm).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), "你还没有上传截图哦～".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(report.isFinishing());
        String status = post(me, "friend/chatStatus", "{\"userId\":\"" + other.id + "\",\"type\":1}");
        // No report text appears in the status, so the refused report was not stored.
        assertFalse(status, status.contains("举报"));
    }

    private static File png() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "screenshot.png");
        // A 60 by 40 ARGB bitmap; PNG is lossless, so the quality argument of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
