/*
 * Requests one page of a news channel and holds the parsed page. post sends channel and page as
 * form fields to news/list under the server_url resource, and the caller's StringCallback gets the
 * reply text. Paging runs on a cursor the server returns rather than on page numbers. Each list
 * item's extra.topic_url is the address HomeNewsContentBean.post fetches for the article body.
 */
package com.valnerix.yjw.simulatedfinancialplatform.entity.bean;

import com.huhaicf.yjw.plat.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.valnerix.yjw.simulatedfinancialplatform.config.MyApp;

import java.util.List;

/**
 * One page of a news channel. bottom_id is the cursor to send as page for the next page.
 */
public class HomeNewsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** page is "1" for the first page, then the bottom_id of the last reply. */
    public static void post(String channel, String page, StringCallback callback) {
        String url = MyApp.Companion.getInstance().getString(R.string.server_url) + "news/list";
        // Both values go as form fields of one POST. The call returns at once and the reply
        // arrives later on the callback, so the caller must keep the cursor until that reply is
        // parsed.
        OkGo.<String>post(url).params("channel", channel).params("page", page).execute(callback);
    }

    public static class DataBean {
        /**
         * An int, so it must become a string before it goes back as page, e.g. String.valueOf(35)
         * gives "35".
         */
        private int bottom_id;
        private List<ListBean> list;

        public int getBottom_id() {
            return bottom_id;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String title;
            private ExtraBean extra;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public ExtraBean getExtra() {
                return extra;
            }

            public static class ExtraBean {
                private String topic_url;
                private String thumbnail_pic;
                private long published_at; // UNIX seconds

                public String getTopic_url() {
                    return topic_url;
                }

                public String getThumbnail_pic() {
                    return thumbnail_pic;
                }

                public long getPublished_at() {
                    return published_at;
                }
            }
        }
    }
}
