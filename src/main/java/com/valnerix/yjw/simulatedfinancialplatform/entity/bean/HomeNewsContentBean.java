/*
 * Posts with no parameters to an article's topic_url and passes the raw reply to the callback.
 * data stays encoded until the caller decodes it.
 */
package com.valnerix.yjw.simulatedfinancialplatform.entity.bean;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

/**
 * A news article: data is its HTML, Base64-encoded (UTF-8).
 */
public class HomeNewsContentBean {
    private String data;

    public String getData() {
        return data;
    }

    /** The url is the article's topic_url from the news list. */
    public static void post(String url, StringCallback callback) {
        OkGo.<String>post(url).execute(callback);
    }
}
