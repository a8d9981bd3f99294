/*
 * Mirrors the sell-everything reply; isData gives the server's boolean result.
 */
package com.valnerix.yjw.simulatedfinancialplatform.entity.bean.one;

/**
 * Whether all holdings were sold.
 */
public class Quotation1SellAllBean {
    private boolean data;

    public boolean isData() {
        return data;
    }
}
