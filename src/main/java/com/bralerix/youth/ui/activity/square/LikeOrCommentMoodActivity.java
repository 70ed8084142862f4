/*
 * Shows the moods the user liked or commented on by hosting SquareDynamicListFragment with a type
 * taken from the "requestCode" extra. The same type picks the toolbar title: TYPE_LIKED gives the
 * liked-moods title, and any other value gives the commented-moods title.
 */
package com.bralerix.youth.ui.activity.square;

import android.content.Context;
import android.content.Intent;

import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.ui.base.QiSiBaseActivity;
import com.bralerix.youth.ui.fragment.square.SquareDynamicListFragment;

public class LikeOrCommentMoodActivity extends QiSiBaseActivity {
    private int moodType;

    /**
     * Here requestCode carries the list type, not an activity result code; startActivity is used,
     * so no result comes back.
     */
    public static void start(Context context, int requestCode) {
        Intent intent = new Intent(context, LikeOrCommentMoodActivity.class);
        intent.putExtra("requestCode", requestCode);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {
        // Reads from getIntent() rather than the intent parameter; a missing extra falls back to
        // TYPE_LIKED.
        moodType = getIntent().getIntExtra("requestCode", SquareDynamicListFragment.TYPE_LIKED);
    }

    @Override
    protected void initToolbar() {
        TitleBarBuilder.with(this)
                .showBack(true)
                .setTitle(ColorUtils.getString(
                        moodType == SquareDynamicListFragment.TYPE_LIKED ? R.string.my_like_mood : R.string.my_comment_mood
                ));
    }

    @Override
    protected void initView() {
        // Loads the fragment only when none of this class is attached yet.
        if (findFragment(SquareDynamicListFragment.class) == null) {
            loadRootFragment(R.id.flContainer, SquareDynamicListFragment.newInstance(moodType));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment_container;
    }
}
