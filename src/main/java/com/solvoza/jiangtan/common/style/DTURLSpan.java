/*
 * Link span that opens its URL in WebViewActivity when clicked, using the app name string as the
 * title but with the page's own title enabled.
 */
package com.solvoza.jiangtan.common.style;

import android.content.Context;
import android.text.style.URLSpan;
import android.view.View;

import com.solvoza.jiangtan.R;
import com.solvoza.jiangtan.activity.WebViewActivity;

public class DTURLSpan extends URLSpan {

    public DTURLSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {
        Context context = widget.getContext();
        WebViewActivity.WebViewParams webViewParams = new WebViewActivity.WebViewParams(getURL(), context.getString(R.string.public_app_name));
        webViewParams.setNetTitleEnable(true);
        WebViewActivity.start(context, webViewParams);
    }
}
