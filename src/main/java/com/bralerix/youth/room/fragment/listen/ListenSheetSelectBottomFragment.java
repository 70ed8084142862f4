/*
 * Bottom dialog for picking a music sheet in the current room, with different content for the room
 * owner and for others. An owner gets one tab per sheet, taken from SongManager's cache or loaded
 * through MusicSheetViewModel2 and written back to the cache. The owner also gets a music-volume
 * seek bar that starts from a stored preference and is applied to AgoraHelper. Anyone else gets a
 * single tab with the current sheet's songs, loaded through SongListViewModel, or the no-music
 * text. pbLoading is shown at the start and hidden by showSheets or onSongListLoaded.
 */
package com.bralerix.youth.room.fragment.listen;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.storage.PreferenceUtils;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.FragmentPagerAdapterImpl;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.bralerix.youth.R;
import com.bralerix.youth.model.room.RoomMusicSheetModel;
import com.bralerix.youth.model.room.SongListModel;
import com.bralerix.youth.room.agora.AgoraHelper;
import com.bralerix.youth.room.manager.SongManager;
import com.bralerix.youth.room.manager.RoomManager;
import com.bralerix.youth.viewmodel.room.listen.MusicSheetViewModel2;
import com.bralerix.youth.viewmodel.room.listen.SongListViewModel;

import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class ListenSheetSelectBottomFragment extends BaseDialogFragment {
    @BindView(R.id.tabSheet)
    SlidingTabLayout tabSheet;
    @BindView(R.id.vpSheet)
    ViewPager vpSheet;
    @BindView(R.id.rlVolumeSet)
    RelativeLayout rlVolumeSet;
    @BindView(R.id.sbMusic)
    SeekBar sbMusic;
    @BindView(R.id.tvMusicVolumeSize)
    TextView tvMusicVolumeSize;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.tvNoMusic)
    TextView tvNoMusic;
    private MusicSheetViewModel2 sheetViewModel;
    /**
     * Owner-branch sheet list; the page-change listener reads it to map a page position to a sheet
     * id.
     */
    private List<RoomMusicSheetModel> sheets;
    private String[] sheetNames;
    /**
     * Receives one page per sheet in showSheets, or the single song-list page in onSongListLoaded,
     * and is handed to the pager adapter.
     */
    private List<Fragment> pages=new ArrayList();
    /**
     * Seeded from SongManager's current sheet in showSheets and updated whenever the owner selects
     * another page.
     */
    private long selectedSheetId;
    private SongListViewModel songListViewModel;

    public static ListenSheetSelectBottomFragment newInstance() {
        ListenSheetSelectBottomFragment fragment = new ListenSheetSelectBottomFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        pbLoading.setVisibility(View.VISIBLE);
        // Without a current room neither branch runs, so the progress bar stays visible and
        // nothing is loaded.
        if(RoomManager.getCurrentRoom()!=null){
            if(RoomManager.isOwner()){
                // Sheets cached in SongManager are reused as they are, and only a null cache
                // triggers a load. onSheetsLoaded writes the result back to the cache, so an empty
                // list is cached too and is not reloaded.
                sheets= SongManager.getInstance().getSheets();
                if(sheets!=null){
                    showSheets(sheets);
                }else{
                    sheetViewModel= LViewModelProviders.of(this,MusicSheetViewModel2.class);
                    sheetViewModel.getSheetsData().observe(this, sheets -> {
                        ListenSheetSelectBottomFragment.this.onSheetsLoaded(sheets);
                    });
                    sheetViewModel.loadSheets(RoomManager.getRoomId(),0);
                }
                rlVolumeSet.setVisibility(View.VISIBLE);
                // Falls back to 40 when no volume has been stored; the same number is shown as the
                // label text.
                int progress = PreferenceUtils.getInt("key_agora_dj_music_volume", 40);
                sbMusic.setProgress(progress);
                tvMusicVolumeSize.setText(String.valueOf(progress));
                sbMusic.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // The label follows every change while dragging, but the volume is sent to
                        // AgoraHelper only when the drag ends.
                        tvMusicVolumeSize.setText(String.valueOf(progress));
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        AgoraHelper.getInstance().setMusicVolume(seekBar.getProgress());
                    }
                });
                vpSheet.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The bounds check skips positions the sheet list does not cover, and a
                        // null entry leaves the selection unchanged.
                        if(ListenSheetSelectBottomFragment.this.sheets!=null
                                &&ListenSheetSelectBottomFragment.this.sheets.size()>position){
                            RoomMusicSheetModel sheet=ListenSheetSelectBottomFragment.this.sheets.get(position);
                            if(sheet!=null){
                                selectedSheetId=sheet.getMusicSheetId();
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }else{
                // When getCurrentSheetId returns -1 nothing is loaded, so the progress bar stays
                // visible and tvNoMusic is not shown.
                if(SongManager.getInstance().getCurrentSheetId()!=-1){
                    songListViewModel=LViewModelProviders.of(this, SongListViewModel.class);
                    songListViewModel.getSongList().observe(this, model -> {
                        ListenSheetSelectBottomFragment.this.onSongListLoaded(model);
                    });
                    songListViewModel.loadSongList(SongManager.getInstance().getCurrentSheetId());
                }
            }
        }
    }

    /**
     * Stores the result both here and in SongManager, so a null result leaves the cache null and
     * the next opening loads again.
     */
    private void onSheetsLoaded(List<RoomMusicSheetModel> sheets) {
        this.sheets=sheets;
        SongManager.getInstance().setSheets(sheets);
        showSheets(sheets);
    }
    /**
     * Example: sheets with ids 5, 9 and 12 and a current id of 9 give three tabs, currentPosition
     * 1, an offscreen limit of 3 and page 1 selected. A single sheet, or no id match, leaves page
     * 0 selected. An empty list only hides the progress bar.
     */
    private void showSheets(List<RoomMusicSheetModel> sheets){
        pbLoading.setVisibility(View.GONE);
        if(!CollectionUtils.isEmpty(sheets)){
            sheetNames=new String[sheets.size()];
            selectedSheetId= SongManager.getInstance().getCurrentSheetId();
            int currentPosition=0;
            for (int i = 0; i < sheets.size(); i++) {
                RoomMusicSheetModel sheet= sheets.get(i);
                sheetNames[i]=sheet.getMusicSheetName();
                pages.add(ListenSheetSongListFragment.newInstance(sheet));
                if(sheet.getMusicSheetId()==selectedSheetId){
                    currentPosition=i;
                }
            }
            vpSheet.setAdapter(new FragmentPagerAdapterImpl<>(getChildFragmentManager(),pages));
            tabSheet.setViewPager(vpSheet, sheetNames);
            tabSheet.setSnapOnTabClick(true);
            if(pages.size()>1){
                vpSheet.setOffscreenPageLimit(3);
                vpSheet.setCurrentItem(currentPosition);
            }
        }
    }

    /**
     * A null model or an empty sheet name shows tvNoMusic; otherwise a single tab titled with the
     * sheet name holds the song list.
     */
    private void onSongListLoaded(SongListModel model){
        pbLoading.setVisibility(View.GONE);
        if(model!=null&&!TextUtils.isEmpty(model.getMusicSheetName())){
            sheetNames=new String[]{model.getMusicSheetName()};
            pages.add(UserSongListFragment.newInstance(model.getList()));
            vpSheet.setAdapter(new FragmentPagerAdapterImpl<>(getChildFragmentManager(),pages));
            tabSheet.setViewPager(vpSheet, sheetNames);
        }else{
            tvNoMusic.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    protected float getDimAmount() {
        return 0.6f;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_listen_select_sheet;
    }
    /**
     * The back icon closes the dialog.
     */
    @OnClick(R.id.ivBack)
    public void onBackClick(){
        this.dismissDialog();
    }
}
