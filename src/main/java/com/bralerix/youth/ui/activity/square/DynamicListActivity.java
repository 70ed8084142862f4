/*
 * Hosts one dynamic-list fragment, filtered either by a label or by a group ID, depending on which
 * extra started the activity. Each start helper sets only one of the two extras. initView checks
 * label first, so the label wins if both are present, and no fragment is loaded if neither is
 * non-empty. The toolbar is left untouched.
 */
package com.bralerix.youth.ui.activity.square;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bralerix.youth.R;
import com.bralerix.youth.ui.base.QiSiBaseActivity;
import com.bralerix.youth.ui.fragment.square.DynamicListOtherFragment;

public class DynamicListActivity extends QiSiBaseActivity {
    private String label;
    private String groupId;

    public static void startWithLabel(Context context, String label) {
        Intent intent = new Intent(context, DynamicListActivity.class);
        intent.putExtra("label", label);
        context.startActivity(intent);
    }

    public static void startWithGroupId(Context context, String groupId) {
        Intent intent = new Intent(context, DynamicListActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {
        label = intent.getStringExtra("label");
        groupId = intent.getStringExtra("groupId");
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initView() {
        // Skips loading when a fragment of this class is already attached, so a second copy is not
        // added.
        if (findFragment(DynamicListOtherFragment.class) == null) {
            if (!TextUtils.isEmpty(label)) {
                loadRootFragment(R.id.flContainer, DynamicListOtherFragment.newLabelInstance(label));
            } else if (!TextUtils.isEmpty(groupId)) {
                loadRootFragment(R.id.flContainer, DynamicListOtherFragment.newGroupInstance(groupId));
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dynamic_by_label;
    }
}
