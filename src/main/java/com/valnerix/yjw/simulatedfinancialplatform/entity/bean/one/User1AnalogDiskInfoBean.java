/*
 * Mirrors the simulated account reply. balance stays the text the server sent, so callers either
 * show it as is or parse it themselves.
 */
package com.valnerix.yjw.simulatedfinancialplatform.entity.bean.one;

/**
 * The simulated account.
 */
public class User1AnalogDiskInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String balance;

        public String getBalance() {
            return balance;
        }
    }
}
