/*
 * Helpers shared by the study and news tests, each built on ServerTest's idleUntil. waitFor and
 * waitForPage hand it a condition on the visible text, or on the html given to a detail WebView.
 * clickRow finds a list row through the recursive find and fires that list's item click. get sends
 * a GET through the app's own Request builder and waits until one of its two callbacks has stored
 * an answer.
 */
package com.allevo.exam.study;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.allevo.exam.R;
import com.allevo.exam.ServerTest;
import com.prajna.dtboy.http.CachePolicy;
import com.prajna.dtboy.http.Request;
import com.prajna.dtboy.http.ResponseRaw;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import cz.msebera.android.httpclient.Header;

import static org.robolectric.Shadows.shadowOf;

/** What the study and news tests share: waiting for texts, tapping rows, reading the server. */
abstract class StudyBase extends ServerTest {

    /**
     * The condition is true once shownText(a) contains the text anywhere, not only as a whole
     * view's text.
     */
    static void waitFor(final Activity a, final String text) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shownText(a).contains(text);
            }
        });
    }

    /**
     * Depth-first search that returns the first match in child order, or null. A view that is not
     * VISIBLE is skipped together with all its children, and the whole text must be equal, not
     * merely contain the text.
     */
    static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the list row (or the expandable list's child row) that shows the text. */
    static void clickRow(Activity a, int listId, String text) {
        // Only the row views currently laid out are searched. A row that is scrolled out of view
        // is never found and ends in the AssertionError.
        AbsListView list = (AbsListView) a.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                // Child indexes start at the first visible row. For example, with first visible
                // position 4 and a match in child 2, the click goes to position 6 with that
                // position's adapter id.
                int pos = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), pos, list.getItemIdAtPosition(pos));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static void clickChild(Activity a, String text) {
        // This cast works because ExpandableListView is an AbsListView. Expanded child rows are
        // ordinary list children, so clickRow reaches them too.
        clickRow(a, R.id.expend_view, text);
    }

    /** The html the detail header's WebView was given. */
    static String page(Activity detail) {
        WebView wv = (WebView) detail.findViewById(R.id.wv_content);
        // Gives "" until loadDataWithBaseURL has been called, or when the view is absent.
        // waitForPage then keeps waiting instead of failing on null.
        return wv == null || shadowOf(wv).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(wv).getLastLoadDataWithBaseURL().data;
    }

    static void waitForPage(final Activity detail, final String text) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return page(detail).contains(text);
            }
        });
    }

    /** A GET answered by the stand-in server, as its body text. */
    static String get(String url) throws Exception {
        // A one-element array lets the anonymous callback hand its result back. null means no
        // answer yet.
        final String[] body = new String[1];
        // NoCache makes each call ask the server afresh, so counts read after a visit are current.
        // A raw response delivers the body as text.
        Request.build().setContext(RuntimeEnvironment.getApplication()).setUrl(url).setCachePolicy(CachePolicy.NoCache)
                .setIsRawResponse(true).setResponseRaw(new ResponseRaw() {
                    @Override
                    public void ok(Header[] headers, String response) {
                        body[0] = response;
                    }

                    @Override
                    public void no(Header[] headers, String error) {
                        // A failure still ends the wait, with a text that starts with "error ".
                        // Content checks then fail and show the error.
                        body[0] = "error " + error;
                    }
                }).done();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return body[0] != null;
            }
        });
        return body[0];
    }
}
