/*
 * Bridges to the system capture screen: it starts a recording once, turns the returned content or
 * file Uri into a filesystem path and passes that path back.
 */
package com.seltatro.qianjiang.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.seltatro.qianjiang.config.Configs;

/**
 * Records a video through the system's capture screen, capped at the Configs.VIDEOTIME extra (ms),
 * and returns its local path as "filePath". The capture screen puts the file into the MediaStore.
 */
public class VideoActivity extends BaseActivity {

    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation, so a recreated activity does not start a second recording.
        if (savedInstanceState == null) {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // The extra is in milliseconds and the limit in seconds: the default 30000 gives 30.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, getIntent().getIntExtra(Configs.VIDEOTIME, 30000) / 1000);
            startActivityForResult(intent, REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        String path = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            path = getPath(data.getData());
        }
        // With no path no result is set, so the caller gets the default cancelled result.
        if (path != null) {
            Intent result = new Intent();
            result.putExtra("filePath", path);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Other Uris are resolved through the MediaStore data column; no cursor or no row gives
        // null.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
