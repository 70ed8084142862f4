/*
 * Connects a MoodPublishActivity instance to the views of an already inflated layout, following
 * the ButterKnife Unbinder pattern. The constructor looks up each view by id under source and
 * stores most of them in the activity's fields. It also attaches debounced click listeners that
 * forward to the activity's handler methods, and keeps its own reference to every clickable view
 * so unbind can detach those listeners later. Construction needs source to contain every listed
 * id, because each lookup is a required one. unbind may run only once, and it leaves the
 * activity's bound view fields null.
 */
package com.bralerix.youth.ui.activity.square;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.youth.R;
import com.bralerix.youth.view.MoodInputFrontView;
import com.bralerix.youth.weight.PasteEditText;

public class MoodPublishActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and cleared by unbind, which uses a
   * null value here to detect a second call.
   */
  private MoodPublishActivity target;

  /**
   * Each view* field keeps a clickable view found during binding so unbind can remove its
   * listener. These are kept even for views such as iv_nav_left that have no matching field in the
   * activity.
   */
  private View viewPicBtn;

  private View viewVoiceBtn;

  private View viewPlayAnim;

  private View viewVideoBtn;

  private View viewLink;

  private View viewLinkClose;

  private View viewLinkBtn;

  private View viewSet;

  private View viewNavLeft;

  private View viewNavRight;

  private View viewCameraBtn;

  private View viewVoiceDelete;

  private View viewDoing;

  /**
   * source is the root that every id is searched under. Each lookup goes through the ButterKnife
   * required-view helpers, so a missing id or a view of the wrong class throws an
   * IllegalStateException whose message includes the quoted description string, and binding stops
   * at that first failure.
   */
  public MoodPublishActivity_ViewBinding(final MoodPublishActivity target, View source) {
    this.target = target;

    View view;
    // Plain field bindings find the view and cast it in one step, with no listener attached.
    target.tv_nav_center = Utils.findRequiredViewAsType(source, R.id.tv_nav_center, "field 'tv_nav_center'", TextView.class);
    target.etMoodContent = Utils.findRequiredViewAsType(source, R.id.etMoodContent, "field 'etMoodContent'", PasteEditText.class);
    target.tvContentLength = Utils.findRequiredViewAsType(source, R.id.tvContentLength, "field 'tvContentLength'", TextView.class);
    target.gridPicGroup = Utils.findRequiredViewAsType(source, R.id.gridPicGroup, "field 'gridPicGroup'", GridView.class);
    target.rvLocation = Utils.findRequiredViewAsType(source, R.id.rvLocation, "field 'rvLocation'", RecyclerView.class);
    target.rvLabel = Utils.findRequiredViewAsType(source, R.id.rvLabel, "field 'rvLabel'", RecyclerView.class);
    // For a view that is both a field and a click target, the lookup and cast are split. The raw
    // View stays in view so the same instance can be stored for unbinding and given a listener.
    view = Utils.findRequiredView(source, R.id.ivPicBtn, "field 'ivPicBtn' and method 'onPicClick'");
    target.ivPicBtn = Utils.castView(view, R.id.ivPicBtn, "field 'ivPicBtn'", ImageView.class);
    viewPicBtn = view;
    // DebouncingOnClickListener drops further clicks until its re-enable posted to the main thread
    // has run, and its enabled flag is shared by all such listeners. A fast double tap therefore
    // calls onPicClick once. The handler takes no argument, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPicClick();
      }
    });
    target.groupLayout = Utils.findRequiredViewAsType(source, R.id.groupLayout, "field 'groupLayout'", Group.class);
    view = Utils.findRequiredView(source, R.id.ivVoiceBtn, "field 'ivVoiceBtn' and method 'onVoiceBtnClick'");
    target.ivVoiceBtn = Utils.castView(view, R.id.ivVoiceBtn, "field 'ivVoiceBtn'", ImageView.class);
    viewVoiceBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVoiceBtnClick();
      }
    });
    target.llPublishVoice = Utils.findRequiredViewAsType(source, R.id.llPublishVoice, "field 'llPublishVoice'", LinearLayout.class);
    target.tvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tvVoiceTime, "field 'tvVoiceTime'", TextView.class);
    // lotPlayAnim is both a field and the tap target for onAudioPlayClick, so it is also stored in
    // viewPlayAnim.
    view = Utils.findRequiredView(source, R.id.lotPlayAnim, "field 'lotPlayAnim' and method 'onAudioPlayClick'");
    target.lotPlayAnim = Utils.castView(view, R.id.lotPlayAnim, "field 'lotPlayAnim'", LottieAnimationView.class);
    viewPlayAnim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAudioPlayClick();
      }
    });
    target.llVoiceBg = Utils.findRequiredViewAsType(source, R.id.llVoiceBg, "field 'llVoiceBg'", LinearLayout.class);
    target.frontView = Utils.findRequiredViewAsType(source, R.id.frontView, "field 'frontView'", MoodInputFrontView.class);
    view = Utils.findRequiredView(source, R.id.ivVideoBtn, "field 'ivVideoBtn' and method 'onVideoBtnClick'");
    target.ivVideoBtn = Utils.castView(view, R.id.ivVideoBtn, "field 'ivVideoBtn'", ImageView.class);
    viewVideoBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoBtnClick();
      }
    });
    target.ivVideoRedDot = Utils.findRequiredViewAsType(source, R.id.ivVideoRedDot, "field 'ivVideoRedDot'", ImageView.class);
    target.rvEmojiGroup = Utils.findRequiredViewAsType(source, R.id.rvEmojiGroup, "field 'rvEmojiGroup'", RecyclerView.class);
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.clRoot, "field 'clRoot'", ConstraintLayout.class);
    // The whole rlLink container has its own listener, separate from the ivLinkClose listener
    // bound a few steps below.
    view = Utils.findRequiredView(source, R.id.rlLink, "field 'rlLink' and method 'onClickLink'");
    target.rlLink = Utils.castView(view, R.id.rlLink, "field 'rlLink'", RelativeLayout.class);
    viewLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLink();
      }
    });
    target.ivLink = Utils.findRequiredViewAsType(source, R.id.ivLink, "field 'ivLink'", ImageView.class);
    target.tvLinkTitle = Utils.findRequiredViewAsType(source, R.id.tvLinkTitle, "field 'tvLinkTitle'", TextView.class);
    target.tvLinkContent = Utils.findRequiredViewAsType(source, R.id.tvLinkContent, "field 'tvLinkContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivLinkClose, "field 'ivLinkClose' and method 'onLinkCloseClick'");
    target.ivLinkClose = Utils.castView(view, R.id.ivLinkClose, "field 'ivLinkClose'", ImageView.class);
    viewLinkClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinkCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLinkBtn, "field 'ivLinkBtn' and method 'onLinkClick'");
    target.ivLinkBtn = Utils.castView(view, R.id.ivLinkBtn, "field 'ivLinkBtn'", ImageView.class);
    viewLinkBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSet, "field 'tvSet' and method 'onSetClick'");
    target.tvSet = Utils.castView(view, R.id.tvSet, "field 'tvSet'", TextView.class);
    viewSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike most handlers here, onSetClick receives the clicked view. onDoingClick below does
        // the same.
        target.onSetClick(v);
      }
    });
    // iv_nav_left, iv_nav_right, ivCameraBtn, ivVoiceDelete and tvDoing are bound only for clicks.
    // The activity gets no field for them, so only the view* fields here reference them.
    view = Utils.findRequiredView(source, R.id.iv_nav_left, "method 'onBackClick'");
    viewNavLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_nav_right, "method 'onPublishClick'");
    viewNavRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPublishClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCameraBtn, "method 'onCameraClick'");
    viewCameraBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivVoiceDelete, "method 'onVoiceDelete'");
    viewVoiceDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVoiceDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDoing, "method 'onDoingClick'");
    viewDoing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDoingClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second unbind fail fast with
    // IllegalStateException, instead of touching fields that are already cleared.
    MoodPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields drops its references into the view hierarchy. Any later
    // access to these fields in the activity sees null.
    target.tv_nav_center = null;
    target.etMoodContent = null;
    target.tvContentLength = null;
    target.gridPicGroup = null;
    target.rvLocation = null;
    target.rvLabel = null;
    target.ivPicBtn = null;
    target.groupLayout = null;
    target.ivVoiceBtn = null;
    target.llPublishVoice = null;
    target.tvVoiceTime = null;
    target.lotPlayAnim = null;
    target.llVoiceBg = null;
    target.frontView = null;
    target.ivVideoBtn = null;
    target.ivVideoRedDot = null;
    target.rvEmojiGroup = null;
    target.clRoot = null;
    target.rlLink = null;
    target.ivLink = null;
    target.tvLinkTitle = null;
    target.tvLinkContent = null;
    target.ivLinkClose = null;
    target.ivLinkBtn = null;
    target.tvSet = null;

    // Each listener is removed before its view reference is dropped. The anonymous listeners
    // capture target, so after this a click on these views no longer reaches the activity.
    viewPicBtn.setOnClickListener(null);
    viewPicBtn = null;
    viewVoiceBtn.setOnClickListener(null);
    viewVoiceBtn = null;
    viewPlayAnim.setOnClickListener(null);
    viewPlayAnim = null;
    viewVideoBtn.setOnClickListener(null);
    viewVideoBtn = null;
    viewLink.setOnClickListener(null);
    viewLink = null;
    viewLinkClose.setOnClickListener(null);
    viewLinkClose = null;
    viewLinkBtn.setOnClickListener(null);
    viewLinkBtn = null;
    viewSet.setOnClickListener(null);
    viewSet = null;
    viewNavLeft.setOnClickListener(null);
    viewNavLeft = null;
    viewNavRight.setOnClickListener(null);
    viewNavRight = null;
    viewCameraBtn.setOnClickListener(null);
    viewCameraBtn = null;
    viewVoiceDelete.setOnClickListener(null);
    viewVoiceDelete = null;
    viewDoing.setOnClickListener(null);
    viewDoing = null;
  }
}
