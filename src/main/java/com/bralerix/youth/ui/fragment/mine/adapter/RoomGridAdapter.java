/*
 * Feeds a grid with rooms held in a private copy of the list, inflating item_person_room rows and
 * reusing convertView. setData replaces the copy and redraws. setSelf only stores the flag that
 * getView reads, so it should be called before setData for the flag to reach the rows already
 * shown.
 */
package com.bralerix.youth.ui.fragment.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bralerix.youth.R;
import com.bralerix.youth.model.person_center.PersonRoomModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人页的房间/小组格子：封面、名称、在线人数，驻场身份（主播/DJ）；看别人的主页时标出 Ta 正在的房间
 */
public class RoomGridAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The adapter's own copy, so later changes to the list passed to setData do not reach it.
     */
    private final List<PersonRoomModel> rooms = new ArrayList<>();
    private boolean self;

    public RoomGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * 是否是自己的主页；自己的主页不标“Ta 在这里”
     */
    public void setSelf(boolean self) {
        this.self = self;
    }

    public void setData(List<PersonRoomModel> data) {
        rooms.clear();
        // A null list clears the grid instead of failing.
        if (data != null) {
            rooms.addAll(data);
        }
        notifyDataSetChanged();
    }

    public PersonRoomModel getRoom(int position) {
        return rooms.get(position);
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public Object getItem(int position) {
        return getRoom(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as IDs, so an ID refers to a different room after setData changes the
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, so every field below is set on each call to
        // overwrite what the previous room left.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_person_room, parent, false);
        PersonRoomModel room = getRoom(position);
        ImageLoader.loadRoundImage((ImageView) view.findViewById(R.id.ivCover), room.cover, 8f);
        ((TextView) view.findViewById(R.id.tvRoomName)).setText(room.roomName);
        ((TextView) view.findViewById(R.id.tvOnlineNum)).setText(room.num + "人在线");
        TextView tvResident = view.findViewById(R.id.tvResident);
        // Status 1 and status 2 each get a label. Any other value gives null, which hides the view
        // two lines below.
        String resident = room.residentStatus == 1 ? "驻场主播" : room.residentStatus == 2 ? "驻场DJ" : null;
        tvResident.setText(resident);
        tvResident.setVisibility(TextUtils.isEmpty(resident) ? View.GONE : View.VISIBLE);
        // The marker shows only on someone else's page, and only for rooms whose inRoom flag is
        // set.
        view.findViewById(R.id.tvInRoom).setVisibility(!self && room.inRoom ? View.VISIBLE : View.GONE);
        return view;
    }
}
