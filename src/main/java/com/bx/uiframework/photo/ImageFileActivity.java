/*
 * Lists the media albums of the type named by the "mediaType" extra and, on a tap, opens
 * ShowAllPhotoActivity for that album with request code 3000. When that returns OK, the picked
 * "image_path" is passed back to this activity's caller. The album list is loaded through
 * MediaHelper in initView and emptied in onDestroy. The title cancel and back both reset
 * BitmapLoader and finish with RESULT_OK and no data.
 */
package com.bx.uiframework.photo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.bx.uiframework.R;
import com.bx.uiframework.base.BaseActivity;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.photo.adapter.FolderAdapter;
import com.bx.uiframework.photo.media.MediaAlbum;
import com.bx.uiframework.photo.util.BitmapLoader;
import com.bx.uiframework.photo.util.MediaHelper;

import java.util.ArrayList;
import java.util.List;

public class ImageFileActivity extends BaseActivity {



    @BindView(R.id.listView)
    ListView listView;
    /**
     * The album list is static, so it is shared by every instance of this activity. It is created
     * lazily in initView, filled with the albums of the given media type, and cleared in onDestroy.
     */
    private FolderAdapter folderAdapter;
    private static List<MediaAlbum> sharedMediaList;
    private MediaHelper.MediaType mediaType;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_plugin_camera_image_file;
    }

    @Override
    protected void initToolbar() {
        TitleBarBuilder.with(this)
                .setTitle(getString(R.string.photo_album))
                .setRightText(getString(R.string.uf_cancel), this::onTitleCancelClick).build();
    }

    private void onTitleCancelClick(View view) {
        finishWithResult();
    }

    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    public void onBackPressedSupport() {
        finishWithResult();
    }

    /**
     * Both exit paths report RESULT_OK without an image path, so a caller must check for the
     * extra, not the result code.
     */
    private void finishWithResult() {
        BitmapLoader.reset();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void initView() {
        if (sharedMediaList == null) {
            sharedMediaList = new ArrayList<>();
        }

        // valueOf throws if the extra is missing or is not the exact name of a MediaType constant.
        mediaType = MediaHelper.MediaType.valueOf(getIntent().getStringExtra("mediaType"));
        MediaHelper mediaHelper = MediaHelper.getInstance(mediaType);
        mediaHelper.init(getApplicationContext());
        // Albums are appended to whatever the shared list already holds.
        sharedMediaList.addAll(mediaHelper.getAlbums(false));

        folderAdapter = new FolderAdapter(this, sharedMediaList);
        listView.setAdapter(folderAdapter);
        listView.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes the same list the adapter shows.
        MediaAlbum mediaAlbum = sharedMediaList.get(position);
        // Opens the folder only when the album has both items and a name. Its result comes back
        // under request code 3000.
        if (mediaAlbum != null && mediaAlbum.items != null && mediaAlbum.name != null) {
            ShowAllPhotoActivity.start(this, mediaAlbum.name, mediaAlbum.items, 3000);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for request 3000 are passed on; image_path is copied when present, and
        // RESULT_OK is set even without it.
        if (requestCode == 3000) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent();
                if (null != data && null != data.getExtras() && data.getExtras().containsKey("image_path")) {
                    intent.putExtra("image_path", data.getStringExtra("image_path"));
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The list is emptied before notifying, so the adapter redraws empty, and then both
        // references are dropped.
        if (sharedMediaList != null) {
            sharedMediaList.clear();
            if (folderAdapter != null) {
                folderAdapter.notifyDataSetChanged();
                folderAdapter = null;
            }
            sharedMediaList = null;
        }
        super.onDestroy();
    }

}
