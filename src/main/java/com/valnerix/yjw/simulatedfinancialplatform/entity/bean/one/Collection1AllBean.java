/*
 * Mirrors one page of the user's saved collections as a reply returns it. Each DataBean is one
 * saved item, readable only through getters.
 */
package com.valnerix.yjw.simulatedfinancialplatform.entity.bean.one;

import java.util.List;

/**
 * One page of the user's collections.
 */
public class Collection1AllBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The entry's numeric id. time is kept as the text the reply gave, and nothing here parses
         * it.
         */
        private int id;
        private String title;
        private String url;
        private String time;
        private String image;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getTime() {
            return time;
        }

        public String getImage() {
            return image;
        }
    }
}
