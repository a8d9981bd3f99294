/*
 * Plain holder for one points exchange entry: an exchange id, a title and a hint, a point figure,
 * a count of successes and its maximum, plus a nullable Long key. The fields are public and also
 * wrapped by getters and setters that do no validation.
 */
package com.valnerix.yjw.simulatedfinancialplatform.entity.table.point;

public class PointExchangeBean {
    /**
     * Null unless it is set through the seven-argument constructor or setId.
     */
    public Long id;

    public String exchangeId;
    public String title;
    public String hint;
    public int point;
    /**
     * Nothing here stops successNum from passing successMaxNum or from going negative; any limit
     * is for the caller to keep.
     */
    public int successNum;
    public int successMaxNum;

    public PointExchangeBean(Long id, String exchangeId, String title,
            String hint, int point, int successNum, int successMaxNum) {
        this.id = id;
        this.exchangeId = exchangeId;
        this.title = title;
        this.hint = hint;
        this.point = point;
        this.successNum = successNum;
        this.successMaxNum = successMaxNum;
    }

    public PointExchangeBean(String exchangeId, String title, String hint,
            int point, int successNum, int successMaxNum) {
        this.exchangeId = exchangeId;
        this.title = title;
        this.hint = hint;
        this.point = point;
        this.successNum = successNum;
        this.successMaxNum = successMaxNum;
    }

    /**
     * Leaves the int fields at 0 and the strings and id at null.
     */
    public PointExchangeBean() {
    }

    public String getExchangeId() {
        return this.exchangeId;
    }

    public void setExchangeId(String exchangeId) {
        this.exchangeId = exchangeId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHint() {
        return this.hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getPoint() {
        return this.point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getSuccessNum() {
        return this.successNum;
    }

    public void setSuccessNum(int successNum) {
        this.successNum = successNum;
    }

    public int getSuccessMaxNum() {
        return this.successMaxNum;
    }

    public void setSuccessMaxNum(int successMaxNum) {
        this.successMaxNum = successMaxNum;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
