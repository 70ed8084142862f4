/*
 * Searches for a user by a typed key and opens their profile when a match is found. The key is
 * sent to SearchUserViewModel when the keyboard's search action fires, and the resulting id comes
 * back through a LiveData observer registered in initView. A non-zero id opens
 * PersonalCenterActivity with source type TYPE_114, while 0 shows the no-user message. The clear
 * icon follows the input and is shown only while the trimmed text is non-empty.
 */
package com.bralerix.youth.ui.activity.chat_setting;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.account.UserSession;
import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.listener.SimpleTextWatcher;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.analytic.AddFriendAnalyticType;
import com.bralerix.youth.module.viewmodel2.SearchUserViewModel;
import com.bralerix.youth.ui.base.QiSiBaseActivity;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * Description :搜索
 */
public class SearchUserActivity extends QiSiBaseActivity {

    @BindView(R.id.etInput)
    EditText etInput;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.tvMyYouthNo)
    TextView tvMyYouthNo;
    @BindView(R.id.tvNoUser)
    TextView tvNoUser;

    private SearchUserViewModel viewModel;

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchUserActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_user;
    }

    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected void initToolbar() {
        TitleBarBuilder.with(this).showBack(true).setTitle(ColorUtils.getString(R.string.add_friend));
    }

    @Override
    protected void initView() {
        AnalyticsAgent.onPageStart("searching_users");
        viewModel = LViewModelProviders.of(this, SearchUserViewModel.class);

        viewModel.getSearchResultData().observe(this, this::onSearchResult);

        // With no Youth id in the session, the layout's text stays as it is.
        if (!TextUtils.isEmpty(UserSession.getInstance().getYouthId())) {
            tvMyYouthNo.setText(ColorUtils.getString(R.string.your_youth_id, new Object[]{UserSession.getInstance().getYouthId()}));
        }
        etInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Whitespace-only input counts as empty and hides the clear icon.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });

        // Only the search action with a non-empty trimmed key sends a request; returning false
        // leaves the event unconsumed for default handling.
        etInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String searchKey = etInput.getText().toString().trim();
                if (!TextUtils.isEmpty(searchKey)) {
                    viewModel.searchUser(searchKey);
                }
            }
            return false;
        });
    }

    /**
     * 0 is the no-match value; any other id is converted to a string for the profile screen's uid
     * extra.
     */
    private void onSearchResult(Long userId) {
        if (userId != 0) {
            tvNoUser.setVisibility(View.GONE);
            //跳转到个人页
            PersonalCenterActivity.startWithFromType(context, String.valueOf(userId), AddFriendAnalyticType.TYPE_114.getType());
        } else {
            tvNoUser.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.ivClear)
    public void onIvClear() {
        // Setting empty text fires the watcher above, which hides the clear icon.
        etInput.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the page timing started in initView under the same key.
        AnalyticsAgent.onPageEnd("searching_users");
    }
}
