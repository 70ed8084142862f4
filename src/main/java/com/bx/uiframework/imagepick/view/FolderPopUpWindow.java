package com.bx.uiframework.imagepick.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bx.uiframework.photo.adapter.FolderAdapter;

/**
 * 相册页标题下方弹出的相册（文件夹）列表，最高为屏幕高度的 60%。
 */
public class FolderPopUpWindow extends PopupWindow {

    private final ListView listView;

    public FolderPopUpWindow(Context context, FolderAdapter adapter) {
        super(context);
        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setBackgroundColor(Color.WHITE);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Uses integer math to get three fifths of the screen height in pixels; for example, 2400
        // px gives 1440 px.
        setHeight(context.getResources().getDisplayMetrics().heightPixels * 3 / 5);
        // Focusable, outside-touchable and a non-null background together let a tap outside or the
        // back key dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnFolderSelectedListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * 列表滚到第 position 个相册。
     */
    public void setSelectedPosition(int position) {
        listView.setSelection(position);
    }
}
