/*
 * Shows a study entry's text content inside an inflated card and opens the group screen for that
 * entry when tapped. init inflates the layout into this view, caches the text and card views, and
 * registers the view as its own click listener. bindStudyInfo stores the model that onClick later
 * reads, so taps do nothing until a non-null model is bound.
 */
package com.bralerix.youth.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.netease.nim.uikit.custom.entity.StudyInfoModel;
import com.bralerix.youth.R;
import com.bralerix.youth.ui.activity.group.GroupInfoActivity;

public class StudyInfoView extends RelativeLayout implements View.OnClickListener{
    private TextView descText;
    private StudyInfoModel studyInfo;
    private Context context;
    private RelativeLayout infoLayout;

    public StudyInfoView(Context context) {
        super(context);
        init(context);
    }

    public StudyInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StudyInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_study_info, this);
        descText = view.findViewById(R.id.tvStudyDesc);
        infoLayout = view.findViewById(R.id.rlStudyInfo);
        setOnClickListener(this);
    }

    /**
     * Binds with the light style, which leaves the card background untouched.
     */
    public void setStudyInfo(StudyInfoModel studyInfo) {
        bindStudyInfo(studyInfo, false);
    }

    /**
     * A null model hides the whole view. Empty content keeps the text already shown, and false for
     * isDarkMode keeps whatever background was set earlier, because neither case resets the views.
     */
    public void bindStudyInfo(StudyInfoModel studyInfo, boolean isDarkMode) {
        this.studyInfo = studyInfo;
        if (studyInfo != null) {
            setVisibility(VISIBLE);
            String str = studyInfo.getContent();
            if (!TextUtils.isEmpty(str)) {
                descText.setText(str);
            }
        } else {
            setVisibility(GONE);
        }
        if (isDarkMode){
            infoLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_39bbff_6fe5f6_none));
        }
    }

    @Override
    public void onClick(View v) {
        if (null != studyInfo){
            GroupInfoActivity.openGroupFromStudy(getContext(), studyInfo);
        }
    }
}
