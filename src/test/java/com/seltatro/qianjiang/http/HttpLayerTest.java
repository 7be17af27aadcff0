/*
 * Calls the app's two request paths against the local backend, which starts once for the class:
 * HttpHelper.post with a typed HttpCallBack, and xUtils x.http().post with a MainCallBack. Answers
 * arrive asynchronously, so the callbacks write into small captured arrays and Backend.await polls
 * them. The failure test stops the server, sends one request on each path, and starts the server
 * again in finally.
 */
package com.seltatro.qianjiang.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.seltatro.qianjiang.Backend;
import com.seltatro.qianjiang.config.Configs;
import com.seltatro.qianjiang.dataclass.AdverBack;
import com.seltatro.qianjiang.dataclass.NewListItemDataClass;
import com.seltatro.qianjiang.net.Net;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.HashMap;
import java.util.Map;

/** The HTTP layer against the backend stand-in: answers come back on the main thread, parsed. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void floatingAdArrivesOnTheMainThreadAsAdverBack() throws Exception {
        // Slot 0 holds the parsed answer, slot 1 whether the callback ran on the main looper; an
        // array is used because the anonymous class cannot assign a local.
        final Object[] got = new Object[2];
        Map<String, String> params = new HashMap<String, String>();
        params.put("appId", Configs.appId);
        params.put("position", "4");
        HttpHelper.getInstance().post(null, Net.GET_ADVER_DATA, params, new HttpCallBack<AdverBack>() {
            @Override
            public void onSuccess(AdverBack result) {
                got[0] = result;
                got[1] = Looper.myLooper() == Looper.getMainLooper();
            }
        });
        // got[0] is set only in onSuccess, so this waits for a successful parse.
        Backend.await(() -> got[0] != null);
        AdverBack ad = (AdverBack) got[0];
        assertEquals(true, got[1]);
        // Position id and title are joined so one assertion checks both fields.
        assertEquals("7 黔江避暑季", ad.data.positionId + " " + ad.data.title);
        assertTrue(ad.data.imageUrl.endsWith("/img/ad7.png"));
    }

    @Test
    public void firstNewsPageOfAColumnParsesIntoNewListItemDataClass() throws Exception {
        // Filled inside the callback; page.data turns non-null only after getDataClassFromStr has
        // parsed the answer.
        final NewListItemDataClass page = new NewListItemDataClass();
        x.http().post(newsParams("891"), new MainCallBack() {
            @Override
            public void onMySuccess(String json) {
                page.getDataClassFromStr(json);
            }
        });
        Backend.await(() -> page.data != null);
        StringBuilder rows = new StringBuilder();
        // Each listViewType is appended as text, so the order of the five rows reads as one
        // string.
        for (NewListItemDataClass.NewListInfo info : page.data.news) rows.append(info.listViewType);
        assertEquals("40132", rows.toString());  // video, text, one picture, three pictures, big picture
        assertEquals("89101", page.data.news.get(0).id);
        assertEquals(2, page.data.carousels.size());
    }

    @Test
    public void aRequestToAStoppedServerReachesTheFailurePaths() throws Exception {
        // One slot per path: failed[0] for HttpHelper's onFailure and failed[1] for the xUtils
        // error.
        final Object[] failed = new Object[2];
        Backend.stop();
        try {
            HttpHelper.getInstance().post(null, Net.GET_ADVER_DATA, new HashMap<String, String>(), new HttpCallBack<AdverBack>() {
                @Override
                public void onSuccess(AdverBack result) {
                }

                @Override
                public void onFailure(String result) {
                    failed[0] = "onFailure";
                }
            });
            x.http().post(newsParams("891"), new MainCallBack() {
                @Override
                public void onMySuccess(String json) {
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    failed[1] = ex;
                }
            });
            // Both callbacks must run before the server comes back.
            Backend.await(() -> failed[0] != null && failed[1] != null);
        } finally {
            Backend.start();
        }
        assertNotNull(failed[1]);
    }

    private static RequestParams newsParams(String columnId) {
        // The request body names the app, asks for carousel items, and gives the column id plus an
        // empty lastId, as for the first page.
        RequestParams params = new RequestParams(Net.URL + "info/news.html");
        params.addBodyParameter("appId", Configs.appId);
        params.addBodyParameter("isCarousel", "true");
        params.addBodyParameter("columnId", columnId);
        params.addBodyParameter("lastId", "");
        // The params returned by HttpsUtils.setXtuilsHttps are the ones that are posted.
        return HttpsUtils.setXtuilsHttps(params);
    }
}
