/*
 * Binds GroupRankFragment's recycler view and refresh layout from the inflated layout, and nulls
 * both on unbind; a second unbind throws because the first clears the target.
 */
package com.bralerix.youth.ui.activity.group.setting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GroupRankFragment_ViewBinding implements Unbinder {
	private GroupRankFragment target;

	public GroupRankFragment_ViewBinding(GroupRankFragment target, View source) {
		this.target = target;

		// Each lookup throws when its id is absent or the view has another type.
		target.rvRank = Utils.findRequiredViewAsType(source, R.id.rvRank, "field 'rvRank'", RecyclerView.class);
		target.smfLayout = Utils.findRequiredViewAsType(source, R.id.smfLayout, "field 'smfLayout'", SmartRefreshLayout.class);
	}

	@Override
	public void unbind() {
		GroupRankFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvRank = null;
		target.smfLayout = null;
	}
}
