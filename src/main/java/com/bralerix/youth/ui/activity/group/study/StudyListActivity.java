/*
 * Shows a fixed list of study members for a group. The list and group id arrive as intent extras
 * from start; there is no paging and no pull-to-refresh. initView sorts the passed list by
 * StudyMemberModel's natural order before showing it. Tapping a row opens a GroupUserCardDialog
 * for that user. A StudyListUpdateEvent replaces the rows.
 */
package com.bralerix.youth.ui.activity.group.study;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseActivity;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bralerix.youth.R;
import com.bralerix.youth.event.StudyListUpdateEvent;
import com.bralerix.youth.model.team.StudyMemberModel;
import com.bralerix.youth.nim.ui.fragment.GroupUserCardDialog;
import com.bralerix.youth.ui.adatper.StudyMemberAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyListActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rvList)
    RecyclerView rvList;

    private StudyMemberAdapter adapter;
    /**
     * Read from the "groupId" extra in parseIntent and passed to the adapter's constructor.
     */
    private String groupId;

    /**
     * Packs the member list under "list" and the group id under "groupId"; these are the keys this
     * class reads back.
     */
    public static void start(Context context, ArrayList<StudyMemberModel> list, String groupId) {
        Intent intent = new Intent(context, StudyListActivity.class);
        intent.putParcelableArrayListExtra("list", list);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {
        groupId = intent.getStringExtra("groupId");
    }

    @Override
    protected void initToolbar() {
        TitleBarBuilder.with(this).build().setTitle("当前学习成员");
    }

    @Override
    protected void initView() {
        // Both gestures are disabled because the content comes only from the intent and from
        // events.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        RecyclerUtils.disableItemAnimation(rvList);
        adapter = new StudyMemberAdapter(groupId);
        rvList.setAdapter(adapter);

        adapter.setOnItemClickListener(this::showUserCard);

        // Read straight from the activity's intent, not through parseIntent.
        ArrayList<StudyMemberModel> list = this.getIntent().getParcelableArrayListExtra("list");
        if (!CollectionUtils.isEmpty(list)) {
            // Sorts in place by natural order, so StudyMemberModel must be Comparable. A null or
            // empty list leaves the adapter empty.
            Collections.sort(list);
            adapter.setData(list);
        }
    }

    private void showUserCard(BaseRecyclerAdapter adapter, View view, int i) {
        StudyMemberModel model = (StudyMemberModel) adapter.getItem(i);
        if (model != null) {
            GroupUserCardDialog.newInstance(model.getUserId())
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * Runs on the main thread because it touches the adapter. The adapter null check covers events
     * that arrive before initView. Empty event lists are ignored, so the current rows are not
     * cleared. Rows from an event are shown unsorted, unlike the initial list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateStudyList(StudyListUpdateEvent event) {
        if (adapter != null && !CollectionUtils.isEmpty(event.list)) {
            adapter.setData(event.list);
        }
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_list;
    }
}
