/*
 * Mirrors special topics of the second kind, nested two lists deep. The outer list holds groups
 * and each group holds its articles, so a flat list comes from walking each group's data in turn.
 */
package com.valnerix.yjw.simulatedfinancialplatform.entity.bean.specialtopic;

import java.util.List;

/**
 * Special topics of the second kind: data.list[].data[].
 */
public class SpecialTopicTwoBean {
    private DataBeanXX data;

    public DataBeanXX getData() {
        return data;
    }

    public static class DataBeanXX {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * Here data is a list of articles, unlike the outer data, which is a single DataBeanXX
             * object.
             */
            private List<DataBeanX> data;

            public List<DataBeanX> getData() {
                return data;
            }

            public static class DataBeanX {
                private String title;
                private String author_avatar;
                /**
                 * Seconds: multiply by 1000 before handing it to Date or another millisecond API.
                 */
                private long published_at; // UNIX seconds

                public String getTitle() {
                    return title;
                }

                public String getAuthor_avatar() {
                    return author_avatar;
                }

                public long getPublished_at() {
                    return published_at;
                }
            }
        }
    }
}
