/*
 * Shows a swipeable introduction of three guide images, each with its own title and description,
 * inside a dismissible dialog. initView gives the images to the pager adapter, builds a circle
 * indicator with one dot per image, and shows the first page's texts. The page callback keeps the
 * indicator and texts in step with the pager, and onDismiss records that the guide was shown and
 * removes the callback.
 */
package com.bralerix.youth.ui.activity.expand;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.LocalConfig;
import com.bralerix.youth.ui.activity.expand.adapter.IntroductionImgAdapter;

import java.util.Arrays;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public class ExpandIntroductionDialogFragment extends BaseDialogFragment {
    @BindView(R.id.vpImg)
    ViewPager2 vpImg;
    @BindView(R.id.tabLayout)
    MagicIndicator tabLayout;
    @BindView(R.id.tvDes)
    TextView tvDes;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    IntroductionImgAdapter imageAdapter;
    /**
     * Pages index guideImages, titles and descriptions by the same position, so all three arrays
     * must keep the same length; the pager's page count and the dot count come from guideImages.
     */
    Integer[] guideImages = {R.drawable.exp_img_one_guide,

            R.drawable.exp_img_two_guide, R.drawable.exp_img_three_guide,};
    String[] titles = {"让相遇变得更美好", "结交更多有趣的小伙伴", "释放你的魅力"};
    String[] descriptions = {"用照片展现自己真实的灵魂",
            "用扩列宣言说出你的想法", "用声音让他人感受你的独特"};


    public static ExpandIntroductionDialogFragment newInstance() {
        Bundle args = new Bundle();
        ExpandIntroductionDialogFragment fragment = new ExpandIntroductionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_expand_introduction;
    }

    @Override
    protected void initView() {
        imageAdapter = new IntroductionImgAdapter();

        imageAdapter.setNewData(Arrays.asList(guideImages));
        vpImg.setAdapter(imageAdapter);
        CircleNavigator headerNavigator = new CircleNavigator(context);
        // With touch following off, the indicator moves only when onPageSelected forwards the
        // page, and tapping a dot moves the pager to that page.
        headerNavigator.setFollowTouch(false);
        headerNavigator.setCircleCount(guideImages.length);
        headerNavigator.setCircleColor(ColorUtils.getColor(R.color.blue_39bbff));
        headerNavigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                vpImg.setCurrentItem(index);
            }
        });
        tabLayout.setNavigator(headerNavigator);
        headerNavigator.notifyDataSetChanged();
        vpImg.registerOnPageChangeCallback(pageChangeCallback);
        tvDes.setText(descriptions[0]);
        tvTitle.setText(titles[0]);


    }

    @OnClick(R.id.tvContinue)
    public void onClickFinish() {
        dismissDialog();
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);

        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            tabLayout.onPageSelected(position);
            // A swipe to position 2 shows the third title and description.
            tvDes.setText(descriptions[position]);
            tvTitle.setText(titles[position]);

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The guide flag is stored on every dismissal, whether by the continue button, a back
        // press or a touch outside.
        LocalConfig.setExpandGuideShown(true);

        // The callback is unregistered only when the pager field is still set.
        if (vpImg != null) {
            vpImg.unregisterOnPageChangeCallback(pageChangeCallback);
        }

    }
}
