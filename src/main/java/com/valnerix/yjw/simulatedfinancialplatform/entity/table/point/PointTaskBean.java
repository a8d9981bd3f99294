/*
 * Plain holder for one points task: a task id, a title, a hint, a point figure, a success count
 * and its maximum, plus a nullable Long key. All fields are public and exposed through accessors
 * that do no validation.
 */
package com.valnerix.yjw.simulatedfinancialplatform.entity.table.point;

public class PointTaskBean {
    /**
     * Null after the six-argument or no-argument constructor.
     */
    public Long id;

    public String taskId;
    public String title;
    public String hint;
    public int point;
    public int successNum;
    /**
     * Named maxNum here, unlike successMaxNum in PointExchangeBean and taskSuccessMaxNum in
     * PointEverydayTaskBean. No code checks successNum against it.
     */
    public int maxNum;

    public PointTaskBean(Long id, String taskId, String title, String hint,
            int point, int successNum, int maxNum) {
        this.id = id;
        this.taskId = taskId;
        this.title = title;
        this.hint = hint;
        this.point = point;
        this.successNum = successNum;
        this.maxNum = maxNum;
    }

    /**
     * Same argument order as the seven-argument constructor, minus the id.
     */
    public PointTaskBean(String taskId, String title,  String hint,
            int point, int successNum, int maxNum) {
        this.taskId = taskId;
        this.title = title;
        this.hint = hint;
        this.point = point;
        this.successNum = successNum;
        this.maxNum = maxNum;
    }

    /**
     * The ints start at 0 and the references at null.
     */
    public PointTaskBean() {
    }

    public String getTaskId() {
        return this.taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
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

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMaxNum() {
        return this.maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }
}
