/*
 * Plain holder for one daily points task. It carries identifiers, display text, a start time kept
 * as a string, a point figure, two progress counters paired with their end or maximum values, and
 * a nullable Boolean status. Every field is public and also reachable through getters and setters,
 * and none of them validates or converts what it stores.
 */
package com.valnerix.yjw.simulatedfinancialplatform.entity.table.point;

public class PointEverydayTaskBean {
    /**
     * Null after the ten-argument or no-argument constructor; only the eleven-argument constructor
     * and setId fill it.
     */
    public Long id;

    public String taskId;
    public String title;
    public String hint;
    /**
     * Stored exactly as given; nothing here parses or checks its format.
     */
    public String startTime;
    public int point;
    /**
     * No code here keeps taskProgressRate within taskProgressRateEnd, or taskSuccessNum within
     * taskSuccessMaxNum. Callers that need those bounds must enforce them themselves.
     */
    public int taskProgressRate;
    public int taskProgressRateEnd;
    public int taskSuccessNum;
    public int taskSuccessMaxNum;
    /**
     * Boxed, so unlike the int fields it can be null, which is its value after the no-argument
     * constructor. Unboxing it in a condition while it is null throws a NullPointerException.
     */
    public Boolean taskStatus;

    public PointEverydayTaskBean(Long id, String taskId, String title, String hint, String startTime,
            int point, int taskProgressRate, int taskProgressRateEnd, int taskSuccessNum, int taskSuccessMaxNum,
            Boolean taskStatus) {
        this.id = id;
        this.taskId = taskId;
        this.title = title;
        this.hint = hint;
        this.startTime = startTime;
        this.point = point;
        this.taskProgressRate = taskProgressRate;
        this.taskProgressRateEnd = taskProgressRateEnd;
        this.taskSuccessNum = taskSuccessNum;
        this.taskSuccessMaxNum = taskSuccessMaxNum;
        this.taskStatus = taskStatus;
    }

    /**
     * Same argument order as the eleven-argument constructor, minus the id.
     */
    public PointEverydayTaskBean(String taskId, String title, String hint, String startTime, int point,
            int taskProgressRate, int taskProgressRateEnd, int taskSuccessNum, int taskSuccessMaxNum,
            Boolean taskStatus) {
        this.taskId = taskId;
        this.title = title;
        this.hint = hint;
        this.startTime = startTime;
        this.point = point;
        this.taskProgressRate = taskProgressRate;
        this.taskProgressRateEnd = taskProgressRateEnd;
        this.taskSuccessNum = taskSuccessNum;
        this.taskSuccessMaxNum = taskSuccessMaxNum;
        this.taskStatus = taskStatus;
    }

    /**
     * Leaves every int field at 0 and every reference field, taskStatus included, at null.
     */
    public PointEverydayTaskBean() {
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

    public String getStartTime() {
        return this.startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getPoint() {
        return this.point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getTaskProgressRate() {
        return this.taskProgressRate;
    }

    public void setTaskProgressRate(int taskProgressRate) {
        this.taskProgressRate = taskProgressRate;
    }

    public int getTaskProgressRateEnd() {
        return this.taskProgressRateEnd;
    }

    public void setTaskProgressRateEnd(int taskProgressRateEnd) {
        this.taskProgressRateEnd = taskProgressRateEnd;
    }

    public int getTaskSuccessNum() {
        return this.taskSuccessNum;
    }

    public void setTaskSuccessNum(int taskSuccessNum) {
        this.taskSuccessNum = taskSuccessNum;
    }

    public int getTaskSuccessMaxNum() {
        return this.taskSuccessMaxNum;
    }

    public void setTaskSuccessMaxNum(int taskSuccessMaxNum) {
        this.taskSuccessMaxNum = taskSuccessMaxNum;
    }

    public Boolean getTaskStatus() {
        return this.taskStatus;
    }

    public void setTaskStatus(Boolean taskStatus) {
        this.taskStatus = taskStatus;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
