/*
 * Holds the server's banner list and sends the request for it. post builds the banner endpoint
 * from the server_url string resource and hands the reply text to the caller's StringCallback.
 * Each DataBean's url is what BannerContentBean.post fetches later.
 */
package com.valnerix.yjw.simulatedfinancialplatform.entity.bean;

import com.huhaicf.yjw.plat.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.valnerix.yjw.simulatedfinancialplatform.config.MyApp;

import java.util.List;

/**
 * The server's banner list.
 */
public class BannerBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * type and date go as form parameters. execute returns at once, and OkGo delivers the reply
     * body as a string to the callback.
     */
    public static void post(String type, String date, StringCallback callback) {
        String url = MyApp.Companion.getInstance().getString(R.string.server_url) + "news/banner";
        OkGo.<String>post(url).params("type", type).params("date", date).execute(callback);
    }

    public static class DataBean {
        private String img;
        private String title;
        private String url;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
