/*
 * A tag-picking dialog that lets the user choose up to three tags (addSelectedLabel refuses a
 * fourth) and hands the chosen list to a LabelAddListener. The initial selection comes from the
 * "selectList" argument. Recommended and search tags arrive through DynamicViewModel LiveData
 * observers, and history comes from preferences under "key_history_label". Typing builds a single
 * candidate in createLabels, starts a search and hides the selected and history sections; clearing
 * the text restores them. Every tag adapter draws through createLabelView, which highlights tags
 * found in the shared selectedLabels list, so each add or remove refreshes the other adapters. On
 * tvAdd the listener gets createLabels while the create section is visible, otherwise
 * selectedLabels, and that list is merged into history, capped at nine entries.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.storage.PreferenceUtils;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.bx.uiframework.listener.SimpleTextWatcher;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.square.DynamicViewModel;
import com.bralerix.youth.model.square.LabelModel;
import com.bralerix.youth.utils.DialogUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * @describe @选择标签弹框
 */
public class LabelDialogFragment extends BaseDialogFragment {

    /**
     * Filled by LabelDialogFragment_ViewBinding from the inflated layout; each id must exist there
     * or binding throws.
     */
    @BindView(R.id.etLabelInput)
    EditText etLabelInput;
    @BindView(R.id.tvCreateLabel)
    TextView tvCreateLabel;
    @BindView(R.id.flowCreateLabel)
    TagFlowLayout flowCreateLabel;
    @BindView(R.id.flowSelectedLabel)
    TagFlowLayout flowSelectedLabel;
    @BindView(R.id.flowRecommendLabel)
    TagFlowLayout flowRecommendLabel;
    @BindView(R.id.flowHistory)
    TagFlowLayout flowHistory;
    @BindView(R.id.flowSearchLabel)
    TagFlowLayout flowSearchLabel;
    @BindView(R.id.tvSelectedLabel)
    TextView tvSelectedLabel;
    @BindView(R.id.tvHistory)
    TextView tvHistory;
    @BindView(R.id.tvSearchMoreLabel)
    TextView tvSearchMoreLabel;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.groupAdd)
    Group groupAdd;
    /**
     * Holds at most one entry, the trimmed input text, replaced on every non-empty text change and
     * emptied by tvCancel.
     */
    private List<String> createLabels = new ArrayList<>();
    /**
     * Shared by all adapters: createLabelView reads it to highlight tags, and the selected adapter
     * renders it directly, so removals there and adds in addSelectedLabel show up after
     * notifyDataChanged.
     */
    private List<String> selectedLabels = new ArrayList<>();
    private List<String> recommendLabels = new ArrayList<>();
    private List<String> historyLabels = new ArrayList<>();
    private List<String> searchLabels = new ArrayList<>();
    private LabelAddListener listener;
    private LayoutInflater inflater;
    private DynamicViewModel viewModel;
    /**
     * The "label" argument; a selected tag equal to it can't be removed by tapping and shows no
     * delete icon.
     */
    private String initialLabel;

    /**
     * initView reads these keys back: the names of selectList become the initial selection, label
     * becomes initialLabel, and a non-empty autoTag is typed into the input.
     */
    public static LabelDialogFragment newInstance(ArrayList<LabelModel> selectList,String label, String autoTag) {
        LabelDialogFragment fragment = new LabelDialogFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("selectList",selectList);
        args.putString("label",label);
        args.putString("autoTag",autoTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_label_select;
    }

    @Override
    protected float getWidthRatio() {
        return 1.0f;
    }

    @Override
    protected void initView() {

        // createLabelView and the create adapter inflate with this, so it has to be set before any
        // adapter is attached.
        inflater = LayoutInflater.from(context);
        viewModel = LViewModelProviders.of(this, DynamicViewModel.class);

        //推荐标签
        viewModel.getRecommendLabels()
                .observe(LabelDialogFragment.this, labels ->
                        setRecommendLabels(labels));
        // The result reaches setRecommendLabels through the observer above, which swaps in a fresh
        // adapter.
        viewModel.loadRecommendLabels();

        //搜索标签
        viewModel.getSearchLabels()
                .observe(LabelDialogFragment.this, labels -> {
                    setSearchLabels(labels);
                });

        List<LabelModel> labelModels = new ArrayList<>();
        String autoTag = "";
        if(getArguments()!=null){
            autoTag = getArguments().getString("autoTag","");
            initialLabel = getArguments().getString("label","");
            // Only the names of the passed models are kept; they seed selectedLabels below.
            labelModels.addAll((ArrayList) getArguments().getParcelableArrayList("selectList"));
        }

        //初始化已选标签
        if(!CollectionUtils.isEmpty(labelModels)){
            for (LabelModel labelModel : labelModels){
                selectedLabels.add(labelModel.getName());
            }
        }

        // With no initial selection tvAdd stays unclickable until addSelectedLabel turns it on.
        if (selectedLabels.size() > 0) {
            tvSelectedLabel.setVisibility(View.VISIBLE);
            flowSelectedLabel.setVisibility(View.VISIBLE);
            tvAdd.setSelected(true);
        } else {
            tvAdd.setClickable(false);
        }

        // This adapter wraps selectedLabels itself, so removing by position below edits the shared
        // list. Example: selected [a, b, c] with initialLabel "a"; tapping "a" returns early,
        // tapping "b" removes index 1, leaving [a, c].
        flowSelectedLabel.setAdapter(new TagAdapter<String>(selectedLabels) {
            @Override
            public View getView(FlowLayout parent, int position, String label) {
                return createLabelView(flowSelectedLabel, label, true);
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);

                String selectedLabel = getItem(position);
                if(TextUtils.equals(selectedLabel,initialLabel)){
                    return;
                }
                selectedLabels.remove(position);
                notifyDataChanged();
                // If the last tag was removed this hides the section and disables tvAdd.
                updateSelectedVisibility(true);

                // The removed tag may still be highlighted in the recommend or history lists, so
                // those are redrawn too.
                if (recommendLabels.contains(selectedLabel)){
                    flowRecommendLabel.getAdapter().notifyDataChanged();
                }
                if (historyLabels.contains(selectedLabel)){
                    flowHistory.getAdapter().notifyDataChanged();
                }
            }
        });

        // The history adapter is attached only when stored history is non-empty.
        historyLabels = PreferenceUtils.getList("key_history_label");
        if (!CollectionUtils.isEmpty(historyLabels)) {
            updateHistoryVisibility(true);
            setupHistoryAdapter();
        } else {
            updateHistoryVisibility(false);
        }

        // A non-empty trimmed text switches the dialog to create/search mode: "  cat " gives
        // createLabels ["cat"], hides the selected, history and groupAdd views, and searches
        // "cat". Empty text hides the create and search sections and restores the others.
        etLabelInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                if (!TextUtils.isEmpty(s.toString().trim())) {
                    tvCancel.setVisibility(View.VISIBLE);
                    createLabels.clear();
                    createLabels.add(s.toString().trim());
                    setupCreateLabelAdapter();
                    tvCreateLabel.setVisibility(View.VISIBLE);
                    flowCreateLabel.setVisibility(View.VISIBLE);

                    groupAdd.setVisibility(View.GONE);
                    updateSelectedVisibility(false);
                    updateHistoryVisibility(false);

                    viewModel.searchLabels(s.toString().trim());
                } else {
                    tvCreateLabel.setVisibility(View.GONE);
                    flowCreateLabel.setVisibility(View.GONE);
                    tvSearchMoreLabel.setVisibility(View.GONE);
                    flowSearchLabel.setVisibility(View.GONE);

                    groupAdd.setVisibility(View.VISIBLE);
                    updateHistoryVisibility(true);
                    updateSelectedVisibility(true);
                }
                // The check uses the untrimmed length, so the toast shows at 12 or more
                // characters, spaces included.
                if (s.toString().length() >= 12) {
                    ToastUtils.show(ColorUtils.getString(R.string.max_length_input, 12));
                }
            }
        });

        // This runs after the watcher is registered, so a preset tag opens the dialog already in
        // create/search mode.
        if(!TextUtils.isEmpty(autoTag)){
            etLabelInput.setText(autoTag);
        }
    }

    /**
     * 创建标签view
     */
    private View createLabelView(FlowLayout flowLayout, String label, boolean isShowIcon) {
        // Shared row builder: the name is prefixed with "#", highlighted when it is in
        // selectedLabels, and given a delete icon only when isShowIcon is true and it is not
        // initialLabel; only the selected adapter passes true.
        View view = inflater.inflate(R.layout.item_mood_pulish_label, flowLayout, false);
        TextView tvLabelName = view.findViewById(R.id.tvLabelName);
        ImageView ivDelete = view.findViewById(R.id.ivDelete);
        tvLabelName.setText("#" + label);
        tvLabelName.setSelected(selectedLabels.contains(label));
        if (isShowIcon && !TextUtils.equals(label,initialLabel)) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * 设置推荐标签
     */
    private void setRecommendLabels(List<String> recommendLabels) {
        // Each emission, including a "change batch" reload, replaces the list reference and builds
        // a new adapter over it.
        this.recommendLabels = recommendLabels;
        flowRecommendLabel.setAdapter(new TagAdapter<String>(this.recommendLabels) {
            @Override
            public View getView(FlowLayout parent, int position, String label) {
                return createLabelView(flowRecommendLabel, label, false);
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                String label = getItem(position);
                addSelectedLabel(label);
            }
        });
    }

    /**
     * 添加已选标签
     */
    private boolean addSelectedLabel(String label) {
        // Returns true only when the tag was added. A duplicate returns false but still enables
        // tvAdd; with three already selected, adding "d" to [a, b, c] shows a toast and returns
        // false.
        if (selectedLabels.contains(label) ) {
            tvAdd.setSelected(true);
            tvAdd.setClickable(true);
            return false;
        }
        if(selectedLabels.size() >= 3){
            ToastUtils.show("最多只能选择3个标签");
            return false;
        }
        selectedLabels.add(label);
        tvAdd.setSelected(true);
        tvAdd.setClickable(true);
        tvSelectedLabel.setVisibility(View.VISIBLE);
        flowSelectedLabel.setVisibility(View.VISIBLE);
        // The selected list is redrawn first, then the recommend and history lists, so a tag shown
        // there picks up its highlight.
        flowSelectedLabel.getAdapter().notifyDataChanged();

        if (recommendLabels.contains(label)){
            flowRecommendLabel.getAdapter().notifyDataChanged();
        }
        if (historyLabels.contains(label)){
            flowHistory.getAdapter().notifyDataChanged();
        }
        return true;
    }

    /**
     * 设置历史标签
     */
    private void setupHistoryAdapter() {
        // The adapter wraps the historyLabels instance current at this call; clearHistory empties
        // that same list.
        flowHistory.setAdapter(new TagAdapter<String>(historyLabels) {
            @Override
            public View getView(FlowLayout parent, int position, String label) {
                return createLabelView(flowHistory, label, false);
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                String label = getItem(position);
                addSelectedLabel(label);
            }
        });
    }

    /**
     * 设置搜索标签
     */
    private void setSearchLabels(List<String> searchLabels) {
        this.searchLabels = searchLabels;
        // Results are dropped when empty or when the input was cleared before they arrived, so a
        // late reply can't reopen the search section.
        if (CollectionUtils.isEmpty(searchLabels) || TextUtils.isEmpty(etLabelInput.getText().toString().trim())) {
            tvSearchMoreLabel.setVisibility(View.GONE);
            flowSearchLabel.setVisibility(View.GONE);
            return;
        }
        tvSearchMoreLabel.setVisibility(View.VISIBLE);
        flowSearchLabel.setVisibility(View.VISIBLE);
        flowSearchLabel.setAdapter(new TagAdapter<String>(this.searchLabels) {
            @Override
            public View getView(FlowLayout parent, int position, String label) {
                return createLabelView(flowSearchLabel, label, false);
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);

                String label = getItem(position);
                // Create and search sections close only on a real add; on a duplicate or at the
                // three-tag cap they stay open.
                if(addSelectedLabel(label)){

                    tvCreateLabel.setVisibility(View.GONE);
                    flowCreateLabel.setVisibility(View.GONE);
                    tvSearchMoreLabel.setVisibility(View.GONE);
                    flowSearchLabel.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 设置创建标签
     */
    private void setupCreateLabelAdapter() {
        // The candidate is always drawn highlighted with no delete icon. Tapping it clears the
        // input, which runs the watcher's empty branch, restores the normal sections, then adds
        // the tag. createLabels is not emptied here, since the empty branch does not clear it.
        flowCreateLabel.setAdapter(new TagAdapter<String>(createLabels) {
            @Override
            public View getView(FlowLayout parent, int position, String label) {
                View view = inflater.inflate(R.layout.item_mood_pulish_label, flowCreateLabel, false);
                TextView tvLabelName = view.findViewById(R.id.tvLabelName);
                ImageView ivDelete = view.findViewById(R.id.ivDelete);
                tvLabelName.setText("#" + label);
                tvLabelName.setSelected(true);
                ivDelete.setVisibility(View.GONE);
                return view;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);

                tvCancel.setVisibility(View.GONE);
                etLabelInput.setText("");
                tvCreateLabel.setVisibility(View.GONE);
                flowCreateLabel.setVisibility(View.GONE);
                groupAdd.setVisibility(View.VISIBLE);
                updateHistoryVisibility(true);
                updateSelectedVisibility(true);

                String label = getItem(position);
                addSelectedLabel(label);
            }
        });
    }

    @OnClick({R.id.tvCancel, R.id.tvAdd, R.id.tvChangeOther, R.id.ivDelete, R.id.ivBack})
    public void onBtnClick(View view) {
        // One handler serves all five clickable views bound in LabelDialogFragment_ViewBinding,
        // told apart by id.
        if (view.getId() == R.id.ivBack) {
            hideKeyboardAndDismiss(etLabelInput);
        } else if (view.getId() == R.id.tvAdd) {
            // Emptiness is checked on selectedLabels even when createLabels is the list sent
            // below.
            if (CollectionUtils.isEmpty(selectedLabels)) {
                ToastUtils.show("添加标签不能为空");
                return;
            }
            if(listener!=null){
                // The create section stays visible while typed text has not been tapped or
                // cancelled, so the typed candidate alone is delivered and saved instead of the
                // selection.
                if (flowCreateLabel.getVisibility() == View.VISIBLE) {
                    listener.onLabelAdd(createLabels);
                    if(!CollectionUtils.isEmpty(createLabels)){
                        saveHistory(createLabels);
                    }
                } else {
                    listener.onLabelAdd(selectedLabels);
                    if(!CollectionUtils.isEmpty(selectedLabels)){
                        saveHistory(selectedLabels);
                    }
                }
            }
            hideKeyboardAndDismiss(etLabelInput);

        } else if (view.getId() == R.id.tvChangeOther) {
            //换一批
            viewModel.loadRecommendLabels();
        } else if (view.getId() == R.id.ivDelete) {
            //清空历史记录
            DialogUtils.createConfirmDialog(context,
                    "是否删除历史记录？",
                    ColorUtils.getString(R.string.cancel), ColorUtils.getString(R.string.sure),
                    null, v -> {
                        clearHistory((View) v);
                    }).show();
        } else if (view.getId() == R.id.tvCancel) {
            // createLabels is emptied here because the watcher's empty branch triggered by
            // setText("") does not clear it.
            createLabels.clear();
            etLabelInput.setText("");
            tvCancel.setVisibility(View.GONE);
            tvCreateLabel.setVisibility(View.GONE);
            flowCreateLabel.setVisibility(View.GONE);
            groupAdd.setVisibility(View.VISIBLE);
            updateSelectedVisibility(true);
            updateHistoryVisibility(true);
        }
    }

    private void clearHistory(View v) {
        // Removes the stored key and empties the in-memory list the history adapter wraps, then
        // hides the section.
        PreferenceUtils.remove("key_history_label");
        historyLabels.clear();
        updateHistoryVisibility(false);
    }

    private void updateHistoryVisibility(boolean isShow) {
        // This ivDelete is the dialog's clear-history icon, not the per-tag icon in
        // createLabelView; it shows only with a non-empty history.
        if (isShow && !CollectionUtils.isEmpty(historyLabels)) {
            tvHistory.setVisibility(View.VISIBLE);
            flowHistory.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            tvHistory.setVisibility(View.GONE);
            flowHistory.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
        }
    }

    private void updateSelectedVisibility(boolean isShow) {
        // The hidden branch also turns tvAdd off. The shown branch turns tvAdd on.
        if (!CollectionUtils.isEmpty(selectedLabels) && isShow) {
            tvAdd.setSelected(true);
            tvAdd.setClickable(true);
            tvSelectedLabel.setVisibility(View.VISIBLE);
            flowSelectedLabel.setVisibility(View.VISIBLE);
        } else {
            tvAdd.setSelected(false);
            tvAdd.setClickable(false);
            tvSelectedLabel.setVisibility(View.GONE);
            flowSelectedLabel.setVisibility(View.GONE);
        }
    }

    /**
     * The LinkedHashSet keeps first-seen order and drops duplicates, so new tags lead and older
     * history follows. Example: new [x, y] with history [y, z] stores [x, y, z]; anything past
     * nine entries is cut.
     */
    private void saveHistory(List<String> selectedLabels) {
        Set<String> tempLabels = new LinkedHashSet<>();
        tempLabels.addAll(selectedLabels);
        if (!CollectionUtils.isEmpty(historyLabels)) {
            tempLabels.addAll(historyLabels);
        }

        // Counts copied entries and stops at nine, the most history that is stored.
        int flag = 0;
        List<String> temps = new ArrayList<>();
        for (String label : tempLabels) {
            temps.add(label);
            flag++;
            if (flag == 9) {
                break;
            }
        }

       PreferenceUtils.putList("key_history_label", temps);
    }

    /**
     * Without a listener, tvAdd only dismisses and no history is saved.
     */
    public void setListener(LabelAddListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the list chosen in onBtnClick when tvAdd is pressed.
     */
    public interface LabelAddListener {
        void onLabelAdd(List<String> selectList);
    }
}
