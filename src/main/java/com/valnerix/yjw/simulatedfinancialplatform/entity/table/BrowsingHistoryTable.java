/*
 * Describes one stored browsing-history record: a nullable Long key, a title id, and a
 * LocalBrowsingHistoryBean. The nested JsonBean converter turns that bean into a JSON string for
 * its database column and back again. The string constants name the table and its columns.
 */
package com.valnerix.yjw.simulatedfinancialplatform.entity.table;

import com.google.gson.Gson;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.LocalBrowsingHistoryBean;

import org.greenrobot.greendao.converter.PropertyConverter;

public class BrowsingHistoryTable {

    public static final String TABLE_NAME="BrowsingHistoryTable";
    public static final String ID = "ID";
    public static final String CLASS = "Bean";

    /**
     * Boxed so it can be null. The two-argument and no-argument constructors both leave it null.
     */
    public Long id;


    public String titleId;


    public LocalBrowsingHistoryBean object;

    public BrowsingHistoryTable(Long id, String titleId, LocalBrowsingHistoryBean object) {
        this.id = id;
        this.titleId = titleId;
        this.object = object;
    }

    public BrowsingHistoryTable(String titleId, LocalBrowsingHistoryBean object) {
        this.titleId = titleId;
        this.object = object;
    }

    public BrowsingHistoryTable() {
    }

    public Long getId() {
        return id;
    }

    public LocalBrowsingHistoryBean getObject() {
        return object;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setObject(LocalBrowsingHistoryBean object) {
        this.object = object;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    /** Stores the bean as a JSON string column. */
    public static class JsonBean implements PropertyConverter<LocalBrowsingHistoryBean, String> {
        /**
         * One Gson instance, shared by every JsonBean through the static field.
         */
        public static Gson gson = new Gson();

        @Override
        public LocalBrowsingHistoryBean convertToEntityProperty(String databaseValue) {
            // Null maps to null in both directions. A null column reads back as a null bean, and a
            // null bean is written as a null column.
            if (databaseValue != null) {
                return gson.fromJson(databaseValue, LocalBrowsingHistoryBean.class);
            } else {
                return null;
            }
        }

        @Override
        public String convertToDatabaseValue(LocalBrowsingHistoryBean entityProperty) {
            if (entityProperty != null) {
                return gson.toJson(entityProperty);
            } else {
                return null;
            }
        }
    }

}
