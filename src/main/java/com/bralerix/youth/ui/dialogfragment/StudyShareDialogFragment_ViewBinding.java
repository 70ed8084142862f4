/*
 * Connects a StudyShareDialogFragment to the views of its inflated layout. The constructor looks
 * up every view by id under source, writes typed references into the fragment's fields, and gives
 * the clickable views debounced listeners that forward to the fragment's onDateClick,
 * onCancelClick and onViewClick. The nine View fields keep those clickable views so that unbind
 * can detach their listeners later. Construct once per inflated view and call unbind at most once;
 * afterwards the fragment's view fields are null and a second call throws.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.uiframework.pieview.PieView;
import com.bralerix.youth.R;

public class StudyShareDialogFragment_ViewBinding implements Unbinder {
    /**
     * Fragment receiving the bindings; unbind sets this to null, and that null is what marks the
     * bindings as already cleared.
     */
    private StudyShareDialogFragment target;

    /**
     * Each of these holds one clickable view from the constructor; unbind needs them to remove
     * listeners, since several of these views, such as tvCancel and the five share icons, have no
     * field on the fragment.
     */
    private View viewYesterday;
    private View viewToday;
    private View viewLatelySeven;
    private View viewCancel;
    private View viewQQ;
    private View viewWx;
    private View viewQzone;
    private View viewWxCircle;
    private View viewSavePic;

    /**
     * source must be a root containing every id used below; a missing id, or a view of the wrong
     * class, makes the ButterKnife lookup throw with the quoted description, so the layout and
     * these fields must change together.
     */
    public StudyShareDialogFragment_ViewBinding(StudyShareDialogFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the view and casts it to the given class in one step.
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ConstraintLayout.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.llGroupInfo = Utils.findRequiredViewAsType(source, R.id.llGroupInfo, "field 'llGroupInfo'", LinearLayout.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        target.tvUserDesc = Utils.findRequiredViewAsType(source, R.id.tvUserDesc, "field 'tvUserDesc'", TextView.class);
        target.tvStudyTotalTime = Utils.findRequiredViewAsType(source, R.id.tvStudyTotalTime, "field 'tvStudyTotalTime'", TextView.class);
        target.tvMindTotalTime = Utils.findRequiredViewAsType(source, R.id.tvMindTotalTime, "field 'tvMindTotalTime'", TextView.class);
        target.tvEncourageCount = Utils.findRequiredViewAsType(source, R.id.tvEncourageCount, "field 'tvEncourageCount'", TextView.class);
        target.ivStudyHole = Utils.findRequiredViewAsType(source, R.id.ivStudyHole, "field 'ivStudyHole'", ImageView.class);
        target.pieView = Utils.findRequiredViewAsType(source, R.id.pieView, "field 'pieView'", PieView.class);
        target.pileLayout = Utils.findRequiredViewAsType(source, R.id.pileLayout, "field 'pileLayout'", FrameLayout.class);
        target.tvStudyTogetherCount = Utils.findRequiredViewAsType(source, R.id.tvStudyTogetherCount, "field 'tvStudyTogetherCount'", TextView.class);
        target.tvStudyDesc1 = Utils.findRequiredViewAsType(source, R.id.tvStudyDesc1, "field 'tvStudyDesc1'", TextView.class);
        target.tvStudyDesc2 = Utils.findRequiredViewAsType(source, R.id.tvStudyDesc2, "field 'tvStudyDesc2'", TextView.class);
        target.tvStudyDesc3 = Utils.findRequiredViewAsType(source, R.id.tvStudyDesc3, "field 'tvStudyDesc3'", TextView.class);
        // Three parallel sets of five ids, numbered 0 to 4: rlSubject, tvStudySubject and
        // tvStudyTime.
        target.rlSubject0 = Utils.findRequiredViewAsType(source, R.id.rlSubject0, "field 'rlSubject0'", RelativeLayout.class);
        target.rlSubject1 = Utils.findRequiredViewAsType(source, R.id.rlSubject1, "field 'rlSubject1'", RelativeLayout.class);
        target.rlSubject2 = Utils.findRequiredViewAsType(source, R.id.rlSubject2, "field 'rlSubject2'", RelativeLayout.class);
        target.rlSubject3 = Utils.findRequiredViewAsType(source, R.id.rlSubject3, "field 'rlSubject3'", RelativeLayout.class);
        target.rlSubject4 = Utils.findRequiredViewAsType(source, R.id.rlSubject4, "field 'rlSubject4'", RelativeLayout.class);
        target.tvStudySubject0 = Utils.findRequiredViewAsType(source, R.id.tvStudySubject0, "field 'tvStudySubject0'", TextView.class);
        target.tvStudySubject1 = Utils.findRequiredViewAsType(source, R.id.tvStudySubject1, "field 'tvStudySubject1'", TextView.class);
        target.tvStudySubject2 = Utils.findRequiredViewAsType(source, R.id.tvStudySubject2, "field 'tvStudySubject2'", TextView.class);
        target.tvStudySubject3 = Utils.findRequiredViewAsType(source, R.id.tvStudySubject3, "field 'tvStudySubject3'", TextView.class);
        target.tvStudySubject4 = Utils.findRequiredViewAsType(source, R.id.tvStudySubject4, "field 'tvStudySubject4'", TextView.class);
        target.tvStudyTime0 = Utils.findRequiredViewAsType(source, R.id.tvStudyTime0, "field 'tvStudyTime0'", TextView.class);
        target.tvStudyTime1 = Utils.findRequiredViewAsType(source, R.id.tvStudyTime1, "field 'tvStudyTime1'", TextView.class);
        target.tvStudyTime2 = Utils.findRequiredViewAsType(source, R.id.tvStudyTime2, "field 'tvStudyTime2'", TextView.class);
        target.tvStudyTime3 = Utils.findRequiredViewAsType(source, R.id.tvStudyTime3, "field 'tvStudyTime3'", TextView.class);
        target.tvStudyTime4 = Utils.findRequiredViewAsType(source, R.id.tvStudyTime4, "field 'tvStudyTime4'", TextView.class);
        // One local is reused for each clickable view; each block stores it in its own field
        // before the next lookup overwrites it.
        View view;
        // The view is fetched once and then cast, so the same object is assigned to the fragment
        // field, kept in viewYesterday and given the listener.
        view = Utils.findRequiredView(source, R.id.tvYesterday, "field 'tvYesterday' and method 'onDateClick'");
        target.tvYesterday = Utils.castView(view, R.id.tvYesterday, "field 'tvYesterday'", TextView.class);
        viewYesterday = view;
        // DebouncingOnClickListener drops taps that arrive before the previous one has been
        // handled, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is passed on because tvYesterday, tvToday and tvLatelySeven all
                // share onDateClick, which can tell them apart only by this argument.
                target.onDateClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvToday, "field 'tvToday' and method 'onDateClick'");
        target.tvToday = Utils.castView(view, R.id.tvToday, "field 'tvToday'", TextView.class);
        viewToday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDateClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvLatelySeven, "field 'tvLatelySeven' and method 'onDateClick'");
        target.tvLatelySeven = Utils.castView(view, R.id.tvLatelySeven, "field 'tvLatelySeven'", TextView.class);
        viewLatelySeven = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDateClick(v);
            }
        });
        // tvCancel gets a listener but no fragment field; onCancelClick takes no argument, so v is
        // not forwarded.
        view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onCancelClick'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClick();
            }
        });
        // ivQQ, ivWx, ivQzone, ivWxCircle and ivSavePic all route to onViewClick with the tapped
        // view, so that handler must branch on the view or its id.
        view = Utils.findRequiredView(source, R.id.ivQQ, "method 'onViewClick'");
        viewQQ = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivWx, "method 'onViewClick'");
        viewWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivQzone, "method 'onViewClick'");
        viewQzone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivWxCircle, "method 'onViewClick'");
        viewWxCircle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSavePic, "method 'onViewClick'");
        viewSavePic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        StudyShareDialogFragment target = this.target;
        // A second call fails here rather than touching the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field work, so a repeated call hits the check above even if the rest
        // of this method throws.
        this.target = null;

        // Nulling every field stops the fragment from holding the old view tree once its views are
        // gone; any code reading these fields after unbind must handle null.
        target.ivBg = null;
        target.tvDate = null;
        target.ivAvatar = null;
        target.llGroupInfo = null;
        target.tvNickName = null;
        target.tvUserDesc = null;
        target.tvStudyTotalTime = null;
        target.tvMindTotalTime = null;
        target.tvEncourageCount = null;
        target.ivStudyHole = null;
        target.pieView = null;
        target.pileLayout = null;
        target.tvStudyTogetherCount = null;
        target.tvStudyDesc1 = null;
        target.tvStudyDesc2 = null;
        target.tvStudyDesc3 = null;
        target.rlSubject0 = null;
        target.rlSubject1 = null;
        target.rlSubject2 = null;
        target.rlSubject3 = null;
        target.rlSubject4 = null;
        target.tvStudySubject0 = null;
        target.tvStudySubject1 = null;
        target.tvStudySubject2 = null;
        target.tvStudySubject3 = null;
        target.tvStudySubject4 = null;
        target.tvStudyTime0 = null;
        target.tvStudyTime1 = null;
        target.tvStudyTime2 = null;
        target.tvStudyTime3 = null;
        target.tvStudyTime4 = null;
        target.tvYesterday = null;
        target.tvToday = null;
        target.tvLatelySeven = null;

        // Removing each listener breaks the link from the view back to the fragment through the
        // anonymous listener, which captured target; the View fields are then released too.
        viewYesterday.setOnClickListener(null);
        viewYesterday = null;
        viewToday.setOnClickListener(null);
        viewToday = null;
        viewLatelySeven.setOnClickListener(null);
        viewLatelySeven = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewQQ.setOnClickListener(null);
        viewQQ = null;
        viewWx.setOnClickListener(null);
        viewWx = null;
        viewQzone.setOnClickListener(null);
        viewQzone = null;
        viewWxCircle.setOnClickListener(null);
        viewWxCircle = null;
        viewSavePic.setOnClickListener(null);
        viewSavePic = null;
    }
}
