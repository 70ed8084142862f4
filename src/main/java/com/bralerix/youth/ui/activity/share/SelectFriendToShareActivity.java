/*
 * Lets the user pick one friend and returns that friend's userId to the calling fragment. initView
 * loads friends through FriendHelper, and a non-empty result goes to bindFriends. That method tags
 * each friend with a section letter, sorts them, and prepends cloned groups for selected and
 * starred friends before filling the adapter and the side letter bar. The letter bar and
 * scrollToLetter share section labels, and a tap in the list ends the screen with RESULT_OK.
 */
package com.bralerix.youth.ui.activity.share;

import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.widget.EmptyView;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.helper.FriendHelper;
import com.bralerix.youth.model.friend.FriendListModel;
import com.bralerix.youth.ui.adatper.FriendListAdapter2;
import com.bralerix.youth.ui.base.QiSiBaseActivity;
import com.bralerix.youth.ui.friendsort.FriendNameComparator;
import com.bralerix.youth.ui.friendsort.FriendSectionDecoration;
import com.bralerix.youth.ui.friendsort.LetterOrderComparator;
import com.bralerix.youth.ui.friendsort.PinyinUtils;
import com.bralerix.youth.weight.FriendListSlideBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 分享给好友的选择好友页面
 */
public class SelectFriendToShareActivity extends QiSiBaseActivity {


    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.bar_list)
    FriendListSlideBarView barList;
    /**
     * User ids passed in by the caller; friends whose ids appear here are cloned into the top
     * group labelled 在线好友.
     */
    private List<String> selectedUserIds;
    /**
     * Labels shown on the side bar in display order, built by bindFriends.
     */
    private List<String> sectionLetters;
    private FriendListAdapter2 adapter;

    /**
     * The result comes back to the fragment's onActivityResult under request code 255.
     */
    public static void start(Fragment fragment, ArrayList<String> selectedUserIds) {
        Intent intent = new Intent();
        intent.setClass(fragment.requireContext(), SelectFriendToShareActivity.class);
        intent.putStringArrayListExtra("userIds", selectedUserIds);
        fragment.startActivityForResult(intent, 255);
    }

    @Override
    protected void parseIntent(Intent intent) {
        selectedUserIds = intent.getStringArrayListExtra("userIds");
    }

    @Override
    protected void initToolbar() {
        TitleBarBuilder.with(this).showBack(true).setTitle("选择好友");
    }

    @Override
    protected void initView() {
        barList.setVisibility(View.VISIBLE);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new FriendListAdapter2();
        rvList.setAdapter(adapter);
        sectionLetters = new ArrayList<>();
        adapter.setOnItemClickListener((adapter, view, position) -> onFriendClick(adapter, view, position));
        barList.setOnLetterChangeListener(letter -> scrollToLetter(letter));
        FriendHelper.loadFriends(this, new FriendHelper.FriendLoadCallback() {
            @Override
            public void onSuccess(List<FriendListModel.MyFriendModel> myFriendModels) {
                if (CollectionUtils.isEmpty(myFriendModels)) {
                    showEmptyView();
                } else {
                    SelectFriendToShareActivity.this.bindFriends(myFriendModels);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.show("数据获取失败，请返回重试");
            }
        });
    }

    private void onFriendClick(BaseRecyclerAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        // The picked userId goes back under the key contact_id, the same key
        // SelectTeamToShareActivity uses for a group id.
        intent.putExtra("contact_id", ((FriendListModel.MyFriendModel) this.adapter.getData().get(position)).userId);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void scrollToLetter(String letter) {
        // The bar shows the short labels 星标 and 在线, but the cloned rows carry 星标好友 and 在线好友 as
        // their first letter, so the label is widened before the position lookup.
        if (letter.equals("星标")) {
            letter = "星标好友";
        }
        if (letter.equals("在线")) {
            letter = "在线好友";
        }
        int position = adapter.getLetterPosition(letter);
        // -1 means no row carries that label, so nothing scrolls. With a LinearLayoutManager, the
        // section start is pinned to the top edge with offset 0.
        if (position != -1) {
            if (rvList.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) rvList.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            } else {
                rvList.getLayoutManager().scrollToPosition(position);
            }
        }
    }

    private void bindFriends(List<FriendListModel.MyFriendModel> friends) {
        if (friends.size() == 0) {
            return;
        }
        // An explicit Iterator lets entries that are null or have no nickname be removed from the
        // caller's list while walking it.
        Iterator<FriendListModel.MyFriendModel> it = friends.iterator();
        List<FriendListModel.MyFriendModel> onlineList = new ArrayList<>();
        while (it.hasNext()) {
            FriendListModel.MyFriendModel friend = it.next();
            if (friend == null || TextUtils.isEmpty(friend.nickName)) {
                it.remove();
                continue;
            }
            // A non-empty remark takes priority over the nickname for the section letter. Example:
            // pinyin starting with "z" gives "Z", while pinyin starting with "7" fails [A-Z] and
            // goes to the "#" section.
            String pinyin = !TextUtils.isEmpty(friend.remark) ? PinyinUtils.getPinyin(friend.remark) : PinyinUtils.getPinyin(friend.nickName);
            String firstLetter = pinyin.substring(0, 1).toUpperCase();
            if (!firstLetter.matches("[A-Z]")) {
                firstLetter = "#";
            }
            if (!sectionLetters.contains(firstLetter)) {
                sectionLetters.add(firstLetter);
            }
            friend.setFirstLetter(firstLetter);
            // 处理在线好友
            for (String userId : selectedUserIds) {
                if (friend.getUserId().equals(userId)) {
                    if (!onlineList.contains(friend)) {
                        try {
                            FriendListModel.MyFriendModel clone = (FriendListModel.MyFriendModel) friend.clone();
                            clone.setFirstLetter("在线好友");
                            onlineList.add(clone);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }
        // Sorting happens before the extra groups are inserted, so the comparators only order the
        // alphabetical part.
        Collections.sort(friends, new FriendNameComparator());
        Collections.sort(sectionLetters, new LetterOrderComparator());
        adapter.setNewData(friends);

        List<FriendListModel.MyFriendModel> starList = new ArrayList<>();
        for (FriendListModel.MyFriendModel friend : friends) {
            try {
                if (friend.isStar()) {
                    FriendListModel.MyFriendModel clone = (FriendListModel.MyFriendModel) friend.clone();
                    clone.setFirstLetter("星标好友");
                    starList.add(clone);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each group is inserted at index 0, so inserting stars first and the selected group
        // second leaves the final order as selected, starred, then alphabetical, in both the bar
        // and the list.
        if (starList.size() != 0) {
            sectionLetters.add(0, "星标");
            adapter.getData().addAll(0, starList);
        }
        if (onlineList.size() != 0) {
            sectionLetters.add(0, "在线");
            adapter.getData().addAll(0, onlineList);
        }
        barList.setLetters(sectionLetters);

        adapter.notifyDataSetChanged();
        // The decoration is built after all insertions, so it is given the full list, including
        // the prepended groups, together with the header count.
        rvList.addItemDecoration(new FriendSectionDecoration(context, adapter.getData(), adapter.getHeaderLayoutCount()));
    }

    private void showEmptyView() {
        // Returns early if an empty view is already set, so repeated calls do not stack views.
        if (adapter.getEmptyView() != null) {
            return;
        }
        emptyView = new EmptyView(context);
        SpannableString desc = new SpannableString("去发现更多有趣的小伙伴");
        emptyView.showEmptyText(R.drawable.empty_img_page, desc.toString(), 170);
        adapter.setEmptyView(emptyView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_to_share;
    }
}
