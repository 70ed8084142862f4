/*
 * Renders a mixed list of activity entries and date headers, choosing the layout from each
 * entity's item type (1 for activity, 2 for date). Activity rows nest a six-column grid of member
 * cells fed by ActivitiesMemberAdapter, and they switch colours and live indicators on the live
 * user count.
 */
package com.bralerix.youth.adapter.activies

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralerix.youth.R
import com.bralerix.youth.entity.ActivitiesMultiEntity
import com.bralerix.youth.extend.gone
import com.bralerix.youth.extend.visible

class ActionListAdapter() :
    BaseMultiItemQuickAdapter<ActivitiesMultiEntity, BaseViewHolder>() {


    init {
        addItemType(1, R.layout.item_action)//item
        addItemType(2, R.layout.item_action_date)//时间
        addChildClickViewIds(R.id.ivAction)//图像
        addChildClickViewIds(R.id.tvName)//进入圈子
    }

    override fun convert(holder: BaseViewHolder, item: ActivitiesMultiEntity) {
        // Any type other than 2 is treated as an activity row, so only date headers take the else
        // branch.
        if (holder.itemViewType != 2) {
            val recyclerView = holder.getView<RecyclerView>(R.id.rvMember)
            // A new grid manager and member adapter are created on each bind, replacing whatever a
            // recycled row held for its previous item.
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 6)
            val memberAdapter = ActivitiesMemberAdapter()
            item.act_users?.let {
                if (it.size > 6) {
                    memberAdapter.setList(it.subList(0, 5))
                } else {
                    memberAdapter.setList(it)
                }
            }
            recyclerView.adapter = memberAdapter
            //成员列表上的触摸事件交给整个条目处理
            recyclerView.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    // Returning the row's own result means the grid consumes an event only when
                    // the row view does.
                    return holder.itemView.onTouchEvent(event)
                }
            })
            holder.setText(R.id.tvActionId, "${item.start_time} | 活动号 ${item.room_no}")
            holder.setText(R.id.tvActionName, item.activity_name)
            holder.setText(R.id.tvName, item.group_name)
            // A null or blank group id hides the group name, which is also registered as a click
            // target.
            if (item.im_group_id.isNullOrBlank()) {
                holder.getView<View>(R.id.tvName).gone()
            } else {
                holder.getView<View>(R.id.tvName).visible()
            }
            // For example, a count of 3 shows "3人在活动" and the live icon and colours the name with
            // colorPrimary. A count of 0 hides both and restores color_222222, which must be reset
            // explicitly because rows are reused.
            if (item.live_user_count > 0) {
                holder.getView<View>(R.id.tvInActionNum).visible()
                holder.getView<TextView>(R.id.tvInActionNum).text =
                    "${item.live_user_count}人在活动"
                holder.getView<TextView>(R.id.tvActionName)
                    .setTextColor(context.resources.getColor(R.color.colorPrimary))
                holder.getView<View>(R.id.ivLiving).visible()
            } else {
                holder.getView<View>(R.id.tvInActionNum).gone()
                holder.getView<TextView>(R.id.tvActionName)
                    .setTextColor(context.resources.getColor(R.color.color_222222))
                holder.getView<View>(R.id.ivLiving).gone()
            }
        } else {
            holder.setText(R.id.tvDate, item.date)
        }

    }
}
