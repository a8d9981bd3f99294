/*
 * Mirrors one page of the simulated account's holdings, one DataBean per entrusted order.
 * Quantities are ints and prices text.
 */
package com.valnerix.yjw.simulatedfinancialplatform.entity.bean.one;

import java.util.List;

/**
 * One page of the simulated account's holdings.
 */
public class Quotation1HoldBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String code;
        /**
         * Text, while entrust_num is an int, so any arithmetic must parse the price first, e.g.
         * new BigDecimal("12.50") times 100 gives 1250.00.
         */
        private String entrust_price;
        private int entrust_num;
        /**
         * Values other than 1 get no stated meaning in this bean.
         */
        private int entrust_type; // 1 = buy

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getEntrust_price() {
            return entrust_price;
        }

        public int getEntrust_num() {
            return entrust_num;
        }

        public int getEntrust_type() {
            return entrust_type;
        }
    }
}
