/*
 * Drives the news list screen through Robolectric for two list types. Each test signs in, starts
 * NewsListActivity with a "type" extra and waits for a known title before it reads or taps rows,
 * because the list is filled from a server answer. Rows are tapped through StudyBase.clickRow, the
 * next screen is taken with follow, and the server is queried afterward to see what opening an
 * item changed.
 */
package com.allevo.exam.study;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.allevo.exam.R;
import com.allevo.exam.activity.LinkActivity;
import com.allevo.exam.activity.NewsDetailActivity;
import com.allevo.exam.activity.NewsListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News reading (J4), each list opened as the home tab's "more" links open it. */
public class NewsTest extends StudyBase {

    @Test
    public void partyNewsNewestFirstAndReadingCountsARead() throws Exception {
        signIn("13800000021", "123456");
        NewsListActivity list = start(NewsListActivity.class, new Intent().putExtra("type", "PARTY"));
        waitFor(list, "公司党委召开年度党建工作会议");
        String shown = shownText(list);
        // The shown text is the assertion message, so a failure prints the whole screen. Comparing
        // the two indexOf positions checks that the first title sits above the second.
        assertTrue(shown, shown.contains("党建动态") && shown.indexOf("党员先锋岗评选结果公布") < shown.indexOf("公司党委召开年度党建工作会议"));
        assertFalse(shown, shown.contains("春运工作动员会召开")); // a station item

        clickRow(list, R.id.lv_news, "党员先锋岗评选结果公布");
        Activity detail = follow(list);
        assertTrue(detail instanceof NewsDetailActivity);
        waitForPage(detail, "十名同志获评党员先锋岗"); // content on the first visit
        assertTrue(shownText(detail).contains("新闻详情") && shownText(detail).contains("党委组织部"));
        // Opening the detail once must raise the count by exactly one, from the seeded 8 to 9. One
        // GET builds the failure message and a separate GET feeds the check.
        assertTrue(get("/news/PARTY"), get("/news/PARTY").contains("\"read_count\":9")); // seeded 8
    }

    @Test
    public void workshopNewsWithAUrlOpensTheLinkOthersTheArticle() throws Exception {
        signIn("13800000021", "123456");
        NewsListActivity list = start(NewsListActivity.class, new Intent().putExtra("type", "WORKSHOP"));
        waitFor(list, "机务车间技能比武");
        assertTrue(shownText(list).contains("车间动态"));

        clickRow(list, R.id.lv_news, "检修车间党员志愿服务");
        Activity link = follow(list);
        assertTrue(link instanceof LinkActivity);
        String url = shadowOf((WebView) link.findViewById(R.id.wv_link)).getLastLoadedUrl();
        // The WebView must have loaded the item's address, resolved against the base taken from
        // the exam.server property.
        assertEquals(System.getProperty("exam.server") + "/files/pages/w2.html", url);
        assertTrue(get(url).contains("检修车间党员利用休息日到车站开展志愿服务")); // the page the seed holds

        // A second row on the same list, this time an item without a link, must lead to the
        // article screen.
        clickRow(list, R.id.lv_news, "机务车间技能比武");
        Activity detail = follow(list);
        assertTrue(detail instanceof NewsDetailActivity);
        waitForPage(detail, "青年职工技能比武");
    }
}
