/*
 * Lets the user pick up to picNum device pictures from a grid and returns their paths. onCreate
 * reads the cap, fills mListPicture once from MediaStore, then binds an adapter that dims picked
 * entries. Taps toggle membership in mListSelector, which drives both the dimming and the counter
 * on the finish button; finishing hands back mListSelector in the order the pictures were picked.
 */
package com.seltatro.qianjiang.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.util.BaseTools;
import com.seltatro.qianjiang.webview.view.CommentBottomView;

import java.util.ArrayList;

/**
 * 本地图片选择: the device's pictures (MediaStore), newest first; at most the extra "picNum" can be
 * picked. "完成" returns the picked paths as the string-array-list extra "imagePaths".
 */
public class ReadLocalImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filesystem paths from MediaStore's DATA column, read once in onCreate.
     */
    private ArrayList<String> mListPicture = new ArrayList<>();
    /**
     * Picked paths in picking order; this list itself goes into the result.
     */
    private ArrayList<String> mListSelector = new ArrayList<>();
    /**
     * The cap on picks, 1 when the extra is missing.
     */
    private int picNum;
    private TextView tv_finish;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readlocalvideo);
        picNum = getIntent().getIntExtra("picNum", 1);
        ((TextView) findViewById(R.id.tv_top_title)).setText(R.string.title_read_local_image);
        // This layout's preview view has no use here and is hidden.
        findViewById(R.id.tv_preview).setVisibility(View.GONE);
        findViewById(R.id.ll_back).setOnClickListener(this);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(this);
        // The pictures are read before the adapter is set, so the first draw of the grid has them;
        // the query runs on the main thread.
        getImagesFromFile();
        GridView gvPicture = (GridView) findViewById(R.id.gvShowVideoList);
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mListPicture.size();
            }

            @Override
            public Object getItem(int position) {
                return mListPicture.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // getView only ever returns an ImageView, so a recycled view can be cast back to
                // one.
                ImageView iv = (ImageView) convertView;
                if (iv == null) {
                    iv = new ImageView(mContext);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Cells are 110dp high, converted to pixels by BaseTools, and fill the column
                    // width.
                    iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseTools.getInstance().dip2px(mContext, 110)));
                }
                ImageLoader.getInstance().displayImage("file://" + mListPicture.get(position), iv);
                // 选中的图片变暗
                iv.setAlpha(mListSelector.contains(mListPicture.get(position)) ? 0.4f : 1f);
                return iv;
            }
        };
        gvPicture.setAdapter(mAdapter);
        gvPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = mListPicture.get(position);
                // Tapping a picked picture always unpicks it, even at the cap; a new pick beyond
                // the cap is refused with a toast and nothing is redrawn. With picNum 3 and three
                // picked, a fourth tap shows 最多选择3张图片.
                if (mListSelector.contains(path)) {
                    mListSelector.remove(path);
                } else if (mListSelector.size() >= picNum) {
                    showToast("最多选择" + picNum + "张图片");
                    return;
                } else {
                    mListSelector.add(path);
                }
                // Counter text and dimming are both refreshed after every change.
                showCount();
                mAdapter.notifyDataSetChanged();
            }
        });
        // Shows the starting counter, 0 picked out of picNum.
        showCount();
    }

    /**
     * 读取本机所有图片
     */
    private void getImagesFromFile() {
        // Only the path column is read, newest first by DATE_ADDED.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the grid empty.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            mListPicture.add(cursor.getString(0));
        }
        cursor.close();
    }

    private void showCount() {
        // The finish label is formatted with the picked count and the cap.
        tv_finish.setText(getString(R.string.local_image_finish, mListSelector.size(), picNum));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Back finishes without setResult, so the caller gets a cancelled result.
                finish();
                break;
            case R.id.tv_finish:
                // Finishing with nothing picked keeps the screen open with a toast.
                if (mListSelector.size() == 0) {
                    showToast("请选择图片");
                    return;
                }
                Intent intent = new Intent();
                // The key is CommentBottomView's constant, so the receiver reads the paths under
                // the same name.
                intent.putStringArrayListExtra(CommentBottomView.EXTRA_IMAGE_PATHS, mListSelector);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
