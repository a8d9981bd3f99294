/*
 * Mirrors a quote list for futures: one DataBean per contract, grouped by the type text. All price
 * changes stay strings as sent.
 */
package com.valnerix.yjw.simulatedfinancialplatform.entity.bean.one;

import java.util.List;

/**
 * Quotes of futures.
 */
public class Quotation1Bean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String code;
        private String type; // 国际期货, 股指期货 or 国内期货
        private String zd;   // change, e.g. "+12.50"
        /**
         * Signed text rather than a number, so the leading '+' or '-' tells a rise from a fall
         * without any parsing.
         */
        private String zdf;  // change in percent, e.g. "+1.20%" or "-0.50%"

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getType() {
            return type;
        }

        public String getZd() {
            return zd;
        }

        public String getZdf() {
            return zdf;
        }
    }
}
