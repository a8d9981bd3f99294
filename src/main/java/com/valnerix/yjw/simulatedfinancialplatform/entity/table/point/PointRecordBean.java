/*
 * A point-ledger row stored through greenDAO. The public fields can be read and written directly
 * as well as through the getters and setters, and DatabaseTest reaches them by reflection. The
 * full constructor takes a known id. The shorter one builds a new record whose key the insert
 * supplies.
 */
package com.valnerix.yjw.simulatedfinancialplatform.entity.table.point;

/**
 * Point record row: what earned or spent the points, when, and how many. Only hint may be null.
 */
public class PointRecordBean {
    public Long id;

    public String type;
    public String time;
    public String title;
    public String hint;
    /**
     * A primitive int, so it is never null. Blanking it means setting 0, which is how
     * DatabaseTest's round trip clears it before refresh restores the stored value.
     */
    public int point;

    /**
     * Takes every column including id. DatabaseTest passes null here too, e.g.
     * PointRecordBean(null, "兑换", ..., 9), and the insert still assigns a key.
     */
    public PointRecordBean(Long id, String type, String time, String title,
            String hint, int point) {
        this.id = id;
        this.type = type;
        this.time = time;
        this.title = title;
        this.hint = hint;
        this.point = point;
    }

    /**
     * Leaves id null, so the database assigns one on insert.
     */
    public PointRecordBean(String type, String time, String title, String hint, int point) {
        this.type = type;
        this.time = time;
        this.title = title;
        this.hint = hint;
        this.point = point;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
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
}
