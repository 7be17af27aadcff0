/*
 * Checks the app's local data layer under Robolectric. It covers the database seeding done when
 * the Application starts, the parsing of a server answer into a data class, and the offline news
 * cache keyed by column name and an insert counter. Each test reads through the same DAOs and
 * DatabaseHelper the app uses. A change to seed data, table columns or parsing therefore shows up
 * here as an exact string or count mismatch.
 */
package com.seltatro.qianjiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.j256.ormlite.dao.Dao;
import com.seltatro.qianjiang.application.XinhualongApplication;
import com.seltatro.qianjiang.dao.MenuDao;
import com.seltatro.qianjiang.dao.SettingDao;
import com.seltatro.qianjiang.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.seltatro.qianjiang.dataclass.MenuClass;
import com.seltatro.qianjiang.dataclass.NewListItemDataClass;
import com.seltatro.qianjiang.dataclass.SettingClass;
import com.seltatro.qianjiang.dataclass.WeatherDataClass;
import com.seltatro.qianjiang.db.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    @Test
    public void firstStartSeedsTheDatabaseAndASecondStartAddsNothing() throws Exception {
        // Robolectric starts the manifest's Application, as the device would
        XinhualongApplication app = (XinhualongApplication) RuntimeEnvironment.getApplication();
        // getInstance must return the very Application that Robolectric built, so that code
        // reading it shares this context and database.
        assertSame(app, XinhualongApplication.getInstance());

        SettingClass setting = new SettingDao(app).queryForId(1);
        assertEquals(2, setting.fontsize);
        assertEquals(0, setting.isNightStyle);
        assertEquals(0, setting.getIsNoPic());
        assertEquals(1, setting.isPush);

        // Five menu rows are seeded, compared as "id name" in query order.
        List<MenuClass> menus = new MenuDao(app).queryForAll();
        assertEquals("[890 新闻, 899 政务, 903 便民, 904 生活, 911 活动]", menuText(menus));

        // The seed holds 25 columns. A top-level column has a code equal to its id and parentCode
        // "0", as 899 shows. A child has code "parent.child" and parentCode set to its parent, as
        // 901 under 899 shows.
        Dao<ColumnsInfo, Integer> columns = DatabaseHelper.getHelper(app).getDao(ColumnsInfo.class);
        assertEquals(25, columns.countOf());
        ColumnsInfo parent = columns.queryBuilder().where().eq("name", "政务").queryForFirst();
        assertEquals("899 899 0 0", parent.id + " " + parent.code + " " + parent.parentCode + " " + parent.isSelected);
        ColumnsInfo child = columns.queryBuilder().where().eq("name", "民生热线").queryForFirst();
        assertEquals("901 899.901 899 HOT_PHONE_PLF 1",
                child.id + " " + child.code + " " + child.parentCode + " " + child.templetCode + " " + child.isSelected);
        // the home strip as F1_firstf reads it: columns of menu row 0, selected, in sortid order
        List<ColumnsInfo> home = columns.queryBuilder().orderBy("sortid", true)
                .where().eq("parentCode", menus.get(0).parentId).and().eq("isSelected", "1").query();
        List<String> names = new ArrayList<String>();
        for (ColumnsInfo c : home) {
            names.add(c.name + ":" + c.templetCode);
        }
        // Only the eight selected children of menu row 0 appear, in sortid order. A seed change
        // that deselects or reorders a column breaks this list.
        assertEquals("[黔江:NEWS_NORMAL_TOP_PLF, 热点:NEWS_NORMAL_TOP_PLF, 影讯:NEWS_NORMAL_TOP_PLF, 商讯:NEWS_NORMAL_TOP_PLF, "
                + "分享:FORUM_PLF, 教育:NEWS_NORMAL_TOP_PLF, 职教:NEWS_NORMAL_TOP_PLF, 理论:NEWS_NORMAL_TOP_PLF]", names.toString());
        // Column 904 has nine children, selected or not, because this query has no isSelected
        // filter.
        assertEquals(9, columns.queryBuilder().where().eq("parentCode", "904").query().size());

        // Running onCreate again acts as a second start. The counts below must not change, so
        // seeding has to notice the rows that already exist.
        app.onCreate();

        assertEquals(25, columns.countOf());
        assertEquals(5, new MenuDao(app).queryForAll().size());
        assertEquals(1, DatabaseHelper.getHelper(app).getDao(SettingClass.class).countOf());
    }

    @Test
    public void aServerAnswerFillsTheSubclassFields() {
        WeatherDataClass weather = new WeatherDataClass();
        // The answer mixes the common fields (code, message, sessionId) with a nested data object,
        // so both levels are checked as filled.
        weather.getDataClassFromStr("{\"code\":3,\"message\":\"没有该地区\",\"sessionId\":\"s1\",\"data\":{\"cityName\":\"黔江\","
                + "\"conditionIconUrl\":\"http://127.0.0.1/w.png\",\"tmpMin\":\"12\",\"tmpMax\":\"20\",\"tmpNow\":\"15\"}}");
        assertEquals(3, weather.code);
        assertEquals("没有该地区", weather.message);
        assertEquals("s1", weather.sessionId);
        assertEquals("黔江 12 20 http://127.0.0.1/w.png",
                weather.data.cityName + " " + weather.data.tmpMin + " " + weather.data.tmpMax + " " + weather.data.conditionIconUrl);

        // An empty string keeps the earlier values instead of resetting them, so code stays 3.
        weather.getDataClassFromStr("");
        assertEquals(3, weather.code);
    }

    @Test
    public void listItemsAreCachedAndReadBackAfterTheirIndex() throws Exception {
        // the offline cache as NewListFragement writes and reads it ("index" is the insert counter)
        NewListItemDataClass answer = new NewListItemDataClass();
        answer.getDataClassFromStr("{\"msg\":\"ok\",\"data\":{\"carousels\":[],\"news\":["
                + "{\"id\":\"7\",\"title\":\"一\",\"listViewType\":\"1\"},{\"id\":\"8\",\"title\":\"二\",\"listViewType\":\"0\"}]}}");
        assertEquals("ok", answer.msg);
        Dao<NewListItemDataClass.NewListInfo, String> dao =
                DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(NewListItemDataClass.NewListInfo.class);
        // One row object is reused. Its id and title change before each create, and each create
        // inserts a new record with the next index.
        NewListItemDataClass.NewListInfo row = new NewListItemDataClass.NewListInfo();
        row.setDao(dao);
        for (NewListItemDataClass.NewListInfo item : answer.data.news) {
            row.setId(item.id);
            row.setTitle(item.title);
            row.setIndexname("黔江");
            row.setIsDataType("newslist");
            row.create();
        }
        // The cache is read in pages. The first query takes one row with index above 0, and the
        // next takes up to ten rows with an index above that row's. With items 7 then 8, the
        // second page is just 8.
        List<NewListItemDataClass.NewListInfo> first = dao.queryBuilder().limit(1).where().gt("index", 0).and().eq("indexname", "黔江").query();
        List<NewListItemDataClass.NewListInfo> next = dao.queryBuilder().limit(10)
                .where().gt("index", first.get(0).getIndex()).and().eq("indexname", "黔江").query();
        assertEquals("7 一 newslist", first.get(0).getId() + " " + first.get(0).getTitle() + " " + first.get(0).getIsDataType());
        assertEquals(1, next.size());
        assertEquals("8", next.get(0).getId());
    }

    /**
     * Formats the menus as "id name" in list order, for example "[890 新闻, 899 政务, …]".
     */
    private static String menuText(List<MenuClass> menus) {
        List<String> text = new ArrayList<String>();
        for (MenuClass m : menus) {
            text.add(m.id + " " + m.name);
        }
        return text.toString();
    }
}
