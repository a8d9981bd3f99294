/*
 * Posts with no parameters to the url a BannerBean entry gave and passes the raw reply to the
 * callback. data stays encoded until the caller decodes it.
 */
package com.valnerix.yjw.simulatedfinancialplatform.entity.bean;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

/**
 * A banner's page: data is its HTML, Base64-encoded (UTF-8).
 */
public class BannerContentBean {
    private String data;

    public String getData() {
        return data;
    }

    /** The url is the one the banner list gave. */
    public static void post(String url, StringCallback callback) {
        OkGo.<String>post(url).execute(callback);
    }
}
