/*
 * Runs a points system on top of greenDAO tables for exchange items, tasks, point records and
 * daily tasks, with the user's point total, check-in streak and last-use day kept in a preference
 * store. onAppUsed should run first each day: on the very first use it seeds all tables through
 * resetData, and on a new day it clears daily task progress. checkIn, exchange and addTaskProgress
 * then change the total, and each writes a PointRecordBean before the total changes. Days are
 * compared as "yyyy.MM.dd" strings, so every date check works at whole-day precision in the
 * device's time zone.
 */
package app.points;

import android.content.Context;

import com.greendao.PointEverydayTaskBeanDao;
import com.greendao.PointExchangeBeanDao;
import com.greendao.PointRecordBeanDao;
import com.greendao.PointTaskBeanDao;
import com.valnerix.yjw.simulatedfinancialplatform.config.MyApp;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.point.PointEverydayTaskBean;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.point.PointExchangeBean;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.point.PointRecordBean;

import app.common.ListHelper;
import app.core.Logger;
import app.util.tip.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 检测数据第一次创建并插入初始数据
 * 内部管理SimpleDateFormat对象
 */
public final class PointManager {
    public final Context context;
    /**
     * Holds the point total and the check-in and last-use day strings under the "PointUtil" name;
     * writes take effect only after save().
     */
    public final PreferenceHelper preferenceHelper;
    public final SimpleDateFormat dateFormat;

    public final PointExchangeBeanDao exchangeBeanDao; //兑换表
    public final PointTaskBeanDao taskBeanDao;         //任务表
    public final PointRecordBeanDao recordBeanDao;     //积分记录表
    public final PointEverydayTaskBeanDao everydayTaskBeanDao; //每日任务表


    /**
     * All four DAOs come from the application's shared DaoSession, so MyApp must be set up before
     * this constructor runs.
     */
    public PointManager(Context mContext) {
        this.context = mContext;
        this.preferenceHelper = new PreferenceHelper(this.context, "PointUtil");
        this.dateFormat = new SimpleDateFormat("yyyy.MM.dd");

        this.exchangeBeanDao = MyApp.Companion.getInstance().getDaoSession().getPointExchangeBeanDao();
        this.taskBeanDao = MyApp.Companion.getInstance().getDaoSession().getPointTaskBeanDao();
        this.recordBeanDao = MyApp.Companion.getInstance().getDaoSession().getPointRecordBeanDao();
        this.everydayTaskBeanDao = MyApp.Companion.getInstance().getDaoSession().getPointEverydayTaskBeanDao();
    }

    /**
     * Any exception from the insert is swallowed and reported as false; exchange and
     * addTaskProgress rely on this result to decide whether to change the point total.
     */
    public boolean addRecord(PointRecordBean recordBean) {
        boolean success = false;
        try {
            recordBeanDao.insert(recordBean);
            success = true;
        } catch (Exception e) {
        }
        return success;
    }

    /**
     * On a failed load this returns Collections.emptyList(), which is immutable, so callers must
     * not add to the result; loadExchangeBeans and loadRecords behave the same way.
     */
    public List<PointEverydayTaskBean> loadEverydayTasks() {
        List<PointEverydayTaskBean> list;
        try {
            list = everydayTaskBeanDao.loadAll();
        } catch (Exception e) {
            list = Collections.emptyList();
        }
        return list;
    }

    public List<PointExchangeBean> loadExchangeBeans() {
        List<PointExchangeBean> list;
        try {
            list = exchangeBeanDao.loadAll();
        } catch (Exception e) {
            list = Collections.emptyList();
        }
        return list;
    }

    public List<PointRecordBean> loadRecords() {
        List<PointRecordBean> list;
        try {
            list = recordBeanDao.loadAll();
        } catch (Exception e) {
            list = Collections.emptyList();
        }
        return list;
    }

    /**
     * Returns 0 when no total has been stored yet, for example before resetData has run.
     */
    public int getUserPoint() {
        return preferenceHelper.getInt("UserPoint", 0);
    }

    /**
     * -1：出错或连续签到中断，0：今天已签到，1：签到成功
     */
    public int checkIn() {
        // Any exception in the method, including in the task update, ends in -1, the same value as
        // a broken streak.
        try {
            String nowadaysString;
            String yesterdayString;

            {
                // Calendar.add rolls over month and year boundaries, so on the first of a month
                // "yesterday" is the last day of the previous month.
                Calendar calendar = Calendar.getInstance();
                nowadaysString = dateFormat.format(calendar.getTime());
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                yesterdayString = dateFormat.format(calendar.getTime());
            }

            String startDay = preferenceHelper.getString("CheckInStartDay", ""), endDay = preferenceHelper.getString("CheckInEndDay", "");
            int result;
            Logger.debug("onCheckIn()：开始：" + startDay + "，最后：" + endDay + "，当天：" + nowadaysString + "，昨天：" + yesterdayString);
            // An empty start day counts as never checked in; resetData clears only the start day,
            // and that is enough to reach this branch.
            if (!(startDay.length() > 0 && endDay.length() > 0)) {
                startDay = endDay = nowadaysString;
                result = 1; //今天第一次签到
            } else if (!endDay.equals(nowadaysString)) {
                // The streak goes on only if the last check-in was exactly yesterday; then the
                // start day stays the same and only the end day moves to today.
                if (endDay.equals(yesterdayString)) {
                    endDay = nowadaysString;
                    result = 1;
                } else {
                    // Today's check-in is still stored, as a new one-day streak, but -1 is
                    // returned, so the daily task below is not advanced.
                    endDay = startDay = nowadaysString;
                    result = -1;
                }
            } else {
                result = 0;
            }

            // Both days are written back even when the result is 0, which leaves them unchanged.
            preferenceHelper.putString("CheckInStartDay", startDay);
            preferenceHelper.putString("CheckInEndDay", endDay);
            preferenceHelper.save();
            {
                if (result == 1) { //签到成功才有意义
                    // "mr02" is the daily task that resetData seeds for check-in; if that row is
                    // missing, the check-in still counts but earns no task progress.
                    PointEverydayTaskBean everydayTask = findEverydayTask("mr02");
                    if (everydayTask != null) {
                        addTaskProgress(everydayTask, 1);
                    }
                }
            }
            return result;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 判断今天是否第一次使用App
     */
    public void onAppUsed() {
        // Compares the stored last-use day with today's date string.
        String lastDayUseApp = preferenceHelper.getString("USE_APP", "");
        String nowadays = dateFormat.format(new Date());
        // An empty value means no use has been recorded, so resetData wipes and reseeds everything
        // and also stores today as the last-use day.
        if (lastDayUseApp.length() == 0) {
            //使用App的天数没有记录，说明第一次用这个App
            resetData();
        } else if (!lastDayUseApp.equals(nowadays)) {
            //最后一次操作App的天数不是今天，说明今天是第一次用App
            preferenceHelper.putString("USE_APP", nowadays);
            preferenceHelper.save();
            {
                // Runs once per new calendar day, because USE_APP has already been saved as today.
                resetEverydayTasks();
            }
        }
    }

    /**
     * Clears the point total and the streak, then replaces every row in the exchange and daily
     * task tables with fixed seed rows stamped with today.
     */
    public void resetData() {
        String resetTime = dateFormat.format(new Date());
        preferenceHelper.putString("USE_APP", resetTime);
        preferenceHelper.putString("CheckInStartDay", "");
        preferenceHelper.putInt("UserPoint", 0);
        preferenceHelper.save();
        {
            {
                exchangeBeanDao.deleteAll();

                List<PointExchangeBean> pointExchangeBeans = new ArrayList<>();
                ListHelper.add(pointExchangeBeans, new PointExchangeBean("0", "5万模拟金", "", 300, 0, 999));
                ListHelper.add(pointExchangeBeans, new PointExchangeBean("1", "10万模拟金", "", 500, 0, 999));
                ListHelper.add(pointExchangeBeans, new PointExchangeBean("2", "猛龙公仔", "", 800, 0, 999));
                ListHelper.add(pointExchangeBeans, new PointExchangeBean("3", "精美水杯", "", 800, 0, 999));
                ListHelper.add(pointExchangeBeans, new PointExchangeBean("4", "书籍：《聪明的投资者》", "", 800, 0, 999));
                ListHelper.add(pointExchangeBeans, new PointExchangeBean("5", "德芙巧克力+书籍：《聪明的投资者》", "", 1000, 0, 999));
                ListHelper.add(pointExchangeBeans, new PointExchangeBean("6", "精美水杯+书籍：《战胜华尔街》", "", 1000, 0, 999));
                ListHelper.add(pointExchangeBeans, new PointExchangeBean("7", "猛龙公仔+书籍：《伟大的博弈》", "", 1000, 0, 999));
                for (PointExchangeBean bean : pointExchangeBeans) {
                    exchangeBeanDao.insertOrReplace(bean);
                }
            }
            {
                // The task table is only emptied here; this method seeds no rows into it.
                taskBeanDao.deleteAll();
            }
            {
                everydayTaskBeanDao.deleteAll();

                List<PointEverydayTaskBean> everydayTaskBeans = new ArrayList<>();
                {
                    // The task ids set here are the keys that findEverydayTask looks up.
                    ListHelper.add(everydayTaskBeans, new PointEverydayTaskBean("mr00", "阅读5篇文章", "", resetTime, 50, 0, 5, 0, 1, false));
                    ListHelper.add(everydayTaskBeans, new PointEverydayTaskBean("mr01", "分享活动到朋友圈", "", resetTime, 20, 0, 1, 0, 1, false));
                    ListHelper.add(everydayTaskBeans, new PointEverydayTaskBean("mr02", "签到", "", resetTime, 20, 0, 1, 0, 1, false));
                    ListHelper.add(everydayTaskBeans, new PointEverydayTaskBean("mr03", "全民抽奖", "", resetTime, 0, 0, 0, 0, 0, false));
                }
                for (PointEverydayTaskBean bean : everydayTaskBeans) {
                    everydayTaskBeanDao.insertOrReplace(bean);
                }
            }
        }
    }

    /**
     * Keeps each daily task row but resets its start day, progress, success count and status.
     * Unlike the load methods, a failing loadAll here throws to the caller.
     */
    public void resetEverydayTasks() {
        List<PointEverydayTaskBean> everydayTasks = everydayTaskBeanDao.loadAll();
        {
            String resetTime = dateFormat.format(new Date());
            for (PointEverydayTaskBean bean : everydayTasks) {
                bean.setStartTime(resetTime);
                bean.setTaskProgressRate(0);
                bean.setTaskSuccessNum(0);
                bean.setTaskStatus(false);
                everydayTaskBeanDao.insertOrReplace(bean);
            }
        }
    }

    /**
     * 兑换奖品，扣除对应积分
     */
    public boolean exchange(PointExchangeBean exchangeBean) {
        boolean enable;
        int userPoint = getUserPoint();
        // The exchange needs enough points and a success count below its maximum; otherwise
        // nothing is written and false is returned.
        if (userPoint >= exchangeBean.getPoint() && exchangeBean.getSuccessNum() < exchangeBean.getSuccessMaxNum()) {
            // The record stores the item's cost as a positive number, even though that amount is
            // taken from the total.
            PointRecordBean recordBean = new PointRecordBean("兑换", dateFormat.format(new Date()),
                exchangeBean.getTitle(), exchangeBean.getHint(), exchangeBean.getPoint());
            // The record is inserted first, so if the insert fails, neither the points nor the
            // item's success count change.
            enable = addRecord(recordBean);
            if (enable) {
                userPoint -= exchangeBean.getPoint();
                preferenceHelper.putInt("UserPoint", userPoint);
                preferenceHelper.save();
                {
                    exchangeBean.setSuccessNum(exchangeBean.getSuccessNum() + 1);
                    exchangeBeanDao.insertOrReplace(exchangeBean);
                }
            }
        } else {
            enable = false;
        }
        return enable;
    }

    /**
     * 添加数值的同时会判断是否能结算积分。
     * 完成一个循环要么积分增加，要么积分减少。
     */
    public boolean addTaskProgress(PointEverydayTaskBean everydayTaskBean, int taskProgressRate) {
        boolean enable = false;
        // A task already marked complete, or one whose success count has reached its maximum,
        // ignores further progress and returns false.
        if (!everydayTaskBean.getTaskStatus() && everydayTaskBean.getTaskSuccessNum() < everydayTaskBean.getTaskSuccessMaxNum()) {
            int point = 0;

            // Only one cycle is settled per call. For example, with an end of 5, progress 0 and an
            // add of 12, the progress becomes 12 and then 7, with one success counted.
            everydayTaskBean.setTaskProgressRate(everydayTaskBean.getTaskProgressRate() + taskProgressRate);
            if (everydayTaskBean.getTaskProgressRate() >= everydayTaskBean.getTaskProgressRateEnd()) {
                everydayTaskBean.setTaskProgressRate(everydayTaskBean.getTaskProgressRate() - everydayTaskBean.getTaskProgressRateEnd());
                everydayTaskBean.setTaskSuccessNum(everydayTaskBean.getTaskSuccessNum() + 1);
                if (everydayTaskBean.getTaskSuccessNum() >= everydayTaskBean.getTaskSuccessMaxNum()) {
                    everydayTaskBean.setTaskStatus(true);
                }
                //增加积分
                point += everydayTaskBean.getPoint();
            } else if (everydayTaskBean.getTaskProgressRate() < 0) {
                //数值未达到条件，当前数值小于0，回退一个循环
                everydayTaskBean.setTaskProgressRate(everydayTaskBean.getTaskProgressRate() + everydayTaskBean.getTaskProgressRateEnd());
                // A negative result rolls back one cycle. For example, with an end of 5, progress
                // 1 and an add of -3, the progress becomes -2 and then 3, and the success count
                // drops by one.
                everydayTaskBean.setTaskSuccessNum(everydayTaskBean.getTaskSuccessNum() - 1);
                //减少积分
                point -= everydayTaskBean.getPoint();
            }
            // Only a call that completes the task writes a record. Progress short of that is saved
            // without one, further down.
            if (everydayTaskBean.getTaskStatus()) {
                //这个累加器循环完毕，记录奖惩记录
                PointRecordBean recordBean = new PointRecordBean("每日任务", dateFormat.format(new Date()), everydayTaskBean.getTitle(), everydayTaskBean.getHint(), point);
                // point holds only this call's change. For example, with an end of 5, progress 3,
                // an add of 2 and a maximum of 1, the progress becomes 0, the count becomes 1, the
                // task is marked complete and the task's point value is recorded.
                enable = addRecord(recordBean);
            }
            // Points and the row of a completed task change only if the record insert succeeded.
            if (enable) {
                //更新用户总积分
                int userPoint = getUserPoint();
                userPoint += point;
                preferenceHelper.putInt("UserPoint", userPoint);
                preferenceHelper.save();
                {
                    everydayTaskBeanDao.insertOrReplace(everydayTaskBean);
                }
            } else if (!everydayTaskBean.getTaskStatus()) {
                // When a completing call fails its insert, the row is not saved, but the caller's
                // bean object has already been changed in memory.
                everydayTaskBeanDao.insertOrReplace(everydayTaskBean);
            }
        }
        return enable;
    }

    /**
     * 可能为null
     */
    public PointEverydayTaskBean findEverydayTask(String taskId) {
        PointEverydayTaskBean everydayTask;
        try {
            QueryBuilder<PointEverydayTaskBean> builder = everydayTaskBeanDao.queryBuilder();
            builder.where(PointEverydayTaskBeanDao.Properties.TaskId.eq(taskId));
            // An empty result makes get(0) throw IndexOutOfBoundsException, which ends in null; if
            // several rows share the id, the first one in the list is returned.
            everydayTask = builder.list().get(0);
        } catch (Exception e) {
            everydayTask = null;
        }
        return everydayTask;
    }

    /**
     * Returns the current streak length in days: 0 when there is no streak or a day fails to
     * parse, and 1 when the start and end are the same day.
     */
    public int getCheckInDay() {
        int result;
        String startDay = preferenceHelper.getString("CheckInStartDay", "");
        String endDay = preferenceHelper.getString("CheckInEndDay", "");
        Logger.debug("getCheckInDay()：开始：" + startDay + "，最后：" + endDay);
        if (startDay.length() > 0 && endDay.length() > 0) {
            if (startDay.equals(endDay)) {
                result = 1;
            } else {
                try {
                    Date date = dateFormat.parse(startDay);
                    long startTime = date.getTime();
                    date = dateFormat.parse(endDay);
                    long endTime = date.getTime();
                    long second;
                    // Both parsed dates are midnight of their day. For example, an end three days
                    // after the start gives 259,200,000 ms, which is 259,200 s, then 4,320 min,
                    // then 72 h, then 3 days.
                    second = endTime - startTime; //毫秒
                    second /= 1000; //秒
                    long minute;
                    minute = second / 60; //分钟
                    long hour;
                    hour = minute / 60; //小时
                    long day;
                    day = hour / 24; //天数
                    // The +1 counts the start day itself, so the three-day gap above becomes a
                    // streak of 4.
                    result = (int) day + 1;
                } catch (Exception e) {
                    result = 0;
                }
            }
        } else {
            result = 0;
        }
        return result;
    }
}
