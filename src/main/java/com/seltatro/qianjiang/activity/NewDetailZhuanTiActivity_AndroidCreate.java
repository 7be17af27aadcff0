/*
 * Shows one topic's header and then its news, loaded by a single POST. onCreate reads the
 * serialized topic from the intent, fills title and synopsis, maybe loads the first picture, and
 * binds an adapter to mListNews before getTopicNews sends the request. The reply callback appends
 * to that same list and notifies the adapter, so the adapter has to exist before the request goes
 * out.
 */
package com.seltatro.qianjiang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.adapter.NewsListAdapter;
import com.seltatro.qianjiang.config.Configs;
import com.seltatro.qianjiang.dao.SettingDao;
import com.seltatro.qianjiang.dao.UserDao;
import com.seltatro.qianjiang.dataclass.NewListItemDataClass;
import com.seltatro.qianjiang.dataclass.SettingClass;
import com.seltatro.qianjiang.dataclass.UserClass;
import com.seltatro.qianjiang.http.HttpsUtils;
import com.seltatro.qianjiang.http.MainCallBack;
import com.seltatro.qianjiang.net.Net;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 专题详情, started with the extras "newscontent" (the topic item) and "columnsId": the topic's
 * picture, title and synopsis, then its news (the news of the column with the topic's id).
 */
public class NewDetailZhuanTiActivity_AndroidCreate extends Activity {

    /**
     * Backing list of mAdapter; only the reply callback adds to it.
     */
    private ArrayList<NewListItemDataClass.NewListInfo> mListNews = new ArrayList<NewListItemDataClass.NewListInfo>();
    private NewsListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanti);
        NewListItemDataClass.NewListInfo topic = (NewListItemDataClass.NewListInfo) getIntent().getSerializableExtra("newscontent");
        ((TextView) findViewById(R.id.tv_zhuanti_title)).setText(topic.title);
        ((TextView) findViewById(R.id.tv_zhuanti_synopsis)).setText(topic.synopsis);
        // Settings row 1 decides pictures: the header image loads only when that row exists and
        // isNoPic is 0, so a missing row shows no picture.
        SettingClass setting = new SettingDao(this).queryForId(1);
        if (!TextUtils.isEmpty(topic.images) && setting != null && setting.isNoPic == 0) {
            // images holds comma-separated entries and only the first is shown, e.g. "a.jpg,b.jpg"
            // displays a.jpg.
            ImageLoader.getInstance().displayImage(topic.images.split(",")[0], (ImageView) findViewById(R.id.iv_zhuanti_head));
        }
        // The adapter gets the topic's title and the caller's columnsId; the last argument is left
        // empty.
        mAdapter = new NewsListAdapter(this, mListNews, topic.title, getIntent().getStringExtra("columnsId"), "");
        ((ListView) findViewById(R.id.lv_zhuanti_news)).setAdapter(mAdapter);
        // The topic's own id is what gets sent as the column to list.
        getTopicNews(topic.id);
    }

    private void getTopicNews(String topicId) {
        UserClass user = new UserDao(this).queryForId(1);
        RequestParams params = new RequestParams(Net.URL + "info/news.html");
        params.addBodyParameter("appId", Configs.appId);
        // With no user row, or a null session id or token, empty strings are sent instead.
        params.addBodyParameter("sessionId", user == null || user.getSessionId() == null ? "" : user.getSessionId());
        params.addBodyParameter("token", user == null || user.getToken() == null ? "" : user.getToken());
        params.addBodyParameter("isCarousel", "false");
        params.addBodyParameter("columnId", topicId);
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String result) {
                NewListItemDataClass nlidc = new NewListItemDataClass();
                nlidc.getDataClassFromStr(result);
                // A reply without data or news leaves the list as it was; news is appended, not
                // replaced.
                if (nlidc.data != null && nlidc.data.news != null) {
                    mListNews.addAll(nlidc.data.news);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
