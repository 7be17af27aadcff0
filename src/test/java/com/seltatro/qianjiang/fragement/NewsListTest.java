/*
 * Drives the main screen under Robolectric against the local backend, which starts once for the
 * class. Most tests first write extra columns into the app database, so the home pager shows one
 * page per template. Each test starts the main activity and uses Backend.await to wait until a
 * page's list holds the expected rows. It then taps rows, shortcuts, carousel pages or strip tabs
 * and checks the next started intent, the adapter, the cache table or the shared media player. The
 * helpers reach the page fragments through the static F1_firstf.instance pager, so startMain must
 * run before page, list or carousel. The offline tests stop the backend and start it again in
 * finally, so later tests can still reach it.
 */
package com.seltatro.qianjiang.fragement;

import static com.seltatro.qianjiang.Backend.adapter;
import static com.seltatro.qianjiang.Backend.findText;
import static com.seltatro.qianjiang.Backend.pull;
import static com.seltatro.qianjiang.Backend.row;
import static com.seltatro.qianjiang.Backend.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.seltatro.qianjiang.Backend;
import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.activity.NewDetailZhuanTiActivity_AndroidCreate;
import com.seltatro.qianjiang.activity.SatinDetailActivity;
import com.seltatro.qianjiang.activity.firstpage.F1_firstf;
import com.seltatro.qianjiang.activity.main.MainActicityBottomMenu;
import com.seltatro.qianjiang.adapter.NewsListAdapter;
import com.seltatro.qianjiang.adapter.NewsListAdapterTwoItem;
import com.seltatro.qianjiang.adapter.VideoAdapter;
import com.seltatro.qianjiang.dao.SettingDao;
import com.seltatro.qianjiang.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.seltatro.qianjiang.dataclass.NewListItemDataClass.NewListInfo;
import com.seltatro.qianjiang.dataclass.SettingClass;
import com.seltatro.qianjiang.db.DatabaseHelper;
import com.seltatro.qianjiang.util.MediaHelp;
import com.seltatro.qianjiang.util.VideoSuperPlayer;
import com.seltatro.qianjiang.view.ImageCycleView;
import com.seltatro.qianjiang.view.XListView;
import com.seltatro.qianjiang.webview.controller.X5Activity;
import com.teltavia.dyvideobusiness.activity.TikTokDetailActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The home page's column pages by template, their rows and carousel, and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {
    /**
     * Root address returned by Backend.start; image, page and video addresses that the assertions
     * expect are built by appending paths to it.
     */
    private static String base;
    /**
     * Sort id for the next created column, starting at -100 and rising by one per column, so the
     * created columns come before the ones already in the database.
     */
    private static int sort = -100;
    /**
     * Set by startMain; next() reads the activities this instance started.
     */
    private MainActicityBottomMenu main;
    /**
     * Kept so a test can drive the main activity through pause, stop, restart and resume.
     */
    private ActivityController<MainActicityBottomMenu> controller;

    @BeforeClass
    public static void startBackend() {
        // Runs once for the class; the returned root is stored before any test builds an address
        // from it.
        base = Backend.start();
    }

    /** A column row as the server's column list gives it: under parentCode, shown, before the seeded ones. */
    private static ColumnsInfo column(String parentCode, String id, String name, String templet) throws Exception {
        ColumnsInfo c = new ColumnsInfo();
        c.id = id;
        c.name = name;
        c.templetCode = templet;
        c.parentCode = parentCode;
        // The code joins parent and id, so parent "890" with id "955" gives "890.955", which tests
        // then pass as parentCode for that column's sub-columns.
        c.code = parentCode + "." + id;
        // For id "951" this yields base + "img/col951_", so image fetches for the column carry its
        // id.
        c.imageUrl = base + "img/col" + id + "_";
        // Marks the column as shown, so the main screen gives it a page.
        c.isSelected = 1;
        c.sortid = sort++;
        // Written through the ORMLite dao before startMain, because the main screen builds its
        // pages from this table when it starts.
        DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(ColumnsInfo.class).create(c);
        return c;
    }

    private void startMain() {
        // setup() takes the activity through create, start, resume and visible, so the home
        // fragment and its pager exist afterwards.
        controller = Robolectric.buildActivity(MainActicityBottomMenu.class).setup();
        main = controller.get();
        // Runs the main-thread work that setup queued, such as fragment transactions and the first
        // load requests.
        idle();
    }

    private static void idle() {
        // Robolectric holds posted main-thread tasks until the looper is idled, so every click or
        // scroll that posts work is followed by this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NewListFragement page(int column) {
        // Asks the pager's adapter for the item at that position; the position counts pages in the
        // order the pager shows them, starting at 0.
        return (NewListFragement) F1_firstf.instance.mViewPager.getAdapter().instantiateItem(F1_firstf.instance.mViewPager, column);
    }

    private static XListView list(int column) {
        View view = page(column).getView();
        // Returns null while the fragment has no view yet.
        return view == null ? null : (XListView) view.findViewById(R.id.xlvinformationitem);
    }

    private static void pullUp(XListView list) {
        // Selects the last row first, so that the following swipe runs at the bottom of the list.
        list.setSelection(list.getCount() - 1);
        idle();
        // Swipes from 500 to 100, the opposite direction of the 100-to-500 pull that the refresh
        // test uses.
        pull(list, 500, 100);
    }

    /** The next screen started from the main screen (skipping the permission request). */
    private Intent next() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) intent = shadowOf(main).getNextStartedActivity();
        return intent;
    }

    private static String opened(Intent intent) {
        // The greedy pattern removes everything up to the last dot, so a class under the activity
        // package leaves only its simple name, such as "X5Activity".
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    private static NewListInfo item(Intent intent) {
        // Detail screens receive the tapped item as the serializable "newscontent" extra.
        return (NewListInfo) intent.getSerializableExtra("newscontent");
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search that tests the view itself before its children and returns the first
        // match in child order, or null.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The pages of the carousel at the top of the list. */
    private static ViewPager carousel(XListView list) {
        // Scrolls back to the top, so the header that holds the ImageCycleView is attached before
        // it is searched for.
        list.setSelection(0);
        idle();
        // The ViewPager is taken as the first child of the ImageCycleView.
        return (ViewPager) find(list, ImageCycleView.class).getChildAt(0);
    }

    @Test
    public void indexAndTopPagesShowTheCarouselAndIndexItsFourShortcuts() throws Exception {
        // Seeded with the lowest sort id, so this index column becomes page 0 and the default
        // first column moves to page 1.
        column("890", "951", "首页", "INDEX_PLF");
        startMain();
        // Both pages must finish loading before their carousels and shortcut bar can be checked.
        Backend.await(() -> rows(list(0)) == 5 && rows(list(1)) == 5);
        assertEquals(2, carousel(list(0)).getAdapter().getCount());
        assertEquals(2, carousel(list(1)).getAdapter().getCount());
        assertTrue(page(0).getView().findViewById(R.id.llIndexPlx).isShown());
        // Only the created index page shows the shortcut bar; page 1 keeps it GONE.
        assertEquals(View.GONE, page(1).getView().findViewById(R.id.llIndexPlx).getVisibility());

        int[] shortcuts = {R.id.llRegister, R.id.llIllegalquery, R.id.llMobilephonecalls};
        String[] pages = {"http://static.living-platform.example/tl/yuyue/", "http://www.weiwubao.com/traffic/800066/add_bind/?btype=2&client=YOUR_CLIENT_ID",
                "http://h5.living-platform.example/life/toLife.html?appId=YOUR_APP_ID&type=4"};
        // Each shortcut is expected to open X5Activity and to carry its page address in the item's
        // url, in the same order as the two arrays.
        for (int i = 0; i < shortcuts.length; i++) {
            page(0).getView().findViewById(shortcuts[i]).performClick();
            Intent web = next();
            assertEquals("X5Activity", opened(web));
            assertEquals(pages[i], item(web).url);
        }
        // This shortcut switches the bottom tab instead of starting a screen, so the home fragment
        // ends up hidden.
        page(0).getView().findViewById(R.id.llNetworkpolitics).performClick();
        idle();
        assertTrue(F1_firstf.instance.isHidden());
        assertEquals(main.getResources().getColor(R.color.app_theme_color), ((TextView) main.findViewById(R.id.tv_bottom_menu2)).getCurrentTextColor());
    }

    @Test
    public void theCarouselCyclesAndATapOpensItsItemAsARowTapDoes() throws Exception {
        column("890", "951", "首页", "INDEX_PLF");
        startMain();
        Backend.await(() -> rows(list(0)) == 5);
        ViewPager pager = carousel(list(0));
        assertEquals(0, pager.getCurrentItem());
        // Advancing the paused main looper by 3 seconds is enough for the carousel to move from
        // page 0 to page 1 by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, pager.getCurrentItem());

        // The two carousel pages take different routes: a topic item opens the topic screen, and a
        // plain item opens the web screen.
        pager.getChildAt(0).performClick(); // a topic
        Intent topic = next();
        assertEquals("NewDetailZhuanTiActivity_AndroidCreate", opened(topic));
        assertEquals("95190", item(topic).id);
        pager.getChildAt(1).performClick();
        Intent web = next();
        assertEquals("X5Activity", opened(web));
        assertEquals("阿蓬江畔夏夜", item(web).title);
    }

    @Test
    public void childPagesShowTheStripOfSubColumnsAndATapLoadsThatSubColumn() throws Exception {
        // Both parents use child templates; only NEWS_CHILD_PLF also shows a carousel (checked
        // below for p == 0).
        column("890", "955", "区县", "NEWS_CHILD_PLF");
        column("890", "958", "专栏", "NEWS_CHILD_NOTOP_PLF");
        for (String parent : new String[]{"890.955", "890.958"}) {
            // Sub-columns with the same id under different parents get distinct codes,
            // "890.955.956" and "890.958.956".
            column(parent, "956", "乡镇", "NEWS_NOMAR");
            column(parent, "953", "图说", "NEWS_TWO_LINE_PLF");
        }
        // The link sub-column exists only under the second parent, so that page's strip holds 3
        // tabs against 2.
        ColumnsInfo link = column("890.958", "960", "外链", "NOMAL_LINK");
        link.columnsUrl = base + "page/95101.html";
        // columnsUrl is set after create, so update() must write it back before startMain reads
        // the table.
        link.update();
        startMain();
        for (int p = 0; p < 2; p++) {
            XListView list = list(p);
            // The first strip entry, the NEWS_NOMAR sub-column, is what each page loads first: 2
            // rows.
            Backend.await(() -> rows(list) == 2);
            assertNotNull(row(list, "乡镇：产业园开工"));
            ViewGroup strip = (ViewGroup) ((ViewGroup) page(p).getView().findViewById(R.id.hs_activity_item)).getChildAt(0);
            assertEquals(p == 0 ? 2 : 3, strip.getChildCount());
            strip.getChildAt(1).performClick(); // the two-column sub-column, then its next page
            // Tapping the second tab swaps in the two-column adapter with 3 rows; loading more
            // below raises this to 4.
            Backend.await(() -> adapter(list) instanceof NewsListAdapterTwoItem && rows(list) == 3);
            pullUp(list);
            Backend.await(() -> rows(list) == 4);
            assertNotNull(row(list, "图说：渡口"));
            if (p == 0) {
                assertEquals(1, carousel(list).getAdapter().getCount());
                // Moves the pager to the second page before the next pass, so that page is loaded.
                F1_firstf.instance.mViewPager.setCurrentItem(1);
                idle();
            } else {
                strip.getChildAt(2).performClick(); // a link sub-column shows its page
                idle();
                WebView web = page(1).getView().findViewById(R.id.nomal_link_web);
                assertTrue(web.isShown());
                assertEquals(base + "page/95101.html", shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
                // When the link page is shown, the list has no adapter.
                assertNull(adapter(list));
            }
        }
    }

    @Test
    public void twoColumnMediaAndOtherPages() throws Exception {
        column("890", "953", "图集", "NEWS_TWO_LINE_PLF");
        column("890", "954", "融媒", "JJ_DUOMEITI");
        column("890", "956", "乡镇", "NEWS_NOMAR");
        column("890", "961", "专区", "NEWS_OTHER_PLF");
        column("890.961", "956", "乡镇", "NEWS_NOMAR");
        startMain();
        XListView two = list(0);
        // Page 0 is the two-column page and page 1 is the media page, whose carousel must also
        // have loaded.
        Backend.await(() -> rows(two) == 3 && carousel(list(1)).getAdapter().getCount() == 2);
        View pair = row(two, "图说：清晨的薄雾");
        // A two-column row holds two items, so the right item's title is found inside the row
        // found by the left one.
        assertNotNull(findText(pair, "图说：梯田"));
        pullUp(two);
        Backend.await(() -> rows(two) == 4);
        assertNotNull(findText(row(two, "图说：石板路"), "图说：晒秋")); // the last row's right goes first
        assertNotNull(row(two, "图说：渡口"));

        String[] media = {"http://www.cnepaper.com/ncrb", "http://www.cnepaper.com/ncrb/h5", "http://weibo.com/ncqgov", "http://weibo.com/cqncrb",
                "http://wap.news-portal.example", "http://www.news-portal.example/index.php?m=content&c=index&a=lists&catid=114"};
        int[] shortcuts = {R.id.f1_1, R.id.f1_2, R.id.f1_3, R.id.f1_4, R.id.f1_5, R.id.f1_6};
        // The media page's six shortcuts open X5Activity in the same order as the address array.
        for (int i = 0; i < 6; i++) {
            page(1).getView().findViewById(shortcuts[i]).performClick();
            Intent web = next();
            assertEquals("X5Activity", opened(web));
            assertEquals(media[i], item(web).url);
        }

        // Pages 2 and 3 get their views only once the pager has moved toward them.
        F1_firstf.instance.mViewPager.setCurrentItem(2);
        idle();
        Backend.await(() -> rows(list(2)) == 2 && rows(list(3)) == 2);
        // The plain NEWS_NOMAR page has no strip, while the NEWS_OTHER_PLF page lists its
        // sub-column and shows that sub-column's rows.
        assertNull(page(2).getView().findViewById(R.id.hs_activity_item));
        ViewGroup strip = (ViewGroup) ((ViewGroup) page(3).getView().findViewById(R.id.hs_activity_item)).getChildAt(0);
        assertEquals("乡镇", ((TextView) strip.getChildAt(0).findViewById(R.id.tvactivity)).getText().toString());
        assertNotNull(row(list(3), "乡镇：新修村道通车"));
    }

    @Test
    public void aVideoPagePlaysInlineAndStopsWhenTheRowScrollsOffOrTheTabIsLeft() throws Exception {
        // Every data source reports a 60000 ms duration, so the shadow player can prepare and
        // start any video address.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        column("890", "952", "视听", "NEWS_VIDEO_PLF");
        startMain();
        XListView list = list(0);
        Backend.await(() -> rows(list) == 5);
        // The fragment's video adapter tracks which row is playing: -1 means none.
        VideoAdapter videos = page(0).mAdapterVideo;
        row(list, "【视频】晨练的人们").findViewById(R.id.ivvideoplay).performClick();
        idle();
        // The player is read from MediaHelp after the tap, because that is the instance the row
        // started.
        MediaPlayer player = MediaHelp.getInstance();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertEquals(DataSource.toDataSource(base + "video/95201.mp4"), shadowOf(player).getDataSource());
        assertTrue(videos.getisPlaying());

        // Scrolling to row 4 moves the playing first row off screen, which releases the player to
        // END and resets the adapter's index to -1.
        list.setSelection(4);
        idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertEquals(-1, videos.getindexPostion());

        View last = row(list, "【视频】山里的学校");
        last.findViewById(R.id.ivvideoplay).performClick();
        idle();
        // Read again after the new tap, since the old player was left in END.
        player = MediaHelp.getInstance();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        ((ViewGroup) last.findViewById(R.id.vspvideo)).getChildAt(2).performClick(); // full screen, back at 30 s
        // Full screen is started for a result; the result's "position" of 30000 ms must be applied
        // to the inline player by seeking.
        Intent full = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(base + "video/95205.mp4", full.getStringExtra("videoUrl"));
        shadowOf(main).receiveResult(full, Activity.RESULT_OK, new Intent().putExtra("position", 30000));
        idle();
        assertEquals(30000, player.getCurrentPosition());
        // Leaving the tab must stop the inline video too.
        F1_firstf.instance.mViewPager.setCurrentItem(1);
        idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(videos.getisPlaying());
    }

    @Test
    public void rowsAreDrawnByTypeWithoutNetworkPicturesInNoPictureMode() throws Exception {
        // Downloads run on the image loader's threads while the test reads the list, so a
        // copy-on-write list is used.
        List<String> fetched = new CopyOnWriteArrayList<>();
        Context app = RuntimeEnvironment.getApplication();
        // The singleton is destroyed and set up again with a downloader that records every address
        // it is asked to fetch.
        ImageLoader.getInstance().destroy();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(app).imageDownloader(new BaseImageDownloader(app) {
            @Override
            public InputStream getStream(String uri, Object extra) throws IOException {
                fetched.add(uri);
                return super.getStream(uri, extra);
            }
        }).build());
        // Row 1 of the settings table holds the app settings; turning on no-picture mode before
        // the launch covers the first draw.
        SettingClass setting = new SettingDao(app).queryForId(1);
        setting.setIsNoPic(1);
        setting.update();
        column("890", "951", "首页", "INDEX_PLF");
        startMain();
        XListView list = list(0);
        Backend.await(() -> rows(list) == 5);
        // Each row type has its own view holder, which is kept as the row's tag.
        assertTrue(row(list, "区政府常务会议召开").getTag() instanceof NewsListAdapter.ViewHolderNo);
        assertTrue(row(list, "新建公园对外开放").getTag() instanceof NewsListAdapter.ViewHolderOne);
        assertTrue(row(list, "组图：乡村振兴新画卷").getTag() instanceof NewsListAdapter.ViewHolderthree);
        // The picture-count label and the live label are checked by their text inside each row.
        assertNotNull(findText(row(list, "图集：非遗进校园"), "4图"));
        assertNotNull(findText(row(list, "直播：龙舟赛决赛"), "正在直播  "));
        pullUp(list);
        // Loading the next page brings 4 more rows, from 5 to 9, including a video row and a
        // text-only row.
        Backend.await(() -> rows(list) == 9);
        assertTrue(row(list, "【视频】山歌传唱").findViewById(R.id.news_more_play).isShown());
        assertTrue(row(list, "雨下得真及时，地里的苞谷都笑了").getTag() instanceof NewsListAdapter.ViewHolderSatin);
        // Half a second of real time plus an idle lets the loader threads finish before the
        // recorded addresses are checked.
        Thread.sleep(500);
        idle();
        // No fetched address carries the column id 951, while the default 4:3 placeholder drawable
        // was loaded instead.
        for (String uri : fetched) assertTrue(uri, !uri.contains("951"));
        assertTrue(fetched.contains("drawable://" + R.drawable.icon_default4x3));

        setting.setIsNoPic(0);
        setting.update();
        ((BaseAdapter) adapter(list)).notifyDataSetChanged();
        Backend.await(() -> fetched.stream().anyMatch(uri -> uri.startsWith(base + "img/") && uri.contains("951")));
    }

    @Test
    public void aRowTapOpensItsScreenByTypeAndEachScreenShowsItsItem() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        column("890", "951", "首页", "INDEX_PLF");
        startMain();
        XListView list = list(0);
        Backend.await(() -> rows(list) == 5);
        // A plain row opens the web screen with the item's id.
        row(list, "区政府常务会议召开").performClick();
        Intent web = next();
        assertEquals("X5Activity", opened(web));
        assertEquals("95101", item(web).id);
        pullUp(list);
        Backend.await(() -> rows(list) == 9);

        row(list, "专题：夏季安全生产").performClick();
        Intent topic = next();
        assertEquals("NewDetailZhuanTiActivity_AndroidCreate", opened(topic));
        // Built from the started intent, so the topic screen reads the same extras the tap put
        // there.
        Activity zhuanti = Robolectric.buildActivity(NewDetailZhuanTiActivity_AndroidCreate.class, topic).setup().get();
        assertEquals("专题：夏季安全生产", ((TextView) zhuanti.findViewById(R.id.tv_zhuanti_title)).getText().toString());
        ListView news = zhuanti.findViewById(R.id.lv_zhuanti_news);
        // The topic's news load asynchronously; the item at index 1 is read once 2 entries are
        // present.
        Backend.await(() -> news.getAdapter().getCount() == 2);
        assertEquals("应急演练进社区", ((NewListInfo) news.getAdapter().getItem(1)).title);

        row(list, "【短视频】土家摆手舞").performClick();
        Intent tiktok = next();
        assertEquals("TikTokDetailActivity", opened(tiktok));
        Activity video = Robolectric.buildActivity(TikTokDetailActivity.class, tiktok).setup().get();
        // Idled so the short-video screen can start playback before isPlaying is checked.
        idle();
        assertEquals("【短视频】土家摆手舞", ((TextView) video.findViewById(R.id.tv_tiktok_title)).getText().toString());
        assertTrue(((VideoSuperPlayer) video.findViewById(R.id.vsp_tiktok)).isPlaying());

        row(list, "雨下得真及时，地里的苞谷都笑了").performClick();
        Intent satin = next();
        assertEquals("SatinDetailActivity", opened(satin));
        Activity detail = Robolectric.buildActivity(SatinDetailActivity.class, satin).setup().get();
        assertEquals("雨下得真及时，地里的苞谷都笑了", ((TextView) detail.findViewById(R.id.tv_satin_content)).getText().toString());
    }

    @Test
    public void backFromADetailTheRepliesAndPraisesItChangedArePatchedIntoTheRow() throws Exception {
        // No column is added, so page 0 is the default first column and the tapped row is at
        // adapter index 1.
        startMain();
        XListView list = list(0);
        Backend.await(() -> rows(list) == 5);
        row(list, "黔江区召开防汛工作会议").performClick();
        Intent intent = next();
        assertEquals("X5Activity", opened(intent));
        // the detail screen: a comment sent and a like given
        X5Activity detail = Robolectric.buildActivity(X5Activity.class, intent).setup().get();
        idle();
        detail.findViewById(R.id.tv_comment_write).performClick();
        // Tapping the comment bar opens a dialog whose positive button sends the text.
        AlertDialog write = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) write.findViewById(R.id.et_comment_content)).setText("防汛要紧");
        write.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The success toast marks that the comment reached the server before the like is given.
        Backend.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.tv_comment_praise).performClick();
        detail.findViewById(R.id.ll_back).performClick();

        // The round trip through stop and restart lets the main screen's resume path patch the
        // row.
        controller.pause().stop().restart().start().resume();
        idle();
        NewListInfo info = (NewListInfo) adapter(list).getItem(1);
        assertEquals("1", info.replyCount);
        assertEquals("1", info.priseCount);
        assertEquals("1", info.isPraised);
        // The row's drawn counters must also show the new value, not only the item.
        assertNotNull(findText(row(list, "黔江区召开防汛工作会议"), "1"));
    }

    @Test
    public void offlineAColumnShowsItsLastLoadedPageFromTheDatabase() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        column("890", "952", "视听", "NEWS_VIDEO_PLF");
        startMain();
        // The first launch loads both pages online, which fills the database cache that the second
        // launch reads.
        Backend.await(() -> rows(list(0)) == 5 && rows(list(1)) == 5);
        Backend.stop();
        try {
            // A second activity is built with the server down, so the rows, carousel and video
            // address can only come from the cache.
            startMain(); // the app opened again without the server
            Backend.await(() -> rows(list(0)) == 5 && rows(list(1)) == 5);
            assertEquals(2, carousel(list(1)).getAdapter().getCount());
            assertNotNull(row(list(1), "黔江区召开防汛工作会议"));
            row(list(0), "【视频】晨练的人们").findViewById(R.id.ivvideoplay).performClick();
            assertEquals(DataSource.toDataSource(base + "video/95201.mp4"), shadowOf(MediaHelp.getInstance()).getDataSource());
        } finally {
            // Restarted in finally, so a failed assertion does not leave later tests without a
            // server.
            Backend.start();
        }
    }

    @Test
    public void eachPullRefreshesAgainAndARefreshReplacesThePagesCachedRows() throws Exception {
        column("890", "954", "融媒", "JJ_DUOMEITI");
        column("890", "955", "区县", "NEWS_CHILD_PLF");
        column("890.955", "956", "乡镇", "NEWS_NOMAR");
        startMain();
        Backend.await(() -> carousel(list(0)).getAdapter().getCount() == 2 && rows(list(1)) == 2);
        for (int p = 0; p < 2; p++) {
            XListView list = list(p);
            // Position 0 of the header-wrapped adapter is the pull header; its first child is the
            // status label.
            TextView pulled = (TextView) ((ViewGroup) ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list)).getChildAt(0);
            for (int i = 0; i < 2; i++) {
                // Scrolls to the top before each pull, so that the drag reaches the pull header.
                carousel(list);
                pull(list, 100, 500);
                // The label switches to the refreshing text at once, then must return to the pull
                // text when the load ends; this runs twice per page to show that a second pull
                // refreshes again.
                assertEquals("正在刷新...", pulled.getText().toString());
                Backend.await(() -> pulled.getText().toString().equals("下拉刷新"));
            }
        }
        // shown again, the child page reloads its sub-column: its news and carousel are cached once
        Dao<NewListInfo, String> cache = DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(NewListInfo.class);
        F1_firstf.instance.mViewPager.setCurrentItem(1);
        // Each return to page 1 reloads its sub-column, and the loop waits until rows tagged with
        // that sub-column's name are cached.
        for (int i = 0; i < 2; i++) {
            F1_firstf.instance.mViewPager.setCurrentItem(0);
            F1_firstf.instance.mViewPager.setCurrentItem(1);
            Backend.await(() -> cache.queryBuilder().where().eq("threeindexname", "乡镇").countOf() > 0);
        }
        // Ten rounds of sleep and idle give late writes from the reloads about a second to land
        // before counting.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            idle();
        }
        // 3 is the sub-column's 2 rows plus its 1 carousel item, so the reloads replaced the
        // cached rows instead of adding more.
        assertEquals(3, cache.queryBuilder().where().eq("threeindexname", "乡镇").countOf());
    }

    @Test
    public void offlineACarouselOnlyPageAndASubColumnShowTheirCachedRows() throws Exception {
        column("890", "954", "融媒", "NEWS_NORMAL_TOP_PLF"); // the stand-in has only carousel items for it
        column("890", "958", "专栏", "NEWS_CHILD_NOTOP_PLF");
        column("890.958", "956", "乡镇", "NEWS_NOMAR");
        startMain();
        // The carousel-only page is checked by its carousel size, the other page by its row count.
        Backend.await(() -> carousel(list(0)).getAdapter().getCount() == 2 && rows(list(1)) == 2);
        Backend.stop();
        try {
            // Relaunched offline, both pages must fill from the cache.
            startMain();
            Backend.await(() -> carousel(list(0)).getAdapter().getCount() == 2 && rows(list(1)) == 2);
            assertNotNull(row(list(1), "乡镇：产业园开工"));
        } finally {
            Backend.start();
        }
    }
}
