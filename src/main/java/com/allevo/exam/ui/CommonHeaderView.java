/*
 * Header for a detail page. Construction inflates the layout and binds the title, info and web
 * views, and setDetail then fills them from an Info record. The info line depends on the type
 * string. The HTML content is wrapped in a page that fits images to the screen width and loaded
 * into a JavaScript-enabled WebView, with a bridge object registered under NICK. When the page
 * finishes, addJs hooks every image to the bridge and the LoadWebListener is notified; link taps
 * open LinkActivity instead of navigating in place.
 */
package com.allevo.exam.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevo.exam.R;
import com.allevo.exam.activity.LinkActivity;
import com.allevo.exam.model.Info;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonHeaderView extends FrameLayout {
    @Bind(R.id.tvTitle)
    TextView mTvTitle;
    @Bind(R.id.tv_info)
    TextView tvInfo;
    @Bind(R.id.wv_content)
    WebView mWvContent;
    private Context mContext;
    // name of the JavaScript bridge object exposed to the page
    private static final String NICK = "imgBridge";

    public CommonHeaderView(Context context) {
        this(context, null);
    }

    public CommonHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }
    private void initView() {
        inflate(getContext(), R.layout.zdjs_header_detail, this);
        ButterKnife.bind(this, this);
    }

    private LoadWebListener mWebListener;
    /**
     * The type must not be null, since a switch on a null string throws. An unknown type leaves
     * the info text as the layout sets it.
     */
    public void setDetail(Info info, String type, LoadWebListener listener) {
        mWebListener = listener;
        mTvTitle.setText(info.title);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // created_at holds seconds. The 1000L literal keeps the product in long arithmetic, so
        // 1500000000 becomes 1500000000000 milliseconds without int overflow.
        long timestamp = info.created_at*1000L;
        switch (type) {
            case "theme-edu":
            case "org-construction":
                tvInfo.setText(String.format("%s", sdf.format(new Date(timestamp))));
                break;
            case "jitixuexi":
            case "communication":
                tvInfo.setText(String.format("%s %s\n%s", sdf.format(new Date(timestamp)), "" + info.author, "" + info.source));
                break;
            case "classroom":
                tvInfo.setText(String.format("%s", sdf.format(new Date(timestamp))));
                break;
            case "style":
                tvInfo.setText(String.format("%s %s", sdf.format(new Date(timestamp)), "" + info.source));
                break;
            case "system":
                tvInfo.setText(String.format("%s %s", sdf.format(new Date(timestamp)), info.file_no));
            default:
                break;
        }
        mWvContent.getSettings().setJavaScriptEnabled(true);
        mWvContent.addJavascriptInterface(new ShowPicRelation(mContext), NICK);
        String htmlPart1 = "<!DOCTYPE HTML html>\n" +
                "<head><meta charset=\"utf-8\"/>\n" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, user-scalable=no\"/>\n" +
                "</head>\n" +
                "<body>\n" +
                "<style> \n" +
                "img{width:100%!important;height:auto!important}\n" +
                " </style>";
        String htmlPart2 ="</body></html>";
        // The content is inserted as raw HTML between the two parts. The null base URL makes the
        // page load as about:blank.
        String html = htmlPart1 + info.content + htmlPart2;
        mWvContent.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                addJs(view);
                if (mWebListener != null) {
                    mWebListener.onLoadFinished();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent in = new Intent(mContext, LinkActivity.class);
                in.putExtra("url", url);
                mContext.startActivity(in);
                return true;
            }
        });
    }

    /**
     * The injected script joins every image source into one semicolon-terminated string, e.g.
     * "a.png;b.png;" for two images. It makes each image's click call openImg with that image's
     * source, then passes the string to getImgArray.
     */
    private void addJs(WebView wv) {
        wv.loadUrl("javascript:(function  pic(){"
                + "var imgList = \"\";"
                + "var imgs = document.getElementsByTagName(\"img\");"
                + "for(var i=0;i<imgs.length;i++){"
                + "var img = imgs[i];"
                + "imgList = imgList + img.src +\";\";"
                + "img.onclick = function(){"
                + "window."+ NICK +".openImg(this.src);"
                + "}"
                + "}"
                + "window." + NICK + ".getImgArray(imgList);"
                + "})()");
    }

    //加载完成回调
    public interface LoadWebListener {
        void onLoadFinished();
    }
}
