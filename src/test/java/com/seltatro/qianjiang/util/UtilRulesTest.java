/*
 * Checks three helpers with fixed inputs, without the backend: EncryptUtils request signing,
 * BaseTools whole-day differences and InterceptForTimeUtil day stamps. Each test builds its input
 * directly and compares against the expected value.
 */
package com.seltatro.qianjiang.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

/** Rules the server handshake, the ad's once-a-day close and the daily weather fetch rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void signatureIsMd5OfKeySortedParams() throws Exception {
        // A TreeMap keeps the keys sorted, which is the order the signed string and the body
        // parameters must follow.
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        map.put("z", 9);
        // A null value is still sent, as an empty value.
        map.put("token", null);
        map.put("appId", "1");
        map.put("place", "黔江");
        RequestParams params = EncryptUtils.getInstance().getMD5(map, "http://127.0.0.1/userVisit.html");

        List<String> sent = new ArrayList<String>();
        for (KeyValue kv : params.getBodyParams()) {
            // getValueStrOrEmpty turns the null token into "", so it reads "token=" like it does
            // in the signed string.
            sent.add(kv.key + "=" + kv.getValueStrOrEmpty());
        }
        // md5("appId=1&place=黔江&token=&z=9")
        assertEquals("[appId=1, place=黔江, token=, z=9, sign=7506f3090b3061055337dcc6f9ac84e1]", sent.toString());
    }

    @Test
    public void adCloseCountsWholeDaysInTheStoredTimeFormat() {
        BaseTools tools = BaseTools.getInstance();
        String now = tools.getUnFormatTime();
        // Stored times use a year-month-day, hour-minute-second layout.
        assertTrue(now, now.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertEquals(0, tools.getDayBetweenTwoDate(now, now));
        // Later time first: one second short of 24 hours counts 0 days and exactly 24 hours counts
        // 1, so partial days are dropped; the last pair spans a month end and counts 31.
        assertEquals(0, tools.getDayBetweenTwoDate("2024-01-02 09:59:59", "2024-01-01 10:00:00"));
        assertEquals(1, tools.getDayBetweenTwoDate("2024-01-02 10:00:00", "2024-01-01 10:00:00"));
        assertEquals(31, tools.getDayBetweenTwoDate("2024-03-01 08:00:00", "2024-01-30 08:00:00"));
    }

    @Test
    public void dayStampsSortAsTextInDateOrder() {
        InterceptForTimeUtil util = InterceptForTimeUtil.getInstance();
        Calendar c = Calendar.getInstance();
        // 23:00 and 01:00 on the same day must give the same stamp.
        c.set(2023, Calendar.DECEMBER, 9, 23, 0);
        String dec9 = util.timeForDayStamp(c.getTimeInMillis());
        c.set(2023, Calendar.DECEMBER, 9, 1, 0);
        assertEquals(dec9, util.timeForDayStamp(c.getTimeInMillis()));
        String previous = dec9;
        // Thirty consecutive days, across a month end and a year end, must each compare greater as
        // plain text than the day before.
        for (int i = 0; i < 30; i++) { // Dec 10, ..., Jan 1, Jan 2, ...
            c.add(Calendar.DAY_OF_MONTH, 1);
            String day = util.timeForDayStamp(c.getTimeInMillis());
            assertTrue(previous + " < " + day, day.compareTo(previous) > 0);
            previous = day;
        }
        assertTrue(dec9.compareTo("") > 0); // nothing stored yet counts as an older day
    }
}
