/*
 * Connects ReplyVoiceFragment to its layout: nine views are assigned to the fragment's fields, and
 * debounced click listeners route btnReply, lotPlayAnim, ivDelete and ivClose to onBtnReply,
 * onAudioPlayClick, onAudioDelete and onCloseClick. ivDelete and ivClose are bound only for their
 * clicks and get no field. ivRecordBtn gets no listener here, because the fragment installs its
 * own touch listener on it. unbind nulls every field, detaches all four listeners and throws if it
 * is called twice.
 */
package com.bralerix.youth.ui.world.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.bralerix.youth.R;
import com.qmuiteam.qmui.widget.QMUIProgressBar;

public class ReplyVoiceFragment_ViewBinding implements Unbinder {
	private ReplyVoiceFragment target;

	/**
	 * Each of these four view references exists only so that unbind can remove the listener
	 * attached in the constructor.
	 */
	private View viewBtnReply;

	private View viewLotPlayAnim;

	private View viewIvDelete;

	private View viewIvClose;

	public ReplyVoiceFragment_ViewBinding(final ReplyVoiceFragment target, View source) {
		this.target = target;

		View view;
		target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tvMainTitle, "field 'tvMainTitle'", TextView.class);
		target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
		// The description text names both the field and the method, so a missing id reports both
		// in its exception.
		view = Utils.findRequiredView(source, R.id.btnReply, "field 'btnReply' and method 'onBtnReply'");
		target.btnReply = Utils.castView(view, R.id.btnReply, "field 'btnReply'", TextView.class);
		viewBtnReply = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onBtnReply();
			}
		});
		target.ivRecordBtn = Utils.findRequiredViewAsType(source, R.id.ivRecordBtn, "field 'ivRecordBtn'", Button.class);
		target.lotAnim = Utils.findRequiredViewAsType(source, R.id.lotAnim, "field 'lotAnim'", LottieAnimationView.class);
		target.tvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tvVoiceTime, "field 'tvVoiceTime'", TextView.class);
		view = Utils.findRequiredView(source, R.id.lotPlayAnim, "field 'lotPlayAnim' and method 'onAudioPlayClick'");
		target.lotPlayAnim = Utils.castView(view, R.id.lotPlayAnim, "field 'lotPlayAnim'", LottieAnimationView.class);
		viewLotPlayAnim = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onAudioPlayClick();
			}
		});
		target.rlAudioPlay = Utils.findRequiredViewAsType(source, R.id.rlAudioPlay, "field 'rlAudioPlay'", RelativeLayout.class);
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", QMUIProgressBar.class);
		// Looked up without a cast because the fragment uses this view only for clicks.
		view = Utils.findRequiredView(source, R.id.ivDelete, "method 'onAudioDelete'");
		viewIvDelete = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onAudioDelete();
			}
		});
		view = Utils.findRequiredView(source, R.id.ivClose, "method 'onCloseClick'");
		viewIvClose = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCloseClick();
			}
		});
	}

	@Override
	public void unbind() {
		ReplyVoiceFragment target = this.target;
		// Clearing target first makes any second unbind call fail here instead of nulling fields
		// on a detached fragment.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvMainTitle = null;
		target.tvSubTitle = null;
		target.btnReply = null;
		target.ivRecordBtn = null;
		target.lotAnim = null;
		target.tvVoiceTime = null;
		target.lotPlayAnim = null;
		target.rlAudioPlay = null;
		target.progressBar = null;

		// The listeners are removed explicitly because each one captures the fragment; otherwise
		// the views would keep it reachable.
		viewBtnReply.setOnClickListener(null);
		viewBtnReply = null;
		viewLotPlayAnim.setOnClickListener(null);
		viewLotPlayAnim = null;
		viewIvDelete.setOnClickListener(null);
		viewIvDelete = null;
		viewIvClose.setOnClickListener(null);
		viewIvClose = null;
	}
}
