/*
 * Lays out up to four level badges in a row, and callers set each one through chained
 * with-methods. initView inflates the layout and then has ButterKnife fill the annotated fields,
 * so the fields stay null until that bind returns.
 */
package com.bralerix.youth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.coorchice.library.SuperTextView;
import com.bralerix.youth.R;

import java.util.Locale;

public class UserLevelGroupView extends LinearLayout {

    @BindView(R.id.wealthLevel)
    UserLevelView wealthLevel;
    @BindView(R.id.starLevel)
    UserLevelView starLevel;
    @BindView(R.id.djLevel)
    UserLevelView djLevel;
    @BindView(R.id.tvStudyLevel)
    SuperTextView tvStudyLevel;

    public UserLevelGroupView(Context context) {
        super(context);
        initView();
    }

    public UserLevelGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_user_group_level, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Each with-method hides its badge for zero or negative values but still passes the value on.
     * It returns this so calls chain, e.g. withWealthLevel(5).withDjLevel(0).
     */
    public UserLevelGroupView withWealthLevel(int val) {
        wealthLevel.setVisibility(val > 0 ? VISIBLE : GONE);
        wealthLevel.setWealthLevel(val);
        return this;
    }

    public UserLevelGroupView withDjLevel(int val) {
        djLevel.setVisibility(val > 0 ? VISIBLE : GONE);
        djLevel.setDjLevel(val);
        return this;
    }

    public UserLevelGroupView withStarLevel(int val) {
        starLevel.setVisibility(val > 0 ? VISIBLE : GONE);
        starLevel.setSingerLevel(val);
        return this;
    }

    /**
     * @param val 学霸等级
     */
    public UserLevelGroupView withStudyLevel(int val) {
        // The label is the fixed prefix, a space and the number, formatted with a Chinese locale,
        // so 3 appears after the prefix as 3.
        tvStudyLevel.setVisibility(val > 0 ? VISIBLE : GONE);
        tvStudyLevel.setText(String.format(Locale.CHINA, "学霸 %d", val));
        return this;
    }

}
