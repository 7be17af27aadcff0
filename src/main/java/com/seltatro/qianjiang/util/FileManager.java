package com.seltatro.qianjiang.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.seltatro.qianjiang.dataclass.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's videos, read from the MediaStore. getInstance(Context) keeps the context the static
 * calls use.
 */
public class FileManager {

    private static FileManager mInstance;
    private static Context mContext;

    public static FileManager getInstance(Context context) {
        mContext = context.getApplicationContext();
        if (mInstance == null) {
            mInstance = new FileManager();
        }
        return mInstance;
    }

    /** All videos, newest first; an empty list when there are none. */
    public static List<VideoInfo> getVideos() {
        List<VideoInfo> videos = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA};
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return videos;
        }
        try {
            while (cursor.moveToNext()) {
                VideoInfo info = new VideoInfo();
                info.setId(cursor.getInt(0));
                info.setDisplayName(cursor.getString(1));
                info.setPath(cursor.getString(2));
                videos.add(info);
            }
        } finally {
            cursor.close();
        }
        return videos;
    }

    /** The MediaStore thumbnail of the video, or null when there is none. */
    public static Bitmap getVideoThumbnail(int id) {
        try {
            return MediaStore.Video.Thumbnails.getThumbnail(mContext.getContentResolver(), id,
                    MediaStore.Video.Thumbnails.MINI_KIND, null);
        } catch (Exception e) {
            return null;
        }
    }
}
