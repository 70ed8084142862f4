/*
 * Lets the user enter a custom tag of a given type and hand it back to the previous page. On the
 * done button, the trimmed text is rejected if it is empty or already in
 * UpdateTagAdapter.headerTags. Otherwise, a tag with the same name in UpdateTagAdapter.allTags is
 * returned directly, and only an unknown name is sent to UserInfoViewModel.addTag, whose result
 * arrives in onTagAddResult. Both return paths put the tag under the key data with result code 100
 * and then pop this page.
 */
package com.bralerix.youth.ui.fragment.personal_center.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bx.core.model.PersonTagServiceModel;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;
import com.bralerix.youth.ui.fragment.personal_center.adapter.UpdateTagAdapter;
import com.bralerix.youth.utils.EditTextUtils;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class UpdateUserAddNewTagFragment extends BaseFragment {

    @BindView(R.id.edit_tag)
    EditText edit_tag;
    @BindView(R.id.tvListener)
    TextView tvListener;
    @BindView(R.id.llParent)
    LinearLayout llParent;

    UserInfoViewModel viewModel;

    //选择标签的type
    private String code;
    //标签类型名称
    private String codeValue;

    /**
     * code is later passed to addTag; both values are read back in parseArguments.
     */
    public static UpdateUserAddNewTagFragment newInstance(String code,String codeValue) {
        Bundle bundle = new Bundle();
        bundle.putString("code",code);
        bundle.putString("codeValue",codeValue);
        UpdateUserAddNewTagFragment fragment = new UpdateUserAddNewTagFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState) {
        code = savedInstanceState.getString("code");
        codeValue = savedInstanceState.getString("codeValue");
    }

    @Override
    protected void initTitleBar() {
        // Consuming every touch on the root layout keeps taps from reaching views behind this
        // fragment.
        llParent.setOnTouchListener((view, motionEvent) -> {
            return true;
        });
        TitleBarBuilder.with(this).showBack(true).setTitle("添加标签")
          .setBackListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // When this fragment is the only back-stack entry, the whole activity is
                  // finished; otherwise only this page is popped.
                  if (activity.getSupportFragmentManager().getBackStackEntryCount() == 1) {
                      activity.finish();
                  } else {
                      goBack();
                  }
              }
          }).setRightText("完成", new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // The bound field can be null once the binding has been cleared, and the click
                  // then does nothing.
                  if (edit_tag == null) {
                      return;
                  }
                  String tagContent = edit_tag.getText().toString().trim();
                  if (TextUtils.isEmpty(tagContent)) {
                      ToastUtils.show("标签不能为空");
                      return;
                  } else if (hasTag(tagContent)) {
                      ToastUtils.show("你已添加过该标签");
                      return;
                  }

                  // A name already present in allTags is reused without a server call, and it is
                  // marked as not self-created.
                  PersonTagServiceModel.ListBean item = findExistingTag(tagContent);
                  if (item != null) {
                      Bundle bundle = new Bundle();
                      item.setSelf(false);
                      bundle.putSerializable("data", item);
                      setFragmentResult(100, bundle);
                      goBack();
                  } else {
                      viewModel.addTag(code, tagContent);
                  }
              }
          });
    }

    /**
     * Scans the static allTags list and returns the first tag whose name equals the input, or null
     * if none does, including when the list is empty.
     */
    private PersonTagServiceModel.ListBean findExistingTag(String fileName) {
        PersonTagServiceModel.ListBean listBean = null;
        for (PersonTagServiceModel.ListBean tag : UpdateTagAdapter.allTags) {
            if (fileName.equals(tag.getName())) {
                listBean = tag;
                break;
            }
        }
        return listBean;
    }

    /**
     * Returns true as soon as any entry in the static headerTags list has exactly this name.
     */
    private boolean hasTag(String tagContent) {
        boolean hasTag=false;
        for (PersonTagServiceModel.ListBean tag : UpdateTagAdapter.headerTags) {
            if (tagContent.equals(tag.getName())) {
                hasTag = true;
                break;
            }
        }

        return hasTag;
    }

    @Override
    protected void initView() {
        viewModel = LViewModelProviders.of(this, UserInfoViewModel.class);
        viewModel.getAddTagResult().observe(this, bean -> onTagAddResult(bean));

        edit_tag.setHint("添加标签");
        // Passes a limit of 5, together with tvListener, to EditTextUtils.limitLength.
        EditTextUtils.limitLength(context,edit_tag,5,tvListener);

    }

    private void onTagAddResult(PersonTagServiceModel.ListBean bean) {
        // A null result is treated as failure; the user stays on this page and can press done
        // again.
        if (bean == null) {
            ToastUtils.show("添加失败,请稍后重试");
            return;
        }
        Bundle bundle = new Bundle();
        // A newly created tag is flagged as both self-created and selected before it is returned.
        bean.setSelf(true);
        bean.setSelect(true);
        bundle.putSerializable("data",bean);
        setFragmentResult(100,bundle);
        goBack();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_update_user_add_new_tag;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The keyboard is hidden on stop; the null check covers a stop that happens after the view
        // fields were cleared.
        if (edit_tag != null) {
            KeyboardUtil.hideKeyboard(edit_tag);
        }
    }
}
