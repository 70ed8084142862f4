/*
 * Wires ChatSettingReportFragment to its layout: it binds seven view fields and routes clicks on
 * the screenshot image to onClick() and on the confirm button to onConfirm(). Both click views are
 * kept in private fields so unbind() can detach their listeners after nulling the fragment's
 * fields.
 */
package com.bralerix.youth.ui.activity.chat_setting.chat_setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class ChatSettingReportFragment_ViewBinding implements Unbinder {
  private ChatSettingReportFragment target;

  /**
   * These fields exist only so unbind() can clear the two click listeners.
   */
  private View ivChatImgView;

  private View tvConfirmView;

  public ChatSettingReportFragment_ViewBinding(final ChatSettingReportFragment target,
      View source) {
    this.target = target;

    View view;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    target.llCParent = Utils.findRequiredViewAsType(source, R.id.llCParent, "field 'llCParent'", LinearLayout.class);
    // The image view is both a field and a click target; its listener calls the no-argument
    // onClick(), which opens the image picker.
    view = Utils.findRequiredView(source, R.id.ivChatImg, "field 'ivChatImg' and method 'onClick'");
    target.ivChatImg = Utils.castView(view, R.id.ivChatImg, "field 'ivChatImg'", ImageView.class);
    ivChatImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.editReport = Utils.findRequiredViewAsType(source, R.id.editReport, "field 'editReport'", EditText.class);
    target.tvContentLength = Utils.findRequiredViewAsType(source, R.id.tvContentLength, "field 'tvContentLength'", TextView.class);
    target.svParent = Utils.findRequiredViewAsType(source, R.id.svParent, "field 'svParent'", ScrollView.class);
    target.llReport = Utils.findRequiredViewAsType(source, R.id.llReport, "field 'llReport'", LinearLayout.class);
    // tvConfirm has no field on the fragment; it is bound only for its debounced click, which
    // calls onConfirm().
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onConfirm'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling this.target first makes a second unbind() throw IllegalStateException.
    ChatSettingReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.llCParent = null;
    target.ivChatImg = null;
    target.editReport = null;
    target.tvContentLength = null;
    target.svParent = null;
    target.llReport = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment.
    ivChatImgView.setOnClickListener(null);
    ivChatImgView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
