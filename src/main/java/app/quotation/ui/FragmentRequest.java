/*
 * Decides which screen opens when a quote is tapped; each call builds a new fragment.
 */
package app.quotation.ui;

import app.base.BaseFragment;

/**
 * The screen a tapped quote opens.
 */
public final class FragmentRequest {
    private FragmentRequest() {
    }

    /** The holdings screen of the simulated account, whatever the quote's code. */
    public static BaseFragment forCode(String code) {
        return new QuotationHoldFragment();
    }
}
