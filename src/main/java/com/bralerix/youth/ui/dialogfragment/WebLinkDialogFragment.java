/*
 * Bottom-anchored dialog that shows a two-column grid of preset link entries above a text field
 * for a web address. newInstance puts the list in the arguments, and initView reads it back into
 * the adapter. initView also adds a text watcher that cuts the typed or pasted text down to its
 * first link-shaped match. Add hands a non-empty entry to the registered LinkAddListener and
 * closes the dialog; with no listener set, Add does nothing and the dialog stays open.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.model.square.ConfigLinkModel;
import com.bralerix.youth.ui.adatper.WebLinkDialogAdapter;
import com.bralerix.youth.utils.EditTextUtils;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 网页链接
 */
public class WebLinkDialogFragment extends BaseDialogFragment {

    @BindView(R.id.rvGrid)
    RecyclerView rvGrid;

    @BindView(R.id.edtLink)
    EditText edtLink;

    WebLinkDialogAdapter adapter;
    LinkAddListener linkAddListener;

    private List<ConfigLinkModel> links;

    String linkRegex = "([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://|[wW]{3}.|[wW][aA][pP].|[fF][tT][pP].|[fF][iI][lL][eE].)[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]";
    Pattern linkPattern = Pattern.compile(linkRegex);

    public WebLinkDialogFragment setLinkAddListener(LinkAddListener linkAddListener) {
        this.linkAddListener = linkAddListener;
        return this;
    }

    public static WebLinkDialogFragment newInstance(List<ConfigLinkModel> links) {
        Bundle args = new Bundle();
        // The cast requires a List implementation that is Serializable, such as ArrayList, or it
        // throws ClassCastException.
        args.putSerializable("config",  (Serializable)links);

        WebLinkDialogFragment fragment = new WebLinkDialogFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            links = (List<ConfigLinkModel>) getArguments().getSerializable("config");
        }
        adapter = new WebLinkDialogAdapter();
        RecyclerUtils.setGridLayout(rvGrid, 2);

        rvGrid.setAdapter(adapter);
        if (!CollectionUtils.isEmpty(links)) {
            adapter.setNewData(links);
        }
        edtLink.addTextChangedListener(new TextWatcher() {
            private String lastText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText below fires this watcher again, and lastText lets that re-entry return
                // at once.
                if (!TextUtils.isEmpty(lastText) && s.toString().equals(lastText)) {
                    return;
                }

                Matcher matcher = linkPattern.matcher(s.toString());
                if (matcher.find()) {
                    lastText = matcher.group();
                    edtLink.setText(lastText);
                    edtLink.setSelection(lastText.length());
                }
            }
        });

        // Posted with a 50 ms delay so the keyboard is requested after initView has returned, not
        // during it.
        edtLink.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(edtLink);
            }
        }, 50);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_web_link;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @OnClick({R.id.ivClose})
    public void onClickClose() {
        hideKeyboardAndDismiss(edtLink);
    }

    @OnClick({R.id.tvAdd})
    public void onClickAdd() {
        // An empty entry shows a toast asking for an address and keeps the dialog open.
        if (!EditTextUtils.isInvalid(edtLink)) {
            String link = edtLink.getText().toString();
            if (TextUtils.isEmpty(link)) {
                ToastUtils.show("请输入网址");
                return;
            }
            if (linkAddListener != null) {
                linkAddListener.onLinkAdded(link);
                hideKeyboardAndDismiss(edtLink);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause hides the keyboard and closes the dialog, so the dialog never outlives a
        // pause.
        hideKeyboardAndDismiss(edtLink);
    }

    public interface LinkAddListener {
        void onLinkAdded(String link);
    }
}
