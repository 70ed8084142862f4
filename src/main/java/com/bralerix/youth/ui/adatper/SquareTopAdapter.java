/*
 * BaseAdapter for the square's top section. setData copies the models into the adapter's own list,
 * setType records the column kind, and getView picks the icon loading by that kind. An item whose
 * own type is 1 is the view-all entry, with a fixed icon and text.
 */
package com.bralerix.youth.ui.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bralerix.youth.R;
import com.bralerix.youth.model.square.DynamicSquareTopModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场顶部一栏的条目（两列）：房间、小组或用户的图标和名字；条目 type 1 是“查看全部”入口
 */
public class SquareTopAdapter extends BaseAdapter {

    private final Context context;

    /**
     * Filled only by setData; a null argument leaves it empty.
     */
    private final List<DynamicSquareTopModel.ListBean> data = new ArrayList<>();

    /**
     * 栏目类型：1 语聊房、2 学习小组、3 聊天小组、4 扩列
     */
    private int type;

    public SquareTopAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not redraw, so call it before setData, which does.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setData(List<DynamicSquareTopModel.ListBean> models) {
        data.clear();
        if (models != null) {
            data.addAll(models);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public DynamicSquareTopModel.ListBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_square_top, parent, false);
        ImageView iconView = view.findViewById(R.id.ivIcon);
        TextView nameView = view.findViewById(R.id.tvName);
        DynamicSquareTopModel.ListBean model = data.get(position);
        // The item's type is checked first, so the view-all entry ignores the column type.
        if (model.getType() == 1) {
            iconView.setImageResource(R.drawable.icon_square_top_more);
            nameView.setText("查看全部");
        } else {
            // Column type 4 loads the icon as an avatar; every other type loads it as a plain
            // image.
            if (type == 4) {
                ImageLoader.loadAvatar(iconView, model.getIcon());
            } else {
                ImageLoader.load(iconView, model.getIcon());
            }
            nameView.setText(model.getName());
        }
        return view;
    }
}
