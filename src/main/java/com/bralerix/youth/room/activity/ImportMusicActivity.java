/*
 * Screen where the user pastes a music sheet link to import. The match button validates the
 * trimmed link, swaps itself for a Lottie animation and asks MusicMatchViewModel to match the
 * link. The result either opens MatchSuccessActivity with request code 100 or shows a no-match
 * toast, and in every case the button comes back. When that screen returns RESULT_OK for request
 * 100, this one finishes too.
 */
package com.bralerix.youth.room.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bx.uiframework.base.BaseActivity;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.coorchice.library.SuperTextView;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.model.room.MusicMatchListModel;
import com.bralerix.youth.module.room.viewmodel.MusicMatchViewModel;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * 导入网易云歌单
 */
public class ImportMusicActivity extends BaseActivity {

    @BindView(R.id.tvTopDesc)
    TextView tvTopDesc;
    @BindView(R.id.etLink)
    TextView etLink;
    @BindView(R.id.stvMatch)
    SuperTextView stvMatch;
    @BindView(R.id.lotMatchAnim)
    LottieAnimationView lotMatchAnim;
    /**
     * Trimmed link from the last match click, later passed as the url to MatchSuccessActivity.
     */
    private String link;
    private MusicMatchViewModel viewModel;

    @Override
    protected void parseIntent(Intent intent) {

    }

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ImportMusicActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_import_music;
    }

    @Override
    protected void initToolbar() {
        TitleBarBuilder.with(this).build().setTitle(ColorUtils.getString(R.string.import_music));
    }

    @Override
    protected void initView() {
        // Android N and later pass the compact HTML flag; older versions use the single-argument
        // fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvTopDesc.setText(Html.fromHtml(ColorUtils.getString(R.string.import_music_instruction), Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvTopDesc.setText(Html.fromHtml(ColorUtils.getString(R.string.import_music_instruction)));
        }

    }

    /**
     * The view model and its observer are created on the first match only, so the observer is
     * attached once and later clicks just call match again.
     */
    private void requestMatch() {
        if (viewModel == null) {
            viewModel = LViewModelProviders.of(this, MusicMatchViewModel.class);
            viewModel.getResult().observe(this, model -> onMatchResult(model));
        }
        viewModel.match(link);
    }

    @OnClick(R.id.stvMatch)
    public void onMatchClick() {
        link = etLink.getText().toString().trim();
        // Empty or whitespace-only input stops here, before the button is hidden.
        if (TextUtils.isEmpty(link)) {
            ToastUtils.show("链接不能为空");
            return;
        }
        stvMatch.setVisibility(View.INVISIBLE);
        lotMatchAnim.setVisibility(View.VISIBLE);
        lotMatchAnim.playAnimation();

        requestMatch();
    }

    /**
     * A null model skips both branches but still restores the button and stops the animation.
     */
    private void onMatchResult(MusicMatchListModel model) {
        if (model != null) {
            if (model.getMusicCount() > 0) {
                // 100 is the request code that onActivityResult checks.
                MatchSuccessActivity.launch(context, link, model, 100);
            } else {
                ToastUtils.show("沒有匹配到数据");
            }

        }
        stvMatch.setVisibility(View.VISIBLE);
        lotMatchAnim.setVisibility(View.GONE);
        lotMatchAnim.cancelAnimation();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out, keeps this screen open for another try.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
