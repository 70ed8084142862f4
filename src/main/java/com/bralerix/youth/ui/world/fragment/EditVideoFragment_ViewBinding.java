/*
 * Connects EditVideoFragment to its inflated layout by looking up the VideoView, the reply
 * TextView and the close ImageView and assigning them to the fragment's fields. The reply and
 * close views also get debounced click listeners that call onClickReplayBtn and onClickBack.
 * unbind reverses all of this once and throws if it is called a second time.
 */
package com.bralerix.youth.ui.world.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class EditVideoFragment_ViewBinding implements Unbinder {
	private EditVideoFragment target;

	/**
	 * Kept only so that unbind can detach the listener attached in the constructor.
	 */
	private View viewBtnReply;

	private View viewIvClose;

	public EditVideoFragment_ViewBinding(final EditVideoFragment target, View source) {
		this.target = target;

		View view;
		target.vvVideo = Utils.findRequiredViewAsType(source, R.id.vvVideo, "field 'vvVideo'", VideoView.class);
		// findRequiredView throws if the id is missing from the layout, so a renamed or removed
		// view fails at binding time rather than at first use.
		view = Utils.findRequiredView(source, R.id.btnReply, "field 'btnReply' and method 'onClickReplayBtn'");
		target.btnReply = Utils.castView(view, R.id.btnReply, "field 'btnReply'", TextView.class);
		viewBtnReply = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickReplayBtn();
			}
		});
		view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClickBack'");
		target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
		viewIvClose = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickBack();
			}
		});
	}

	@Override
	public void unbind() {
		EditVideoFragment target = this.target;
		// target doubles as a bound flag: it is cleared first, so a second unbind call hits this
		// exception.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.vvVideo = null;
		target.btnReply = null;
		target.ivClose = null;

		viewBtnReply.setOnClickListener(null);
		viewBtnReply = null;
		viewIvClose.setOnClickListener(null);
		viewIvClose = null;
	}
}
