/*
 * Displays three gift-ranking sections (senders, receivers and rooms), each with a tappable area
 * and up to three avatars. initView inflates the layout, finds the views and subscribes throttled
 * click streams that open RoomRankListActivity for the matching section. setRankData stores the
 * model that those click handlers read for the rank type and fills the avatar slots from its three
 * lists. Clicks made before any data arrives therefore use the fallback type 3.
 */
package com.bralerix.youth.room.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.bralerix.youth.R;
import com.bralerix.youth.model.room.RoomRankListModel;
import com.bralerix.youth.room.activity.RoomRankListActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class RoomListHeadView extends ConstraintLayout {


    private RelativeLayout sendRankLayout;
    private RelativeLayout receiveRankLayout;
    private RelativeLayout roomRankLayout;
    private ImageView sendOneView;
    private ImageView sendTwoView;
    private ImageView sendThreeView;
    private ImageView receiveOneView;
    private ImageView receiveTwoView;
    private ImageView receiveThreeView;
    private ImageView roomOneView;
    private ImageView roomTwoView;
    private ImageView roomThreeView;

    /**
     * The click handlers read this on each tap, so it reflects the latest setRankData call.
     */
    private RoomRankListModel rankModel;

    public RoomListHeadView(Context context) {
        super(context);
        initView(context);
    }

    public RoomListHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RoomListHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("CheckResult")
    private void initView(final Context context) {
        // Inflated with this as the parent, so the lookups below search the children added to this
        // layout.
        View view = LayoutInflater.from(context).inflate(R.layout.head_room_list, this);
        sendRankLayout = view.findViewById(R.id.rlSendRank);
        receiveRankLayout = view.findViewById(R.id.rlReceiveRank);
        roomRankLayout = view.findViewById(R.id.rlRoomRank);
        sendOneView = view.findViewById(R.id.ivSendOne);
        sendTwoView = view.findViewById(R.id.ivSendTwo);
        sendThreeView = view.findViewById(R.id.ivSendThree);

        receiveOneView = view.findViewById(R.id.ivReceiveOne);
        receiveTwoView = view.findViewById(R.id.ivReceiveTwo);
        receiveThreeView = view.findViewById(R.id.ivReceiveThree);

        roomOneView = view.findViewById(R.id.ivRoomOne);
        roomTwoView = view.findViewById(R.id.ivRoomTwo);
        roomThreeView = view.findViewById(R.id.ivRoomThree);

        // throttleFirst passes the first tap and drops any others in the following second, so a
        // quick double tap opens the list only once.
        RxView.clicks(sendRankLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(click -> {
                    // The second argument is 1 for the send section here, and 2 and 3 for the
                    // receive and room sections below.
                    RoomRankListActivity.start(context, 1, rankModel != null ? rankModel.getType() : 3);
                });

        RxView.clicks(receiveRankLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(click -> {
                    RoomRankListActivity.start(context, 2, rankModel != null ? rankModel.getType() : 3);
                });
        RxView.clicks(roomRankLayout)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(click -> {
                    RoomRankListActivity.start(context, 3, rankModel != null ? rankModel.getType() : 3);
                });
    }

    /**
     * rankModel must not be null, since it is dereferenced straight away. A list shorter than
     * three fills only its first slots and leaves the other images as they were; for example, two
     * senders set only sendOneView and sendTwoView.
     */
    public void setRankData(RoomRankListModel rankModel) {
        this.rankModel = rankModel;
        //头像
        if (!CollectionUtils.isEmpty(rankModel.getGiftSendRanking())) {
            List<RoomRankListModel.RankAvatarModel> list = rankModel.getGiftSendRanking();
            if (list.size() > 0) {
                // Entry i of the list fills slot i+1, loading that entry's head image with its
                // gender.
                ImageLoader.loadAvatar(sendOneView, list.get(0).getHeadImg(),
                        list.get(0).getGender());
            }
            if (list.size() > 1) {
                ImageLoader.loadAvatar(sendTwoView, list.get(1).getHeadImg(),
                        list.get(1).getGender());
            }
            if (list.size() > 2) {
                ImageLoader.loadAvatar(sendThreeView, list.get(2).getHeadImg(),
                        list.get(2).getGender());
            }
        }
        // The receive section follows the same slot rules as the send section.
        if (!CollectionUtils.isEmpty(rankModel.getGiftRecvRanking())) {
            List<RoomRankListModel.RankAvatarModel> list = rankModel.getGiftRecvRanking();
            if (list.size() > 0) {
                ImageLoader.loadAvatar(receiveOneView, list.get(0).getHeadImg(),
                        list.get(0).getGender());
            }
            if (list.size() > 1) {
                ImageLoader.loadAvatar(receiveTwoView, list.get(1).getHeadImg(),
                        list.get(1).getGender());
            }
            if (list.size() > 2) {
                ImageLoader.loadAvatar(receiveThreeView, list.get(2).getHeadImg(),
                        list.get(2).getGender());
            }
        }
        // The room section follows the same slot rules, filling the room avatar views.
        if (!CollectionUtils.isEmpty(rankModel.getGiftRoomRanking())) {
            List<RoomRankListModel.RankAvatarModel> list = rankModel.getGiftRoomRanking();
            if (list.size() > 0) {
                ImageLoader.loadAvatar(roomOneView, list.get(0).getHeadImg(),
                        list.get(0).getGender());
            }
            if (list.size() > 1) {
                ImageLoader.loadAvatar(roomTwoView, list.get(1).getHeadImg(),
                        list.get(1).getGender());
            }
            if (list.size() > 2) {
                ImageLoader.loadAvatar(roomThreeView, list.get(2).getHeadImg(),
                        list.get(2).getGender());
            }
        }
    }
}
