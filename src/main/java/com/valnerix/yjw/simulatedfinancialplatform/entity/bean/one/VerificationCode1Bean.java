/*
 * Holds a code request's outcome and can also be built directly. data is text, so callers compare
 * strings rather than test a boolean.
 */
package com.valnerix.yjw.simulatedfinancialplatform.entity.bean.one;

/**
 * The reply to a code request: data is "true" when a code was sent, msg says what happened.
 */
public class VerificationCode1Bean {
    private String msg;
    private String data;

    public VerificationCode1Bean(String msg, String data) {
        this.msg = msg;
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
