/*
 * Binds GroupSettingFragment's layout. Each listed id is looked up, type-checked and stored in the
 * matching fragment field, and seven views get click listeners. Every listener forwards to the
 * same target.onClick(v), so the fragment must tell the views apart by v's id. cvNumber,
 * cvRequest, clNotice and clIntroduce are both fields and click targets. clXB, cvRank and cvReport
 * are wired for clicks only. unbind clears every field, then detaches each listener, and may run
 * only once.
 */
package com.bralerix.youth.ui.activity.group.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.bralerix.youth.weight.ColumnView;

public class GroupSettingFragment_ViewBinding implements Unbinder {
  private GroupSettingFragment target;

  /**
   * Each of these view references exists so unbind can remove the listener set on it; none of them
   * is used otherwise.
   */
  private View viewCvNumber;

  private View viewCvRequest;

  private View viewClNotice;

  private View viewClIntroduce;

  private View viewClXB;

  private View viewCvRank;

  private View viewCvReport;

  public GroupSettingFragment_ViewBinding(final GroupSettingFragment target, View source) {
    this.target = target;

    target.rvGroupNumber = Utils.findRequiredViewAsType(source, R.id.rvGroupNumber, "field 'rvGroupNumber'", RecyclerView.class);
    View view;
    // The view is fetched first so the listener can be attached. castView then checks it as a
    // ColumnView for the field, and either step fails if the id is missing or the type differs.
    view = Utils.findRequiredView(source, R.id.cvNumber, "field 'cvNumber' and method 'onClick'");
    target.cvNumber = Utils.castView(view, R.id.cvNumber, "field 'cvNumber'", ColumnView.class);
    viewCvNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvRequest, "field 'cvRequest' and method 'onClick'");
    target.cvRequest = Utils.castView(view, R.id.cvRequest, "field 'cvRequest'", ColumnView.class);
    viewCvRequest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These are display-only fields bound without listeners. A missing id throws, naming the
    // quoted field in the message.
    target.cvName = Utils.findRequiredViewAsType(source, R.id.cvName, "field 'cvName'", ColumnView.class);
    target.cvGroupNo = Utils.findRequiredViewAsType(source, R.id.cvGroupNo, "field 'cvGroupNo'", ColumnView.class);
    target.cvOption = Utils.findRequiredViewAsType(source, R.id.cvOption, "field 'cvOption'", ColumnView.class);
    target.tvXBTitle = Utils.findRequiredViewAsType(source, R.id.tvXBTitle, "field 'tvXBTitle'", TextView.class);
    target.tvGroupTitle = Utils.findRequiredViewAsType(source, R.id.tvGroupTitle, "field 'tvGroupTitle'", TextView.class);
    target.tvRankNum = Utils.findRequiredViewAsType(source, R.id.tvRankNum, "field 'tvRankNum'", TextView.class);
    target.flXBHeaderContent = Utils.findRequiredViewAsType(source, R.id.flXBHeaderContent, "field 'flXBHeaderContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.clNotice, "field 'clNotice' and method 'onClick'");
    target.clNotice = Utils.castView(view, R.id.clNotice, "field 'clNotice'", ConstraintLayout.class);
    viewClNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvNoticeRight = Utils.findRequiredViewAsType(source, R.id.tvNoticeRight, "field 'tvNoticeRight'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
    // swNoDisturb is only bound here; no listener is attached to it in this class.
    target.swNoDisturb = Utils.findRequiredViewAsType(source, R.id.swNoDisturb, "field 'swNoDisturb'", Switch.class);
    view = Utils.findRequiredView(source, R.id.clIntroduce, "field 'clIntroduce' and method 'onClick'");
    target.clIntroduce = Utils.castView(view, R.id.clIntroduce, "field 'clIntroduce'", ConstraintLayout.class);
    viewClIntroduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivIntroduceRedPoint = Utils.findRequiredViewAsType(source, R.id.ivIntroduceRedPoint, "field 'ivIntroduceRedPoint'", ImageView.class);
    target.tvIntroduceRight = Utils.findRequiredViewAsType(source, R.id.tvIntroduceRight, "field 'tvIntroduceRight'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tvIntroduce, "field 'tvIntroduce'", TextView.class);
    // cvOut is type-checked as a TextView, so the view under that id must be a TextView or a
    // subclass.
    target.cvOut = Utils.findRequiredViewAsType(source, R.id.cvOut, "field 'cvOut'", TextView.class);
    target.tvRequestLine = Utils.findRequiredViewAsType(source, R.id.tvRequestLine, "field 'tvRequestLine'", TextView.class);
    // clXB, cvRank and cvReport are not stored on the fragment; only their clicks are wired, so
    // their ids must still exist in the layout.
    view = Utils.findRequiredView(source, R.id.clXB, "method 'onClick'");
    viewClXB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvRank, "method 'onClick'");
    viewCvRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvReport, "method 'onClick'");
    viewCvReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GroupSettingFragment target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first so the fragment holds no views after unbind; listener removal
    // follows.
    target.rvGroupNumber = null;
    target.cvNumber = null;
    target.cvRequest = null;
    target.cvName = null;
    target.cvGroupNo = null;
    target.cvOption = null;
    target.tvXBTitle = null;
    target.tvGroupTitle = null;
    target.tvRankNum = null;
    target.flXBHeaderContent = null;
    target.clNotice = null;
    target.tvNoticeRight = null;
    target.tvNotice = null;
    target.swNoDisturb = null;
    target.clIntroduce = null;
    target.ivIntroduceRedPoint = null;
    target.tvIntroduceRight = null;
    target.tvIntroduce = null;
    target.cvOut = null;
    target.tvRequestLine = null;

    // Detaching the listeners stops a late click from reaching onClick after the fragment's fields
    // have been nulled.
    viewCvNumber.setOnClickListener(null);
    viewCvNumber = null;
    viewCvRequest.setOnClickListener(null);
    viewCvRequest = null;
    viewClNotice.setOnClickListener(null);
    viewClNotice = null;
    viewClIntroduce.setOnClickListener(null);
    viewClIntroduce = null;
    viewClXB.setOnClickListener(null);
    viewClXB = null;
    viewCvRank.setOnClickListener(null);
    viewCvRank = null;
    viewCvReport.setOnClickListener(null);
    viewCvReport = null;
  }
}
