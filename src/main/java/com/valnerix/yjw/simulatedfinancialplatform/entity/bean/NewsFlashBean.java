/*
 * Holds parsed news flashes nested two lists deep. data holds groups and each group holds its own
 * lives entries, so a flat feed comes from walking every group's lives in turn. The bean sends no
 * request and only mirrors a reply.
 */
package com.valnerix.yjw.simulatedfinancialplatform.entity.bean;

import java.util.List;

/**
 * News flashes: data.list[].lives[].
 */
public class NewsFlashBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private List<LivesBean> lives;

            public List<LivesBean> getLives() {
                return lives;
            }

            public static class LivesBean {
                private String content;
                /**
                 * Seconds, not milliseconds: multiply by 1000 before passing it to Date or any
                 * other millisecond API.
                 */
                private long created_at; // UNIX seconds

                public String getContent() {
                    return content;
                }

                public long getCreated_at() {
                    return created_at;
                }
            }
        }
    }
}
