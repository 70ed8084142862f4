/*
 * Draws a grey header band above each friend whose first letter differs from the previous
 * friend's, using the same list the adapter shows. getItemOffsets reserves titleHeight at the top
 * of those rows, and onDraw paints the band and the letter into that gap. Both map adapter
 * positions to data indexes by subtracting headerCount, and both use isSectionStart. setData must
 * be called whenever the adapter's list is replaced, or the headers are worked out against the old
 * list.
 */
package com.bralerix.youth.ui.friendsort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.youth.model.friend.FriendListModel;

import java.util.List;

/**
 * 好友列表的分组标题：每组第一个好友上方留出一条标题栏，写上它的首字母（或“星标好友”“在线好友”）。
 * 列表头部的 headerCount 个条目不参与分组。
 */
public class FriendSectionDecoration extends RecyclerView.ItemDecoration {

    private List<FriendListModel.MyFriendModel> data;
    private final int headerCount;
    private final int titleHeight;
    private final int paddingLeft;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    public FriendSectionDecoration(Context context, List<FriendListModel.MyFriendModel> data, int headerCount) {
        this.data = data;
        this.headerCount = headerCount;
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and converted to pixels. At density 3 the band is 90 px tall and
        // the text starts 48 px in.
        titleHeight = (int) (30 * density);
        paddingLeft = (int) (16 * density);
        bgPaint.setColor(Color.parseColor("#F7F7F7"));
        textPaint.setColor(Color.parseColor("#999999"));
        // The text size uses scaledDensity, so it follows the user's font scale.
        textPaint.setTextSize(13 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<FriendListModel.MyFriendModel> data) {
        this.data = data;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Header rows, and views with no adapter position (-1), give negative indexes and get no
        // gap.
        int index = parent.getChildAdapterPosition(view) - headerCount;
        outRect.set(0, isSectionStart(index) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int index = parent.getChildAdapterPosition(child) - headerCount;
            if (!isSectionStart(index)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The band sits directly above the child's top margin, in the space getItemOffsets
            // reserved.
            int bottom = child.getTop() - params.topMargin;
            int top = bottom - titleHeight;
            c.drawRect(left, top, right, bottom, bgPaint);
            String title = data.get(index).getFirstLetter();
            textPaint.getTextBounds(title, 0, title.length(), textBounds);
            // The baseline centres the text bounds vertically. With a 90 px band and text 30 px
            // tall, the baseline is bottom - 30.
            c.drawText(title, left + paddingLeft, bottom - (titleHeight - textBounds.height()) / 2f, textPaint);
        }
    }

    private boolean isSectionStart(int index) {
        // Null data, header rows and indexes past the end of the list never start a section.
        if (data == null || index < 0 || index >= data.size()) {
            return false;
        }
        String letter = data.get(index).getFirstLetter();
        // A friend with an empty letter never gets a band, even when it begins a run.
        if (TextUtils.isEmpty(letter)) {
            return false;
        }
        // The first friend always starts a section, and later friends start one only when their
        // letter differs from the one just before. The list must therefore already be sorted by
        // letter for each letter to appear only once.
        return index == 0 || !letter.equals(data.get(index - 1).getFirstLetter());
    }
}
