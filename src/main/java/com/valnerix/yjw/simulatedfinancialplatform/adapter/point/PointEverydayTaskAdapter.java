/*
 * Lists the daily point tasks and acts on taps of each row's status button. convert fills the
 * title, reward and progress, then labels the button by completion and task id; the mr03 lottery
 * row hides its point and progress views. A tap runs handleTaskClick, which needs a logged-in user
 * and then shows a toast, opens a share chooser or starts the lottery screen. Sharing adds one
 * progress step through the shared PointManager and redraws the list.
 */
package com.valnerix.yjw.simulatedfinancialplatform.adapter.point;

import android.content.Intent;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huhaicf.yjw.plat.R;
import com.valnerix.yjw.simulatedfinancialplatform.config.MyApp;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.point.PointEverydayTaskBean;
import com.valnerix.yjw.simulatedfinancialplatform.ui.activity.LotteryDrawActivity;

import app.data.user.UserLoginState;
import app.points.PointManager;
import app.util.tip.ToastUtil;

import java.util.List;

public final class PointEverydayTaskAdapter extends BaseQuickAdapter<PointEverydayTaskBean, BaseViewHolder> {

    public final UserLoginState loginManager;
    public final PointManager pointManager;

    /**
     * The cast is unchecked; it only lets the wildcard list match the superclass's element type.
     */
    public PointEverydayTaskAdapter(List<? extends PointEverydayTaskBean> data) {
        super(R.layout.list_item_point_task, (List<PointEverydayTaskBean>) data);
        // Login state and the point manager are read once, at construction, from MyApp.
        loginManager = MyApp.Companion.getInstance().getUserUtil().getUserLoginState();
        pointManager = MyApp.Companion.getInstance().getPointManager();
    }

    @Override
    public void convert(BaseViewHolder helper, PointEverydayTaskBean item) {
        int point = item.getPoint();
        // The reward is built as text, so 10 gives "+10积分" and 0 or -2 give "0积分" or "-2积分".
        String pointText = (point > 0 ? ("+" + point) : String.valueOf(point)) + "积分";
        helper.setText(R.id.tv_pointTaskTitle, item.getTitle())
                .setText(R.id.tv_pointTaskPoint, pointText)
                .setText(R.id.tv_pointTaskProgressRate, String.valueOf(item.getTaskProgressRate()))
                .setText(R.id.tv_pointTaskProgressRateEnd, String.valueOf(item.getTaskProgressRateEnd()))
                // A reused row may have shown the lottery task, so these start as the layout has
                // them.
                .setText(R.id.tv_pointTaskProgressRateHint, "进度 ")
                .setVisible(R.id.tv_pointTaskPoint, true)
                .setVisible(R.id.tv_pointTaskProgressRate, true)
                .setVisible(R.id.tv_pointTaskProgressRateEndHint, true)
                .setVisible(R.id.tv_pointTaskProgressRateEnd, true)
                .addOnClickListener(R.id.btn_pointTaskStatus);

        Button statusView = helper.getView(R.id.btn_pointTaskStatus);
        statusView.setSelected(item.getTaskStatus());
        // The listener is set again on every bind, so a reused holder acts on the item it shows
        // now rather than on an earlier one.
        statusView.setOnClickListener(v -> handleTaskClick(item));

        // A done task gets the done label whatever its id.
        if (item.getTaskStatus()) {
            statusView.setText(mContext.getString(R.string.check_in_list_task_status_true));
        } else {
            String taskId = item.getTaskId();
            if (taskId != null) {
                // Only mr01 and mr03 get their own pending labels. Other pending tasks get the
                // layout's text, and a null id keeps the text the row had.
                switch (taskId) {
                    case "mr01":
                        statusView.setText("点击分享");
                        break;
                    case "mr03":
                        statusView.setText("试试手气");
                        helper.setText(R.id.tv_pointTaskProgressRateHint, R.string.point_task_list_lottery_draw_hint)
                                .setVisible(R.id.tv_pointTaskPoint, false)
                                .setVisible(R.id.tv_pointTaskProgressRate, false)
                                .setVisible(R.id.tv_pointTaskProgressRateEndHint, false)
                                .setVisible(R.id.tv_pointTaskProgressRateEnd, false);
                        break;
                    default:
                        statusView.setText("去完成");
                        break;
                }
            }

        }
    }

    /**
     * Handles a tap on a task's status button. The login check comes first, and nothing else runs
     * without a login.
     */
    public final void handleTaskClick(PointEverydayTaskBean taskBean) {
        if (!loginManager.isLoggedIn()){
            String noLogin = mContext.getString(R.string.app_error_no_login);
            ToastUtil.INSTANCE.show(noLogin);
            return;
        }

        // A done task only repeats the done label as a toast.
        if (taskBean.getTaskStatus()) {
            String taskStatusTrue = mContext.getString(R.string.check_in_list_task_status_true);
            ToastUtil.INSTANCE.show(taskStatusTrue);
        } else {
            String taskId = taskBean.getTaskId();
            if (taskId != null) {
                // mr00 and mr02 only tell the user where to go. An id with no case does nothing.
                switch (taskId) {
                    case "mr00":
                        ToastUtil.INSTANCE.show("请返回首页阅读文章");
                        break;
                    case "mr01":
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        // The shared text is the share-content string followed by the app name.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.point_task_share_content) + mContext.getString(R.string.app_name));
                        shareIntent.setType("text/plain");
                        mContext.startActivity(Intent.createChooser(shareIntent, mContext.getString(R.string.point_task_share_title)));

                        // The manager's own task with the same id gets the progress, not the bean
                        // passed in. The step is added once the chooser opens, whether or not
                        // anything is sent. If no task is found, nothing changes.
                        PointEverydayTaskBean findTask = pointManager.findEverydayTask(taskBean.getTaskId());
                        if (findTask != null) {
                            pointManager.addTaskProgress(findTask, 1);
                            // All rows are redrawn so the new progress and status show.
                            notifyDataSetChanged();
                        }
                        break;
                    case "mr02":
                        ToastUtil.INSTANCE.show("请进入签到页面点击签到");
                        break;
                    case "mr03":
                        // Only opens the lottery screen; no progress is added here.
                        mContext.startActivity(new Intent(mContext, LotteryDrawActivity.class));
                        break;
                }
            }
        }
    }

}
