/*
 * Inflates the age badge layout into itself and exposes its root and age text as package-visible
 * fields for callers to fill.
 */
package com.bralerix.youth.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralerix.youth.R;

public class UserAgeView extends LinearLayout {

    @BindView(R.id.rootView)
    LinearLayout rootView;

    @BindView(R.id.tvAge)
    TextView tvAge;

    public UserAgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UserAgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_user_age, this);
        // Runs after the inflate, because binding looks up rootView and tvAge among the new
        // children.
        ButterKnife.bind(this, this);
    }
}
