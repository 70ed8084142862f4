/*
 * Binds each study or chat room tile: the icon loads rounded with a radius argument of 8f, and the
 * name and theme texts are set through the holder's chained setText calls. The list is handed in
 * through the constructor.
 */
package com.bralerix.youth.ui.adatper.room;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;
import com.bralerix.youth.R;
import com.bralerix.youth.model.clockin.SelfStudyRoomModel;

import java.util.List;

/**
 * 自习室/聊天小组的格子：小组头像、名称、主题
 */
public class StudyRoomListAdapter extends BaseRecyclerAdapter<SelfStudyRoomModel, BaseViewHolder> {

    public StudyRoomListAdapter(List<SelfStudyRoomModel> data) {
        super(R.layout.item_study_room, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelfStudyRoomModel item) {
        ImageLoader.loadRoundImage(helper.getView(R.id.ivIcon), item.getIcon(), 8f);
        helper.setText(R.id.tvName, item.getName())
                .setText(R.id.tvTheme, item.getTheme());
    }
}
