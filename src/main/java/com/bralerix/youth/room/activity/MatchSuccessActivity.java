/*
 * Shows the songs matched from a link and lets the user import them. The launching activity passes
 * the link and the MusicMatchListModel, and initView lists the songs, shows the count and uses the
 * sheet name as the title. The confirm button asks MusicMatchViewModel to import the link. The
 * import result sets RESULT_OK, posts a RoomMusicChooseEvent carrying the new sheet and finishes,
 * which closes ImportMusicActivity and makes the sheet picker reload.
 */
package com.bralerix.youth.room.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.event.room.RoomMusicChooseEvent;
import com.bralerix.youth.model.room.MusicMatchListModel;
import com.bralerix.youth.model.room.RoomMusicSheetModel;
import com.bralerix.youth.module.room.viewmodel.MusicMatchViewModel;
import com.bralerix.youth.room.adapter.MatchMusicAdapter;
import com.bralerix.youth.ui.base.QiSiBaseActivity;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.EventBus;

public class MatchSuccessActivity extends QiSiBaseActivity {

    private String url;
    private MusicMatchListModel matchResult;
    /**
     * Set in initToolbar; initView reads it to set the title.
     */
    private TitleBarBuilder toolbar;
    @BindView(R.id.recyclerSheet)
    RecyclerView recyclerSheet;
    @BindView(R.id.tvTotalCount)
    TextView tvTotalCount;
    private MusicMatchViewModel viewModel;
    private MatchMusicAdapter musicAdapter;

    /**
     * Started for a result so the caller receives the RESULT_OK set in finishWithSheet.
     */
    public static void launch(Activity activity,
                              String url,
                              MusicMatchListModel sheetModel,
                              int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, MatchSuccessActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("model", sheetModel);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_match_success;
    }

    @Override
    protected void parseIntent(Intent intent) {
        url = intent.getStringExtra("url");
        // Null if the extra is missing, in which case initView skips the list, count and title.
        matchResult = (MusicMatchListModel) intent.getSerializableExtra("model");
    }

    @Override
    protected void initToolbar() {
        toolbar = TitleBarBuilder.with(this).build();
    }

    @Override
    protected void initView() {
        // Runs first so the import observer is attached before confirm can be pressed, and so
        // onBtnSureClick finds viewModel set.
        obtainViewModel();
        recyclerSheet.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        musicAdapter = new MatchMusicAdapter();
        recyclerSheet.setAdapter(musicAdapter);

        if (matchResult != null) {
            // The count is passed twice, filling both placeholders of match_music_count.
            tvTotalCount.setText(ColorUtils.getString(R.string.match_music_count, matchResult.getMusicCount(), matchResult.getMusicCount()));

            musicAdapter.setData(matchResult.getList());
            toolbar.setTitle(matchResult.getMusicSheetName());
        }
    }


    /**
     * Creates the view model and attaches the import observer only once; later calls return the
     * same instance.
     */
    protected ViewModel obtainViewModel() {
        if (viewModel == null) {
            viewModel = LViewModelProviders.of(this, MusicMatchViewModel.class);
            viewModel.getImportResult().observe(this, model -> finishWithSheet(model));
        }
        return viewModel;
    }

    @OnClick(R.id.btnSure)
    public void onBtnSureClick() {
        viewModel.importSheet(url, 2);
    }

    private void finishWithSheet(RoomMusicSheetModel model) {
        // The result is set before finish so ImportMusicActivity sees RESULT_OK for request 100.
        setResult(Activity.RESULT_OK);

        RoomMusicChooseEvent event = new RoomMusicChooseEvent(model);
        EventBus.getDefault().post(event);

        finish();
    }

}
