/*
 * Shows a fixed list of songs passed in through newInstance, with the play-mode label hidden and
 * with no click handling and no loading. It reuses the sheet song list layout and gives the
 * adapter the sheet that SongManager marks as current.
 */
package com.bralerix.youth.room.fragment.listen;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.uiframework.base.BaseFragment;
import com.bralerix.youth.R;
import com.bralerix.youth.model.room.SongDetailModel;
import com.bralerix.youth.room.adapter.SongAdapter;
import com.bralerix.youth.room.manager.SongManager;

import java.util.ArrayList;

/**
 * <p>用户的歌曲列表</p>
 */

public class UserSongListFragment extends BaseFragment {
    @BindView(R.id.tvPlayMode)
    TextView tvPlayMode;
    @BindView(R.id.recyclerSong)
    RecyclerView recyclerSong;

    /**
     * Filled in parseArguments from the "models" key that newInstance writes. It stays null if
     * that key is absent.
     */
    private ArrayList<SongDetailModel> songs;
    private SongAdapter adapter;

    public static UserSongListFragment newInstance(ArrayList<SongDetailModel> songs) {
        UserSongListFragment fragment = new UserSongListFragment();
        Bundle arg = new Bundle();
        arg.putParcelableArrayList("models", songs);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_song_list;
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState) {
        songs = savedInstanceState.getParcelableArrayList("models");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tvPlayMode.setVisibility(View.GONE);

        recyclerSong.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new SongAdapter(SongManager.getInstance().getCurrentSheetId());
        recyclerSong.setAdapter(adapter);

        // The rows are exactly the list from the arguments; nothing is loaded or written to
        // SongManager.
        adapter.setNewData(songs);
    }
}
