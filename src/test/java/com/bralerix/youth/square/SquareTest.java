/*
 * Checks the square feed and its posts against the test backend: publishing a mood, uploading a
 * video, the photo picker and preview across recreation, an empty mood refused, commenting,
 * liking, commenting on a deleted post, and the friends feed. The helpers find a feed by its type
 * among the square tab's child fragments, search view trees for visible text, pick the row that
 * shows a text, and read a post's id from the adapter data, so tests can act on a post through its
 * content alone. In these tests feed type 1 is the square list that shows every user's posts and
 * type 2 is the friends list.
 */
package com.bralerix.youth.square;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bralerix.youth.AppTest;
import com.bralerix.youth.R;
import com.bralerix.youth.model.square.SquareDynamicModel;
import com.bralerix.youth.ui.activity.MainActivity;
import com.bralerix.youth.ui.activity.square.DynamicDetailActivity;
import com.bralerix.youth.ui.activity.square.MoodPublishActivity;
import com.bralerix.youth.ui.adatper.SquareNewInfoAdapter;
import com.bralerix.youth.ui.fragment.SquareFragment;
import com.bralerix.youth.ui.fragment.square.SquareDynamicListFragment;
import com.bx.uiframework.photo.PhotoViewPagerActivity;
import com.bx.uiframework.photo.ShowAllPhotoActivity;
import com.bx.uiframework.photo.media.MediaItem;
import com.bx.uiframework.photo.util.BitmapLoader;
import com.netease.nim.uikit.common.upload.UploadManager;
import com.netease.nim.uikit.common.upload.model.UploadResponseModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SquareTest extends AppTest {

    @Test
    public void publishedMoodShowsInTheSquareList() throws Exception {
        User me = signIn("13800000031", "小明");
        MainActivity main = openMain();
        tap(main.findViewById(R.id.ivMoodAdd));
        MoodPublishActivity publish = startNext(MoodPublishActivity.class);
        ((EditText) publish.findViewById(R.id.etMoodContent)).setText("今天背完了五十个单词");
        tap(publish.findViewById(R.id.iv_nav_right));

        // The composer finishing is taken as the sign that publishing succeeded; the feed and the
        // backend list are checked after it.
        waitFor("composer closed", publish::isFinishing);
        RecyclerView list = feed(main, 1);
        waitFor("post in the square", () -> shows(list, "今天背完了五十个单词"));
        // The backend's list for feedType 1 must contain the post too, so it reached the server
        // and not only the screen.
        assertTrue(post(me, "dynamic/list", "{\"feedType\":1}").contains("今天背完了五十个单词"));
    }

    /** A post's video goes up like its pictures: the upload answers with the video's address. */
    @Test
    public void uploadedVideoComesBackWithItsAddress() throws Exception {
        signIn("13800000047", "小明");
        // The upload reads a real file, so a few bytes are written to a file in the app's cache
        // directory first.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        String[] address = new String[1];
        // Only successWithDefault is overridden, and the array carries the returned URL out to the
        // wait below.
        UploadManager.getInstance().setUploadFile(video.getPath(), new UploadManager.OnBaseFilesUploadListener() {
            @Override
            public void successWithDefault(UploadResponseModel data) {
                address[0] = data.getUrl();
            }
        }).start(UploadManager.FILE_VIDEO, null, null, Robolectric.setupActivity(FragmentActivity.class));
        waitFor("video uploaded", () -> address[0] != null);
        // The address must lie under the server's upload/ path; on failure the message shows the
        // address that came back.
        assertTrue(address[0], address[0].startsWith(server.getBaseUrl() + "upload/"));
    }

    /**
     * The pictures of a post: a folder lets the user pick up to the set number, and a turned phone
     * (a recreated screen) keeps the folder's and the preview's pictures.
     */
    @Test
    public void photoScreensKeepTheirPicturesAndTheSetLimit() {
        // Six pictures are built and the first five are marked selected, both on the items and in
        // BitmapLoader's shared selection below.
        ArrayList<MediaItem> pictures = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            MediaItem picture = new MediaItem();
            picture.Id = String.valueOf(i);
            picture.filePath = "/sdcard/DCIM/" + i + ".jpg";
            picture.setSelected(i < 5);
            pictures.add(picture);
        }
        // BitmapLoader keeps static state, so it is reset before and after the test. Select mode
        // with a limit of 9 lets a sixth pick through.
        BitmapLoader.reset();
        BitmapLoader.selectMode = true;
        BitmapLoader.maxCount = 9;
        BitmapLoader.selectedItems.addAll(pictures.subList(0, 5));
        Activity post = Robolectric.setupActivity(Activity.class);
        ShowAllPhotoActivity.start(post, "相机", pictures, 1);
        ActivityController<ShowAllPhotoActivity> folder = Robolectric.buildActivity(ShowAllPhotoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        GridView grid = folder.get().findViewById(R.id.gridViewShowAllphoto);
        // The grid is laid out so that the sixth cell has a child view to click.
        layout(grid);
        // Tapping the sixth cell's checkable image adds it to the selection: 5 + 1 = 6, which is
        // under the limit of 9.
        grid.getChildAt(5).findViewById(R.id.checkableImageView).performClick();
        assertEquals(6, BitmapLoader.selectedItems.size());

        // recreate tears the folder screen down and rebuilds it as a rotation would, and the grid
        // must still hold all 6 pictures.
        folder.recreate();
        assertEquals(6, ((GridView) folder.get().findViewById(R.id.gridViewShowAllphoto)).getAdapter().getCount());
        PhotoViewPagerActivity.start(post, pictures, 2);
        // The preview is recreated right after setup, and its pager must still have one page for
        // each of the 6 pictures.
        ActivityController<PhotoViewPagerActivity> preview = Robolectric.buildActivity(PhotoViewPagerActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().recreate();
        assertEquals(6, ((ViewPager) preview.get().findViewById(R.id.viewPhotoPager)).getAdapter().getCount());
        BitmapLoader.reset();
    }

    @Test
    public void emptyMoodIsRefused() {
        signIn("13800000032", "小明");
        MainActivity main = openMain();
        tap(main.findViewById(R.id.ivMoodAdd));
        MoodPublishActivity publish = startNext(MoodPublishActivity.class);
        // Publishing with nothing entered is refused at once: the toast is read without waiting,
        // and the composer stays open.
        tap(publish.findViewById(R.id.iv_nav_right));

        assertEquals("文字、视频、链接、图片和语音不能同时为空", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void commentOnAnotherUsersPostIsStoredAndShown() throws Exception {
        signIn("13800000033", "小明");
        User other = register("13800000034", "小红");
        post(other, "dynamic/publish", "{\"content\":\"周末一起去图书馆吗\"}");
        MainActivity main = openMain();
        RecyclerView list = feed(main, 1);
        waitFor("other's post", () -> shows(list, "周末一起去图书馆吗"));

        // The post's id is read from the feed data before leaving the feed, for the backend check
        // at the end.
        long id = dynamicId(list, "周末一起去图书馆吗");
        tap(row(list, "周末一起去图书馆吗"));
        DynamicDetailActivity detail = startNext(DynamicDetailActivity.class);
        RecyclerView comments = detail.findViewById(R.id.rvCommentList);
        waitFor("post detail", () -> shows(comments, "周末一起去图书馆吗"));
        ((EditText) detail.findViewById(R.id.etContentInput)).setText("好呀，我也去");
        tap(detail.findViewById(R.id.ivSend));

        waitFor("comment added", () -> "评论添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // the comments are under the post: scroll down to them
        comments.scrollToPosition(comments.getAdapter().getItemCount() - 1);
        // The wait starts after the scroll, because only rows that have views can show the
        // comment.
        waitFor("comment shown", () -> shows(comments, "好呀，我也去"));
        // Read as the post's author, the backend's comment list must hold the new comment.
        assertTrue(post(other, "comment/list", "{\"dynamicId\":" + id + "}").contains("好呀，我也去"));
    }

    @Test
    public void likeOnAnotherUsersPostIsStored() throws Exception {
        signIn("13800000035", "小明");
        User other = register("13800000036", "小红");
        post(other, "dynamic/publish", "{\"content\":\"今天的晚霞好美\"}");
        MainActivity main = openMain();
        RecyclerView list = feed(main, 1);
        waitFor("other's post", () -> shows(list, "今天的晚霞好美"));

        // the time mood, the first emoji of every post, is its like
        View like = row(list, "今天的晚霞好美").findViewById(R.id.emojiView3);
        tap(like);

        // The like view must show 1 right after the tap, before the stored count is checked.
        assertTrue(shows(like, "1"));
        long id = dynamicId(list, "今天的晚霞好美");
        // The backend's detail reply is matched as exact JSON text for emoji 0 with a count of 1.
        // answer is used because the lambda cannot throw the IOException that post declares.
        waitFor("like stored", () -> answer(other, "dynamic/detail", "{\"dynamicId\":" + id + "}")
                .contains("\"emojiId\":0,\"name\":\"时间情绪\",\"category\":0,\"type\":1,\"count\":1"));
    }

    @Test
    public void commentOnADeletedPostIsRefused() throws Exception {
        signIn("13800000037", "小明");
        User other = register("13800000038", "小红");
        post(other, "dynamic/publish", "{\"content\":\"这条马上删掉\"}");
        MainActivity main = openMain();
        RecyclerView list = feed(main, 1);
        waitFor("other's post", () -> shows(list, "这条马上删掉"));
        tap(row(list, "这条马上删掉"));
        DynamicDetailActivity detail = startNext(DynamicDetailActivity.class);
        RecyclerView comments = detail.findViewById(R.id.rvCommentList);
        waitFor("post detail", () -> shows(comments, "这条马上删掉"));

        // The post is deleted through the backend after the detail screen has loaded it, so the
        // screen still shows the post when the comment is sent.
        post(other, "dynamic/delete", "{\"dynamicId\":" + dynamicId(list, "这条马上删掉") + "}");
        ((EditText) detail.findViewById(R.id.etContentInput)).setText("还在吗");
        tap(detail.findViewById(R.id.ivSend));

        waitFor("refusal", () -> "动态不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the comment must not appear in the list.
        assertFalse(shows(comments, "还在吗"));
    }

    @Test
    public void friendsFeedShowsOnlyFriendsPosts() throws Exception {
        User me = signIn("13800000039", "小明");
        User friend = register("13800000040", "小红");
        User stranger = register("13800000041", "小刚");
        befriend(me, friend);
        post(friend, "dynamic/publish", "{\"content\":\"好友的心情\"}");
        post(stranger, "dynamic/publish", "{\"content\":\"陌生人的心情\"}");
        MainActivity main = openMain();

        // In the friends feed (type 2), once the friend's post shows, the stranger's post must be
        // absent; the square list (type 1) still shows it.
        RecyclerView friends = feed(main, 2);
        waitFor("friend's post", () -> shows(friends, "好友的心情"));
        assertFalse(shows(friends, "陌生人的心情"));
        RecyclerView recommended = feed(main, 1);
        waitFor("stranger's post in the square", () -> shows(recommended, "陌生人的心情"));
    }

    // ---- helpers

    private static String answer(User user, String path, String json) {
        // Same as post, but an IOException is rethrown unchecked so the call can be made inside a
        // lambda.
        try {
            return post(user, path, json);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Starts recorded while the main screen came up are cleared, so later startNext calls see only
     * screens opened afterwards.
     */
    private static MainActivity openMain() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }


    /**
     * Searches the child fragments of the square tab for the list whose feedType field matches.
     * Only fragments already added to their managers are seen; if none matches, the test fails.
     */
    private static SquareDynamicListFragment listFragment(MainActivity main, int feedType) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SquareFragment) {
                for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                    if (child instanceof SquareDynamicListFragment && ((SquareDynamicListFragment) child).feedType == feedType) {
                        return (SquareDynamicListFragment) child;
                    }
                }
            }
        }
        throw new AssertionError("no square list " + feedType);
    }

    private static RecyclerView feed(MainActivity main, int feedType) {
        return listFragment(main, feedType).getView().findViewById(R.id.rvList);
    }

    private static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /**
     * A depth-first search for the first visible TextView whose text contains the given text. Only
     * the view's own visibility is checked, not that of its parents. The match is a substring
     * match, so shows(like, "1") is true for any text containing "1".
     */
    private static View find(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView
                && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The list row that shows the text.
     */
    private static View row(RecyclerView list, String text) {
        // Only the list's current child views are searched, so a post that has no laid-out row is
        // not found and the test fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    private static long dynamicId(RecyclerView list, String text) {
        // Takes the first model in the adapter data whose content equals the text exactly, so when
        // two posts share a text, the earlier one's id is returned.
        for (SquareDynamicModel model : ((SquareNewInfoAdapter) list.getAdapter()).getData()) {
            if (text.equals(model.content)) {
                return model.dynamicId;
            }
        }
        throw new AssertionError("no post " + text);
    }
}
