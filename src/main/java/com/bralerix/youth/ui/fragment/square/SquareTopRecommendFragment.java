/*
 * Shows a two-column grid of square-top items passed in at creation, and opens a screen when an
 * item is tapped. newInstance puts the list and a section type into the arguments, and
 * parseArguments reads them back into fields. initView then builds the adapter, attaches the tap
 * handler and fills the grid. The tap handler and updateData share the models list. The screen
 * that opens depends on both the item's own type and the fragment's type, and each choice logs an
 * analytics event first.
 */
package com.bralerix.youth.ui.fragment.square;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.widget.AutoGridView;
import com.bralerix.youth.R;
import com.bralerix.youth.analytic.AddFriendAnalyticType;
import com.bralerix.youth.constant.TeamApplyFromType;
import com.bralerix.youth.model.square.DynamicSquareTopModel;
import com.bralerix.youth.room.activity.ChatRoomRouterActivity;
import com.bralerix.youth.room.activity.RoomListActivity;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;
import com.bralerix.youth.ui.activity.clockin.ChatTeamActivity;
import com.bralerix.youth.ui.activity.clockin.SelfStudyRoomActivity;
import com.bralerix.youth.ui.activity.expand_list.ExpandListActivity;
import com.bralerix.youth.ui.activity.group.GroupInfoActivity;
import com.bralerix.youth.ui.adatper.SquareTopAdapter;

import java.io.Serializable;
import java.util.List;

public class SquareTopRecommendFragment extends BaseFragment {

    @BindView(R.id.autoGroup)
    AutoGridView mAutoGroup;

    /**
     * The same list instance is indexed by the tap handler, and updateData changes it in place, so
     * taps always resolve against the current items.
     */
    private List<DynamicSquareTopModel.ListBean> models;

    /**
     * Selects the section, from 1 to 4, for both navigation and the adapter; any other value,
     * including the -1 default, makes taps do nothing.
     */
    public int type;

    private SquareTopAdapter adapter;

    public static SquareTopRecommendFragment newInstance(List<DynamicSquareTopModel.ListBean> models, int type) {
        Bundle args = new Bundle();
        // The list must implement Serializable, or this cast throws ClassCastException.
        args.putSerializable("data", (Serializable) models);
        // The int is boxed to an Integer here, which getInt reads back as the same number.
        args.putSerializable("type", type);
        SquareTopRecommendFragment fragment = new SquareTopRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square_top_recommend;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        models = (List<DynamicSquareTopModel.ListBean>) bundle.getSerializable("data");
        // Falls back to -1 when no type was stored, which matches no case in the tap handler.
        type = bundle.getInt("type", -1);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mAutoGroup.setNumColumns(2);
        adapter = new SquareTopAdapter(context);
        // The type reaches the adapter before the adapter is attached to the grid.
        adapter.setType(type);
        mAutoGroup.setAdapter(adapter);
        mAutoGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on cells at or past the end of the list are ignored, so get never goes out
                // of range.
                if (position < models.size()) {
                    DynamicSquareTopModel.ListBean model = models.get(position);
                    // An item of type 1 opens the full list screen for the section; any other item
                    // opens its own room, group or user.
                    if(model.getType()==1){
                        switch (type) {
                            case 1:
                                AnalyticsAgent.onEvent("square_head_mic_enter");
                                RoomListActivity.start(context);
                                break;
                            case 2:
                                AnalyticsAgent.onEvent("square_head_learnGroup_enter");
                                SelfStudyRoomActivity.start(context, "");
                                break;
                            case 3:
                                AnalyticsAgent.onEvent("square_head_chatGroup_enter");
                                ChatTeamActivity.start(context);
                                break;
                            case 4:
                                AnalyticsAgent.onEvent("square_head_kuelie_enter");
                                ExpandListActivity.start(context);
                                break;
                        }
                    }else {
                        switch (type) {
                            case 1:
                                AnalyticsAgent.onEvent("square_head_mic");
                                // The room id is a string, and a non-numeric value throws
                                // NumberFormatException here.
                                ChatRoomRouterActivity.enterRoomById(context, Long.parseLong(model.getRoomId()));
                                break;
                            case 2:
                                AnalyticsAgent.onEvent("square_head_learnGroup");
                                GroupInfoActivity.start(context, model.getGroupId(), TeamApplyFromType.TEAM_APPLY_FROM_STUDY_ROOM.getFromType());
                                break;
                            case 3:
                                AnalyticsAgent.onEvent("square_head_chatGroup");
                                // Chat groups open GroupInfoActivity with the same study-room
                                // from-type as learning groups.
                                GroupInfoActivity.start(context, model.getGroupId(), TeamApplyFromType.TEAM_APPLY_FROM_STUDY_ROOM.getFromType());
                                break;
                            case 4:
                                AnalyticsAgent.onEvent("square_head_kuolie");
                                PersonalCenterActivity.startWithFromType(context, model.getUserId(), AddFriendAnalyticType.TYPE_105.getType());
                                break;
                        }
                    }
                }
            }
        });
        // The data is set after the listener, so the first rendered cells can already be tapped.
        adapter.setData(models);
    }

    /**
     * Needs initView to have run so that adapter exists, and needs the list from the arguments to
     * be non-null and mutable. The fields copy is what taps use, while the adapter gets the
     * caller's list.
     */
    public void updateData(List<DynamicSquareTopModel.ListBean> models) {
        this.models.clear();
        this.models.addAll(models);
        adapter.setData(models);
    }
}
