/*
 * Mirrors a single sale's reply; isData gives the server's boolean result.
 */
package com.valnerix.yjw.simulatedfinancialplatform.entity.bean.one;

/**
 * Whether the holding was sold.
 */
public class Quotation1SellBean {
    private boolean data;

    public boolean isData() {
        return data;
    }
}
