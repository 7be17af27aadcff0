/*
 * Searches news by keyword and keeps a search history in a local table. A tap on the search button
 * or on a history row calls search, which first stores the keyword through saveRecord (delete the
 * same keyword, insert it again, reload the history) and then posts the request. The reply
 * replaces the result list, hides the history panel and shows the results. mRecords and mResults
 * are the backing lists of the two adapters, so they are changed in place and then notified.
 */
package com.seltatro.qianjiang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.adapter.NewsListAdapter;
import com.seltatro.qianjiang.config.Configs;
import com.seltatro.qianjiang.dao.UserDao;
import com.seltatro.qianjiang.dataclass.NewListItemDataClass;
import com.seltatro.qianjiang.dataclass.SearchDataClass;
import com.seltatro.qianjiang.dataclass.SearchSpDataClass;
import com.seltatro.qianjiang.dataclass.UserClass;
import com.seltatro.qianjiang.db.DatabaseHelper;
import com.seltatro.qianjiang.http.HttpsUtils;
import com.seltatro.qianjiang.http.MainCallBack;
import com.seltatro.qianjiang.net.Net;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻搜索: a keyword searches the news (info/search.html), the results are drawn by
 * NewsListAdapter (a tap opens the detail). Each keyword is kept in tb_searchrecord and listed,
 * newest first, as the search history; a tap on it searches again.
 */
public class NewsSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText etKeyword;
    private View llRecord;
    private ListView lvResult;
    /**
     * Backing list of mRecordAdapter, refilled by loadRecords.
     */
    private ArrayList<String> mRecords = new ArrayList<String>();
    /**
     * Backing list of mResultAdapter; each reply replaces its contents.
     */
    private ArrayList<NewListItemDataClass.NewListInfo> mResults = new ArrayList<NewListItemDataClass.NewListInfo>();
    private ArrayAdapter<String> mRecordAdapter;
    private NewsListAdapter mResultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_search);
        etKeyword = (EditText) findViewById(R.id.et_search_keyword);
        llRecord = findViewById(R.id.ll_search_record);
        lvResult = (ListView) findViewById(R.id.lv_search_result);
        findViewById(R.id.tv_search_do).setOnClickListener(this);

        ListView lvRecord = (ListView) findViewById(R.id.lv_search_record);
        // The adapter holds mRecords itself, so clearing and refilling that list in loadRecords
        // shows up after notifyDataSetChanged.
        mRecordAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mRecords);
        lvRecord.setAdapter(mRecordAdapter);
        lvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A history tap puts the keyword back in the box and searches again, which also
                // moves it to the top of the history.
                String keyword = mRecords.get(position);
                etKeyword.setText(keyword);
                search(keyword);
            }
        });
        mResultAdapter = new NewsListAdapter(this, mResults, "", "", "");
        lvResult.setAdapter(mResultAdapter);
        // Must come after mRecordAdapter is created, since loadRecords notifies it.
        loadRecords();
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed, so input of only spaces becomes "" and nothing is searched.
        String keyword = etKeyword.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            search(keyword);
        }
    }

    private void search(String keyword) {
        // The keyword is recorded before the request, so it stays in the history even when the
        // request fails.
        saveRecord(keyword);
        UserClass user = new UserDao(this).queryForId(1);
        RequestParams params = new RequestParams(Net.URL + "info/search.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("sessionId", user == null || user.getSessionId() == null ? "" : user.getSessionId());
        params.addBodyParameter("token", user == null || user.getToken() == null ? "" : user.getToken());
        params.addBodyParameter("keyword", keyword);
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String json) {
                SearchDataClass searchDataClass = new SearchDataClass();
                searchDataClass.getDataClassFromStr(json);
                // Cleared before adding so earlier results never mix in; a reply without data
                // gives an empty list and the "none" toast.
                mResults.clear();
                if (searchDataClass.data != null && searchDataClass.data.dataList != null) {
                    mResults.addAll(searchDataClass.data.dataList);
                }
                mResultAdapter.notifyDataSetChanged();
                // Once a reply arrives, the results replace the history panel on screen.
                llRecord.setVisibility(View.GONE);
                lvResult.setVisibility(View.VISIBLE);
                if (mResults.isEmpty()) {
                    showToast(getString(R.string.user_search_none));
                }
            }
        });
    }

    /**
     * Keeps the keyword once, as the newest record.
     */
    private void saveRecord(String keyword) {
        // Deleting first keeps one row per keyword; the new row is created afterwards, so with ids
        // that grow on insert it sorts first. E.g. rows "a" (id 1) and "b" (id 2): searching "a"
        // deletes id 1 and adds id 3, giving the history a, b.
        try {
            Dao<SearchSpDataClass, Integer> dao = DatabaseHelper.getHelper(this).getDao(SearchSpDataClass.class);
            DeleteBuilder<SearchSpDataClass, Integer> deleteBuilder = dao.deleteBuilder();
            // SelectArg binds the keyword as an argument instead of putting it into the SQL text,
            // so quotes in a keyword do no harm.
            deleteBuilder.where().eq("record", new SelectArg(keyword));
            deleteBuilder.delete();
            SearchSpDataClass record = new SearchSpDataClass();
            record.setRecord(keyword);
            dao.create(record);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        loadRecords();
    }

    private void loadRecords() {
        // Cleared first, so a failing query leaves an empty history rather than a stale one.
        mRecords.clear();
        try {
            List<SearchSpDataClass> records = DatabaseHelper.getHelper(this).getDao(SearchSpDataClass.class)
                    .queryBuilder().orderBy("id", false).query();
            for (SearchSpDataClass record : records) {
                mRecords.add(record.getRecord());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        mRecordAdapter.notifyDataSetChanged();
    }
}
