/*
 * Supplies a single grid cell, a TextView built in code with the camera-button id and sized like
 * the photo cells, so it can lead the album grid, for example as the first adapter in
 * PhotoAdapterChain. Its click handling is applied on every bind from the listener field.
 */
package com.bx.uiframework.photo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bx.uiframework.R;
import com.miaozhang.commonlib.utils.ui.DensityUtil;

/**
 * 相册网格的第一格“拍照”（id 为 iv_camera_button），与图片格子一样大。
 */
public class CameraItemAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Null by default, which leaves the cell non-clickable so taps reach the GridView's item click
     * listener.
     */
    private View.OnClickListener cameraClickListener;

    public CameraItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置后点“拍照”由它处理（不再经过 GridView 的条目点击）。
     */
    public void setOnCameraClickListener(View.OnClickListener listener) {
        this.cameraClickListener = listener;
        // Rebinding makes a cell already on screen pick up the new listener.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled TextView is reused, since this adapter creates no other kind of view.
        TextView cameraView = convertView instanceof TextView ? (TextView) convertView : createView();
        cameraView.setOnClickListener(cameraClickListener);
        // Must follow setOnClickListener, which makes the view clickable; with a null listener
        // this turns it back off so the grid's item click still fires.
        cameraView.setClickable(cameraClickListener != null);
        return cameraView;
    }

    private TextView createView() {
        // 与 AlbumGridViewAdapter 的格子同样大小：一行 4 格，留出 6 个 4dp 的间隔
        int itemSize = (context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(4.0F) * 6) / 4;
        TextView view = new TextView(context);
        view.setId(R.id.iv_camera_button);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemSize));
        view.setGravity(Gravity.CENTER);
        view.setText("拍照");
        view.setTextSize(14);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF5E728F);
        return view;
    }
}
