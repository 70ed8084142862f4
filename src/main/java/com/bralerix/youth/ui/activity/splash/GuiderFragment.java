/*
 * Draws one page of the guide, choosing the background, top and text images by the page type and
 * deciding what the bottom button does. With no title, only the page of type 3 shows a button.
 * That button sends the user to the main screen, login or invite-code entry, then marks the guide
 * as shown and finishes the host activity. With a title, every page shows that title on the
 * button, and tapping it opens a share dialog. Both factories store their values in the arguments
 * bundle, and parseArguments reads them back.
 */
package com.bralerix.youth.ui.activity.splash;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bx.core.session.AppSessionState;
import com.bx.core.account.UserSession;
import com.bx.uiframework.base.BaseFragment;
import com.bralerix.youth.LocalConfig;
import com.bralerix.youth.R;
import com.bralerix.youth.ui.activity.MainActivity;
import com.bralerix.youth.ui.activity.login.InviteCodeActivity;
import com.bralerix.youth.ui.activity.login.LoginModuleActivity;
import com.bralerix.youth.ui.dialogfragment.ShareDialogFragment;

public class GuiderFragment extends BaseFragment {

    @BindView(R.id.ivTop)
    ImageView ivTop;
    @BindView(R.id.ivText)
    ImageView ivText;
    @BindView(R.id.ivBg)
    ImageView ivBg;
    @BindView(R.id.tvBtn)
    TextView tvBtn;

    /**
     * Page index 0 to 3, also used to index topImages and textImages.
     */
    int type;
    /**
     * An empty string when no title was stored or the stored title was null; an empty title puts
     * the page in guide mode.
     */
    String title;

    /**
     * Parallel arrays: entry n of each belongs to page type n.
     */
    int[] topImages = new int[]{R.drawable.guide_pic, R.drawable.guide_iphone_two, R.drawable.guide_iphone_three, R.drawable.guide_iphone_four};
    int[] textImages = new int[]{R.drawable.guide_text_one, R.drawable.guide_text_two, R.drawable.guide_text_three, R.drawable.guide_text_four};

    public static GuiderFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        GuiderFragment fragment = new GuiderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passing a null title behaves like the one-argument factory, because parseArguments falls
     * back to an empty string.
     */
    public static GuiderFragment newInstance(int type, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("title", title);
        GuiderFragment fragment = new GuiderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        type = bundle.getInt("type", 0);
        title = bundle.getString("title", "");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guider;
    }

    @Override
    protected void initData() {
        // Only the first page has its own background; pages 1 to 3 share the same one.
        if (type == 0) {
            ivBg.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.guide_bg_one));
        } else {
            ivBg.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.guide_bg));
        }

        if (TextUtils.isEmpty(title)) {
            if (type == 3) {
                tvBtn.setVisibility(View.VISIBLE);
                tvBtn.setText("马上体验");
                tvBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Examples: invite verified and logged in goes to MainActivity; verified
                        // but logged out goes to login. Not verified with regist_model 2 goes to
                        // login, and with 3 goes to the invite-code screen. A missing regist_model
                        // counts as 1.
                        if (LocalConfig.isInviteVerified()) {
                            if (UserSession.isLogin()) {
                                MainActivity.restart(context);
                            } else {
                                LoginModuleActivity.start(context);
                            }
                        } else {
                            int registModel = AppSessionState.getInt("regist_model", 1);
                            if (registModel == 1 || registModel == 2) {
                                LoginModuleActivity.start(context);
                            } else {
                                InviteCodeActivity.start(context);
                            }
                        }
                        // Runs after whichever screen was started; finishing the host activity
                        // removes the guide so back does not return to it.
                        LocalConfig.markGuideShown();
                        activity.finish();
                    }
                });
            } else {
                tvBtn.setVisibility(View.INVISIBLE);
            }
        } else {
            tvBtn.setVisibility(View.VISIBLE);
            tvBtn.setText(title);
            tvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareDialogFragment.newEmptyInstance().show(getChildFragmentManager());
                }
            });
        }

        // Guards the array index: for a type of 4 or above, neither image is set here.
        if (type < topImages.length) {
            ivTop.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, topImages[type]));
            ivText.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, textImages[type]));
        }
    }
}
