/*
 * Hosts a room screen that chooses a child room fragment from the room template in RoomManager and
 * shows it in flContainer, with a RoomFuncFragment in flContainer1. Once a child is installed, the
 * public methods pass room detail, basic info, background, view model events and activity results
 * to it, and ask it about mic status. Every one of them checks currentFragment first, so before a
 * child exists they do nothing, and isOnMic returns false. The action handler must be set through
 * newInstance or setRoomListener before initView runs, because switching copies it into the new
 * child.
 */
package com.bralerix.youth.room.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.util.FragmentUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.group.GroupViewModel;
import com.bralerix.youth.model.room.RoomBasicModel;
import com.bralerix.youth.model.room.RoomDetailModel;
import com.bralerix.youth.room.im.handler.RoomActionHandler;
import com.bralerix.youth.room.manager.RoomManager;
import com.bralerix.youth.room.model.RoomTemplate;

public class RoomContainerFragment extends BaseFragment {
    @BindView(R.id.flContainer)
    FrameLayout flContainer;

    /**
     * Stored only in this field, not in the arguments bundle, and given to each child as it is
     * switched in.
     */
    private RoomActionHandler roomListener;
    /**
     * Child now shown in flContainer; stays null until initView installs one.
     */
    private BaseRoomFragment currentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_container;
    }

    public static RoomContainerFragment newInstance(RoomActionHandler roomListener) {
        RoomContainerFragment fragment = new RoomContainerFragment();
        fragment.setRoomListener(roomListener);
        return fragment;
    }

    public void setRoomListener(RoomActionHandler roomListener) {
        this.roomListener = roomListener;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        RoomTemplate template = RoomManager.getRoomTemplate();
        // Only LISTEN is handled, so any other template installs no child and every later update
        // is dropped.
        switch (template) {
            case LISTEN:
                AnalyticsAgent.onEvent("event_enter_listen_song_room_click");
                switchRoomFragment(ListenRoomFragment.newInstance());
                break;
        }
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Passes the previous child so FragmentUtils can swap it out; on the first call that is null.
     * A missing fragment manager returns early and leaves currentFragment unchanged.
     */
    private void switchRoomFragment(BaseRoomFragment fragment) {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        FragmentUtils.switchFragment(fm, currentFragment, fragment, R.id.flContainer);
        FragmentUtils.showFragment(fm, RoomFuncFragment.newInstance(), R.id.flContainer1);

        // Reassigned only after the swap, so the handler below goes to the new child and not the
        // old one.
        currentFragment = fragment;
        currentFragment.setActionHandler(roomListener);
    }


    public void forwardEvent(GroupViewModel e) {
        if (currentFragment != null) {
            currentFragment.setGroupViewModel(e);
        }
    }

    public void updateDetail(RoomDetailModel model) {
        if (model == null || currentFragment == null) {
            return;
        }

        currentFragment.onRoomDetailUpdated(model);
    }

    public void updateBasic(RoomBasicModel model) {
        if (model != null && currentFragment != null) {
            currentFragment.setRoomBasic(model);
        }
    }

    public void updateBgImage(String bgImage) {
        // Null or empty strings are ignored, so a blank value never clears the child's background.
        if (currentFragment != null && !TextUtils.isEmpty(bgImage)) {
            currentFragment.setBgImage(bgImage);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results arrive at this host, so they are passed on to let the current child handle them
        // as well.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean isOnMic() {
        if (currentFragment != null) {
            return currentFragment.checkOnMic();
        }

        return false;
    }
}
