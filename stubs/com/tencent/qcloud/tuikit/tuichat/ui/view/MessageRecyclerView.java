/*
 * Stand-in for TUIKit's message list (com.tencent.qcloud.tuikit.tuichat, not served here): a
 * chat's messages, each row its sender and text. A long press on a row or a tap on its sender goes
 * to the OnItemLongClickListener (positions count from 1); showItemPopMenu offers to copy a
 * message's text or delete the message.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each row here is only a sender line and a text line, whereas TUIKit's list draws avatars and
 * bubbles laid out by message type.
 */
public class MessageRecyclerView extends RecyclerView {

    private final List<TUIMessageBean> messages = new ArrayList<>();
    private OnItemLongClickListener listener;

    public MessageRecyclerView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new MessageAdapter());
    }

    public void setOnItemClickListener(OnItemLongClickListener listener) {
        this.listener = listener;
    }

    public void setMessages(List<TUIMessageBean> list) {
        messages.clear();
        messages.addAll(list);
        getAdapter().notifyDataSetChanged();
        scrollToEnd();
    }

    public void addMessage(TUIMessageBean bean) {
        messages.add(bean);
        getAdapter().notifyItemInserted(messages.size() - 1);
        scrollToEnd();
    }

    private void scrollToEnd() {
        if (!messages.isEmpty()) {
            scrollToPosition(messages.size() - 1);
        }
    }

    /**
     * The menu of the message at [position] (counted from 0): copy its text, delete it.
     */
    public void showItemPopMenu(int position, final TUIMessageBean bean, View anchor) {
        // This menu holds only copy and delete, and the position argument is never read; TUIKit's
        // message menu offers further actions such as recall and forward.
        PopupMenu menu = new PopupMenu(getContext(), anchor);
        menu.getMenu().add(0, 1, 0, "复制");
        menu.getMenu().add(0, 2, 1, "删除");
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 1) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("message", bean.getDisplayText()));
            } else {
                V2TIMManager.getMessageManager().deleteMessages(
                        Collections.singletonList(bean.getV2TIMMessage()), new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                int index = messages.indexOf(bean);
                                if (index >= 0) {
                                    messages.remove(index);
                                    getAdapter().notifyItemRemoved(index);
                                }
                            }

                            @Override
                            public void onError(int code, String desc) {
                            }
                        });
            }
            return true;
        });
        menu.show();
    }

    private class MessageAdapter extends Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            row.addView(new TextView(parent.getContext()));
            row.addView(new TextView(parent.getContext()));
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final TUIMessageBean bean = messages.get(position);
            LinearLayout row = (LinearLayout) holder.itemView;
            TextView sender = (TextView) row.getChildAt(0);
            TextView text = (TextView) row.getChildAt(1);
            String name = bean.getV2TIMMessage().getNickName();
            sender.setText(name == null || name.isEmpty() ? bean.getV2TIMMessage().getSender() : name);
            text.setText(bean.getDisplayText());
            sender.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onUserIconClick(v, holder.getAdapterPosition() + 1, bean);
                }
            });
            sender.setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.onUserIconLongClick(v, holder.getAdapterPosition() + 1, bean);
                }
                return true;
            });
            row.setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.onMessageLongClick(v, holder.getAdapterPosition() + 1, bean);
                }
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
