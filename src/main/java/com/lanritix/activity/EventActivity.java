/*
 * Shows a web page passed in by the launching Intent inside a WebView, under a title bar whose
 * right-hand button shares that page through ShareSDK's one-key share dialog. onCreate reads the
 * url, title, content and smallimg extras and the stored user data before calling initView,
 * because initView loads the url at once and the share handler later reads all four values plus
 * the user ID. Sharing runs only for a user whose ID is non-empty; otherwise a toast asks them to
 * log in.
 */
package com.lanritix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lanritix.fragment.common.ParentFragmentActivity;
import com.lanritix.fragment.common.TitleTextFragment;
import com.lanritix.http.HttpHelp;
import com.lanritix.model.base.UserData;
import com.lanritix.utils.Utils;
import com.lanritix.work.R;

public class EventActivity extends ParentFragmentActivity {

    private TitleTextFragment titleTextFragment;
    private HttpHelp httpHelp;
    private WebView webView;
    private String LoadUrl;
    private String title;
    private String content;
    private String smallimg;
    private UserData userData;

    /**
     * The extras must be read before initView, since initView passes LoadUrl straight to
     * webView.loadUrl.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        userData = UserData.saveGetUserData(context);
        httpHelp = new HttpHelp(context);
        Intent intent = getIntent();
        LoadUrl = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        smallimg = intent.getStringExtra("smallimg");
        initView();

    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
    }

    @Override
    public void initView() {
        // Builds the title bar with a right-hand button labelled "分享". That button's listener
        // receives the button text but decides only on the user ID.
        titleTextFragment = new TitleTextFragment().newInstance("活动说明", "分享", null);
        addFragment(titleTextFragment, R.id.title_fragment_content);
        titleTextFragment.setRightOnClikListener(new TitleTextFragment.RightOnClikListener() {
            @Override
            public void rightOnClik(String rightstr) {
                // An empty ID string is treated as not logged in, so only a toast is shown and the
                // share dialog never opens.
                if (userData.getID().isEmpty()) {
                    Utils.newInstance().showToast(context, "登陆后分享可以收获更多小伙伴哦！");
                } else {
                    Share();
                }
            }
        });

        webView = (WebView) findViewById(R.id.huodong);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(LoadUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  //网页中的链接可以在本WebView中打开
                // Loading the url here and returning true reports the navigation as handled by
                // this client, so the system does not pass it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {


            }

            @Override
            public void onPageFinished(WebView view, String url) {


            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error shows a short toast carrying the WebView's error description, and
                // the page is left as it is.
                Toast.makeText(EventActivity.this, "Oh no! " + description, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void setData() {

    }

    @Override
    public void requestData() {

    }

    @Override
    public void showFragment(Fragment fragment) {

    }

    /**
     * Initialises ShareSDK on every call, then fills the share dialog. The title link is the bare
     * page url, while the shared url appends the user ID; with LoadUrl "…/a.html" and ID "42" it
     * becomes "…/a.html?userID=42".
     */
    protected void Share() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        oks.setTitleUrl(LoadUrl);

        oks.setText(content);

        oks.setUrl(LoadUrl + "?userID=" + userData.getID());
        oks.setImageUrl(smallimg);
        oks.setComment("悦享花");
        oks.setSite(this.getString(R.string.app_name));

        oks.setSiteUrl("http://www.site.example");

        oks.show(this);
    }

}
