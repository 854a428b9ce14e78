package com.solvoza.jiangtan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lannorix.lib.api2.image.DeviceInfo;
import com.lannorix.lib.api2.image.FormatUtils;
import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.common.widget.DTActionBar;
import com.solvoza.jiangtan.modules.home.discovery.DiscoveryHelper;

import java.util.List;

public class WebViewActivity extends BaseActivity {
	private DTActionBar actionBar;
	private WebView webView;
	private String title;
	private boolean netTitleEnable;

	/**
	 * The extra keys here must match the ones onCreate reads. NEW_TASK lets a non-Activity
	 * context, such as the application, start this screen.
	 */
	public static void start(Context context, WebViewParams params) {
		Intent starter = new Intent(context, WebViewActivity.class);
		Bundle args = new Bundle();
		args.putString("web_url", params.getUrl());
		args.putString("web_name", params.getName());
		args.putString("web_user_agent", params.getUserAgent());
		args.putBoolean("net_title_enable", params.isNetTitleEnable());
		starter.putExtras(args);
		starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();
			// Without extras, a default site and the app name are used, and net titles stay off.
			if (null == bundle) {
				bundle = new Bundle();
				bundle.putString("web_url", "http://www.solvoza.com");
				bundle.putString("web_name", getString(R.string.public_app_name));
			}
			netTitleEnable = bundle.getBoolean("net_title_enable", false);
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_webview);

			webView = (WebView) findViewById(R.id.webview);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			DiscoveryHelper.applySystemBarStyle(this);
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webView.setWebChromeClient(new WebChromeClient());

			// Page script can call callJava.copyCouponCodeToClipboard(code) on this bridge.
			webView.addJavascriptInterface(new CouponJsBridge(), "callJava");

			webView.setDownloadListener(new WebViewDownloadListener(this));

			String userAgent = bundle.getString("web_user_agent");
			// A blank user agent from the caller is replaced with one built from the app version,
			// the Android release, the brand and the model, joined by slashes.
			if (FormatUtils.isBlank(userAgent)) {
				userAgent = "App/single/baby/" + DeviceInfo.getBaseVersionName(this) + "/android/"
						+ android.os.Build.VERSION.RELEASE + "/" + android.os.Build.BRAND + "/"
						+ android.os.Build.MODEL;
			}
			webSettings.setUserAgentString(userAgent);

			if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
				Intent intent = getIntent();
				Log.d(className, "   || " + intent.getData().getHost() + "   || " + intent.getData().getPath()
						+ intent.getData().getQuery() + "   || " + intent.getData().getQueryParameter("songid")
						+ "   || " + intent.getData().getScheme() + " data pathsegments "
						+ intent.getData().getPathSegments());
				int aid = 0;
				int cid = 0;
				// For deep link ids, the path segment right after "album_id" or "content_id" is
				// the id: /album_id/12/content_id/34 gives aid 12 and cid 34. A key in the last
				// segment has no value and is ignored.
				int songid = FormatUtils.toIntSafe(intent.getData().getQueryParameter("songid"));
				List<String> pathSegments = intent.getData().getPathSegments();
				int aIdIndex = pathSegments.indexOf("album_id");
				int cIdIndex = pathSegments.indexOf("content_id");
				if (aIdIndex >= 0 && pathSegments.size() > aIdIndex + 1) {
					aid = FormatUtils.toIntSafe(pathSegments.get(aIdIndex + 1));
				}
				if (cIdIndex >= 0 && pathSegments.size() > cIdIndex + 1) {
					cid = FormatUtils.toIntSafe(pathSegments.get(cIdIndex + 1));
				}

				// An album id closes this screen and opens MainActivity as if from a push, with
				// type album.
				if (aid > 0) {
					finish();
					Intent intent2 = new Intent(WebViewActivity.this, MainActivity.class);
					Bundle extras = new Bundle();
					extras.putBoolean("fromPush", true);
					extras.putString("pushType", "album");
					extras.putInt("album_id", aid);
					intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent2.putExtras(extras);
					startActivity(intent2);
				}
				// A song id beats a content id, so songid 7 with cid 34 sends track id 7. With
				// neither, the full link is loaded in the WebView.
				if (songid > 0 || cid > 0) {
					finish();
					Intent intent2 = new Intent(WebViewActivity.this, MainActivity.class);
					Bundle extras = new Bundle();
					extras.putBoolean("fromPush", true);
					extras.putString("pushType", "track");
					extras.putInt("track_id", songid > 0 ? songid : cid);
					intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent2.putExtras(extras);
					startActivity(intent2);
				} else {
					webView.loadUrl(intent.getDataString());
				}
			} else
				webView.loadUrl(bundle.getString("web_url"));

			webView.setWebViewClient(new PageClient());

			actionBar = (DTActionBar) findViewById(R.id.header);

			// Kept for PageClient, which falls back to it for the action bar title.
			this.title = bundle.getString("web_name");

			actionBar.setOptionButton(new DTActionBar.ButtonInfo("返回", BitmapFactory.decodeResource(getResources(),R.drawable.ic_action_bar_back)), new WebViewBackClickListener(this));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the page history; only when there is no history does the key reach the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is detached from its parent and emptied of child views before destroy().
		if (webView != null) {
			ViewGroup parent = (ViewGroup) webView.getParent();
			parent.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
		}
	}

    /**
     * WebViewClient that sets the action bar title when a page finishes and decides where link
     * clicks go.
     */
    private class PageClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // The page title is used only when net titles are enabled and the page has one;
            // otherwise the given title is used, or app_name when that is empty. E.g. with net
            // titles off and a title of "Help", the bar shows "Help" whatever the page is called.
            if (TextUtils.isEmpty(view.getTitle()) || !netTitleEnable) {
                actionBar.setTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
            } else
                actionBar.setTitle(TextUtils.isEmpty(view.getTitle()) ? title : view.getTitle());
            super.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        /**
         * Handles the app's own single:// links; other URLs are loaded in this WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean ret = false;
            // This one fixed URL is left unhandled and returns false.
            if (url.equals("sinaweibo://splash")) {
            } else {
                Log.d(className, "url === " + url);
                String schemer = "single://";
                if (url.startsWith(schemer)) {
                    String tempUrl = url.replace(schemer, "");
                    if (tempUrl.startsWith("close")) {
                        if (!WebViewActivity.this.isFinishing()) {
                            WebViewActivity.this.finish();
                        }
                    } else if (tempUrl.startsWith("forward")) {
                        String[] urlSeg = tempUrl.split("/");
                        int lastIndex = urlSeg.length;
                        int albumId = 0;
                        int contentId = 0;
                        for (int i = 0; i < urlSeg.length; i++) {
                            if ("album".equals(urlSeg[i]) && i + 1 < lastIndex) {
                                albumId = FormatUtils.toIntSafe(urlSeg[i + 1]);
                            }
                            if ("content".equals(urlSeg[i]) && i + 1 < lastIndex) {
                                contentId = FormatUtils.toIntSafe(urlSeg[i + 1]);
                            }
                        }
                        // A content id wins over an album id, so the example opens track 9. With
                        // no content id, album 5 opens instead, and with neither nothing starts.
                        // Unlike the deep link path, this screen stays open.
                        if (contentId > 0) {
                            Intent intent = new Intent(WebViewActivity.this, MainActivity.class);
                            Bundle extras = new Bundle();
                            extras.putBoolean("fromPush", true);
                            extras.putString("pushType", "track");
                            extras.putInt("track_id", contentId);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtras(extras);
                            startActivity(intent);
                        } else {
                            if (albumId > 0) {
                                Intent intent = new Intent(WebViewActivity.this, MainActivity.class);
                                Bundle extras = new Bundle();
                                extras.putBoolean("fromPush", true);
                                extras.putString("pushType", "album");
                                extras.putInt("album_id", albumId);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtras(extras);
                                startActivity(intent);
                            }
                        }
                    }
                    ret = true;
                }
                else {
                    view.loadUrl(url);
                    ret = true;
                }
            }
            return ret;
        }
    }

    public final class CouponJsBridge {
        final WebViewActivity activity = WebViewActivity.this;

        @JavascriptInterface
        public final void copyCouponCodeToClipboard(String couponCode) {
            WebViewActivity.this.runOnUiThread(new CouponCodeCopyRunnable(this, couponCode));
        }
    }

	/**
	 * Arguments for start. url and name come from the constructor; the user agent and the net
	 * title flag are optional. A blank user agent gets the built default, and false keeps the
	 * given name as the title.
	 */
	public static final class WebViewParams {
		private String url;
		private String name;
		private String userAgent;
		private boolean netTitleEnable;

		public WebViewParams(String url, String name) {
			this.url = url;
			this.name = name;
		}

		public boolean isNetTitleEnable() {
			return netTitleEnable;
		}

		public void setNetTitleEnable(boolean netTitleEnable) {
			this.netTitleEnable = netTitleEnable;
		}

		public String getUrl() {
			return url;
		}

		public String getName() {
			return name;
		}

		public String getUserAgent() {
			return userAgent;
		}

		public void setUserAgent(String userAgent) {
			this.userAgent = userAgent;
		}
	}

}
