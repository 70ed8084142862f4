/*
 * Shows a bottom, full-width song list dialog for one music sheet, hosting a SongSelectFragment as
 * a child that does the loading and selection. When that child reports a successful mic action,
 * the dialog forwards it to its own listener and dismisses. The back button also dismisses it, and
 * so does an event sent when the song search screen is destroyed.
 */
package com.bralerix.youth.room.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.coorchice.library.SuperTextView;
import com.bralerix.youth.R;
import com.bralerix.youth.callback.MicSuccessListener;
import com.bralerix.youth.event.room.SearchSongActivityDestroyEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectSongBottomDialog extends BaseDialogFragment {
    private int comeFrom;
    private MicSuccessListener listener;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.stvSearchSong)
    SuperTextView stvSearchSong;
    @BindView(R.id.tvSheetName)
    TextView tvSheetName;

    private void resetState() {
        int from = this.comeFrom;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_select_song_list;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

    @Override
    protected int getGravity() {
        // Gravity.BOTTOM
        return 80;
    }

    @Override
    protected void initView() {
        // All three values come from the arguments bundle, so it must be set before the dialog is
        // shown; an empty name leaves the layout's own title text.
        final int sheetId = getArguments().getInt("sheetId");
        this.comeFrom = getArguments().getInt("comeFrom");
        String sheetName = getArguments().getString("sheetName");
        if (!TextUtils.isEmpty(sheetName)) {
            this.tvSheetName.setText(sheetName);
        }
        SongSelectFragment fragment = SongSelectFragment.newInstance(sheetId);
        getChildFragmentManager().beginTransaction().add(R.id.flContainer, fragment).commit();
        // The listener is attached right after commit, which schedules the child's creation rather
        // than running it at once, so it is in place before the child can report.
        fragment.setListener(() -> onMicSelected());
    }

    private void onMicSelected() {
        // A missing listener is skipped; the dialog is dismissed either way.
        MicSuccessListener micSuccessListener = this.listener;
        if (micSuccessListener != null) {
            micSuccessListener.onMicSuccess();
        }
        dismissDialog();
    }

    @OnClick({2131296988})
    public void onBackClick() {
        dismissDialog();
        resetState();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        resetState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchSongActivityPageEvent(SearchSongActivityDestroyEvent activityEvent) {
        dismissDialog();
    }
}
