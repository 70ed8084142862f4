/*
 * Shows a four-column grid for one group: an invite tile first, then the group's members.
 * newInstance stores the group id in the arguments, and onCreate reads it back. onCreateView gets
 * the shared DataSourceCenter and subscribes to its member LiveData. refreshData asks for members,
 * and the LiveData delivers them to onGetTogetherData, which rebuilds the whole list. Tile clicks
 * go to the global UIKit listeners and the local invite listener.
 */
package com.netease.nim.uikit.business.session.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.util.RecyclerUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.team.GroupInviteListener;
import com.netease.nim.uikit.api.model.team.TeamGroupInviteModel;
import com.netease.nim.uikit.api.model.team.TeamGroupTogether;
import com.netease.nim.uikit.api.net.DataSourceCenter;
import com.netease.nim.uikit.business.session.adapter.LianMaiRoomNumberAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;

import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class TeamLianMaiRoomFragment extends Fragment {

    DataSourceCenter mSourceCenter;
    private Context mContext;
    private View rootView;
    private String mGroupId;

    LianMaiRoomNumberAdapter mRoomAdapter;

    private GroupInviteListener mInviteListener;

    RecyclerView rvRoom;

    /**
     * Red point wanted for the invite tile; it is read each time the list is rebuilt.
     */
    private boolean mLianMaiRedPoint;


    /**
     * Keeps the group id in the arguments bundle, so it is still available when the system
     * recreates the fragment.
     */
    public static TeamLianMaiRoomFragment newInstance(String groupId) {
        Bundle arguments = new Bundle();
        arguments.putString("groupId", groupId);
        TeamLianMaiRoomFragment fragment = new TeamLianMaiRoomFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setInviteListener(GroupInviteListener inviteListener) {
        mInviteListener = inviteListener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            parseIntent(getArguments());
        }
    }

    /**
     * Inflates with the context saved in onAttach and no parent; initView must run here because it
     * needs rootView.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.nim_fragment_team_chat_room_test, null, false);
        initView();
        return rootView;
    }


    protected void parseIntent(Bundle bundle) {

        mGroupId = bundle.getString("groupId");

    }


    protected void initView() {

        // Scoped to this fragment, so mSourceCenter is null until the view exists, and refreshData
        // does nothing before then.
        mSourceCenter = LViewModelProviders.of(this, DataSourceCenter.class);


        // Observes with the fragment as lifecycle owner, so updates stop once the fragment is
        // destroyed.
        mSourceCenter.getGroupTogetherLiveData().observe(this, this::onGetTogetherData);

        rvRoom = rootView.findViewById(R.id.rvRoom);
        mRoomAdapter = new LianMaiRoomNumberAdapter();
        RecyclerUtils.setGridLayout(rvRoom, 4);
        rvRoom.setAdapter(mRoomAdapter);

        mRoomAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores clicks that land past the current data, for example during a list swap.
                if (position >= mRoomAdapter.getData().size()) {
                    return;
                }

                // Position 0 is the invite tile, because onGetTogetherData always inserts it
                // first.
                if (position == 0) {
                    //点击邀请人员
                    if (NimUIKitImpl.getGroupInviteListener() != null) {
                        NimUIKitImpl.getGroupInviteListener().onInvite();
                    }
                    if (mInviteListener != null) {
                        mInviteListener.onInvite();
                    }

                    //去除红点
                    MultiItemEntity item = mRoomAdapter.getData().get(0);
                    if (item instanceof TeamGroupInviteModel) {
                        ((TeamGroupInviteModel) item).setNeedShowRedPoint(false);
                        mRoomAdapter.notifyItemChanged(0);
                    }

                    return;
                }

                // Positions 1 and up are members; with three members, positions 1 to 3 map to list
                // indices 0 to 2.
                Object object = mRoomAdapter.getData().get(position);
                if (object instanceof TeamGroupTogether) {
                    TeamGroupTogether together = (TeamGroupTogether) object;

                    if (NimUIKitImpl.getMessageAvatarListener() != null) {
                        NimUIKitImpl.getMessageAvatarListener().onAvatarClicked(mContext, together.getUserId());
                    }
                }
            }
        });
    }


    /**
     * Stores the flag before starting the fetch, so the resulting rebuild already uses it.
     */
    public void refreshData(boolean lianmaiRedPoint) {
        this.mLianMaiRedPoint = lianmaiRedPoint;
        if (mSourceCenter != null) {
            mSourceCenter.getGroupTogether(mGroupId);
        }
    }

    /**
     * Always produces at least the invite tile; a null or empty member list gives a one-item grid.
     */
    private void onGetTogetherData(List<TeamGroupTogether> list) {

        List<MultiItemEntity> data = new ArrayList<>();
        TeamGroupInviteModel inviteModel = new TeamGroupInviteModel();
        inviteModel.setNeedShowRedPoint(mLianMaiRedPoint);
        data.add(0, inviteModel);

        //群聊组队
        if (!CollectionUtils.isEmpty(list)) {
            data.addAll(list);
        }

        mRoomAdapter.setNewData(data);
    }
}
