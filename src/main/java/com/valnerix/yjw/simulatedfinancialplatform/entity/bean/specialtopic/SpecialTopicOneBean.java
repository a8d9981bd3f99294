/*
 * Mirrors a flat list of special topics of the first kind. The bean only holds parsed data and
 * sends nothing.
 */
package com.valnerix.yjw.simulatedfinancialplatform.entity.bean.specialtopic;

import java.util.List;

/**
 * Special topics of the first kind.
 */
public class SpecialTopicOneBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String cover_plan;
        /**
         * Seconds: multiply by 1000 for millisecond APIs such as Date.
         */
        private long updated_at; // UNIX seconds

        public String getTitle() {
            return title;
        }

        public String getCover_plan() {
            return cover_plan;
        }

        public long getUpdated_at() {
            return updated_at;
        }
    }
}
