/*
 * Binds the daily point tasks to rows and handles taps on each row's status button. convert resets
 * the point, progress and hint views, then picks an icon and a button label by task id. It hides
 * the progress views for "mr03", formats the point text and marks finished tasks. handleTaskClick
 * checks login and completion first. Then, depending on the task id, it shows a hint, opens a
 * share chooser and adds one unit of progress, or starts LotteryDrawActivity. Login state and
 * PointManager are taken from MyApp when the adapter is built.
 */
package com.valnerix.yjw.simulatedfinancialplatform.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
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

/**
 * 积分任务列表适配器
 */
public final class TaskPointEverydayTaskAdapter extends BaseQuickAdapter<PointEverydayTaskBean, BaseViewHolder> {
    public final UserLoginState loginHelper = MyApp.Companion.getInstance().getUserUtil().getUserLoginState();
    public final PointManager pointTaskStore = MyApp.Companion.getInstance().getPointManager();

    /**
     * The cast lets a list of a subtype be passed to the base adapter, which takes an exact
     * List<PointEverydayTaskBean>.
     */
    public TaskPointEverydayTaskAdapter(List<? extends PointEverydayTaskBean> data) {
        super(R.layout.list_item_task_point_task, (List<PointEverydayTaskBean>) data);
    }

    /**
     * This static bridge lets the row's click listener call handleTaskClick on this adapter.
     */
    public static final void performTaskClick(TaskPointEverydayTaskAdapter adapter, PointEverydayTaskBean bean) {
        adapter.handleTaskClick(bean);
    }

    @Override
    public void convert(final BaseViewHolder helper, final PointEverydayTaskBean item) {
        // 获取操作按钮完成按钮控件
        final Button statusView = helper.getView(R.id.btn_pointTaskStatus);
        // 需要显示图标的本地资源ID
        Integer resId = null;

        // 根据积分任务类型修改界面元素
        // A reused row may have shown the lottery task, so the points, progress and hint start as
        // the layout has them.
        helper.setText(R.id.tv_pointTaskProgressRateHint, "进度 ")
                .setVisible(R.id.tv_pointTaskPoint, true)
                .setVisible(R.id.tv_pointTaskProgressRate, true)
                .setVisible(R.id.tv_pointTaskProgressRateEndHint, true)
                .setVisible(R.id.tv_pointTaskProgressRateEnd, true);
        // A null id, or one that matches none of the cases, leaves resId null. No icon is then
        // loaded, and the button keeps the label already on it.
        String taskId = item.getTaskId();
        if (taskId != null) {
            switch (taskId) {
                case "mr00": {
                    resId = R.drawable.ic_task_point_task_yd5p;
                    statusView.setText("去完成");
                    break;
                }
                case "mr01": {
                    resId = R.drawable.ic_task_point_task_fxhd;
                    statusView.setText("点击分享");
                    break;
                }
                case "mr02": {
                    resId = R.drawable.ic_task_point_task_mrqd;
                    statusView.setText("去完成");
                    break;
                }
                case "mr03": {
                    resId = R.drawable.ic_task_point_task_cj;
                    statusView.setText("试试手气");
                    // For the lottery task, the points and progress views are hidden and the hint
                    // line shows a string resource instead. As the last case, it needs no break.
                    helper.setText(R.id.tv_pointTaskProgressRateHint, R.string.point_task_list_lottery_draw_hint)
                            .setVisible(R.id.tv_pointTaskPoint, false)
                            .setVisible(R.id.tv_pointTaskProgressRate, false)
                            .setVisible(R.id.tv_pointTaskProgressRateEndHint, false)
                            .setVisible(R.id.tv_pointTaskProgressRateEnd, false);
                }
            }
        }

        if (resId != null) {
            Glide.with(this.mContext)
                    .load(resId)
                    .placeholder(R.drawable.ic_image_wait)
                    .error(R.drawable.ic_image_error)
                    .into((ImageView) helper.getView(R.id.qriv_pointTaskImage));
        }

        // 积分任务积分显示文字拼接
        String point = ((item.getPoint()) > 0 ? ("+" + item.getPoint()) : String.valueOf(item.getPoint())) + "积分";

        // The point text gets a plus sign only when it is positive: 5 gives "+5积分", 0 gives "0积分"
        // and -3 gives "-3积分".
        helper.setText(R.id.tv_pointTaskTitle, item.getTitle())
                .setText(R.id.tv_pointTaskPoint, point)
                .setText(R.id.tv_pointTaskProgressRate, String.valueOf(item.getTaskProgressRate()))
                .setText(R.id.tv_pointTaskProgressRateEnd, String.valueOf(item.getTaskProgressRateEnd()))
                .addOnClickListener(R.id.btn_pointTaskStatus);

        // 执行任务按钮事件
        statusView.setSelected(item.getTaskStatus());
        // The listener is replaced on every bind, so a tap passes the task currently shown to
        // handleTaskClick.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                TaskPointEverydayTaskAdapter.performTaskClick(TaskPointEverydayTaskAdapter.this, item);
            }
        });

        // 如果任务完成, 更改按钮文字
        if (item.getTaskStatus()) {
            // This runs after the switch, so for a finished task this label overrides the per-task
            // label set above. The button's selected state already mirrors the same status.
            statusView.setText(this.mContext.getString(R.string.check_in_list_task_status_true));
        }
    }

    /**
     * 根据传入的积分任务类型处理相关逻辑
     */
    public final void handleTaskClick(PointEverydayTaskBean taskBean) {
        // Login is checked first and completion second, so a finished task only shows the
        // completed message and no task action runs.
        boolean isLoggedIn = this.loginHelper.isLoggedIn();
        if (!isLoggedIn) {
            String message = this.mContext.getString(R.string.app_error_no_login);
            ToastUtil.INSTANCE.show(message);

        } else {
            boolean taskDone = taskBean.getTaskStatus();
            if (taskDone) {
                String message = this.mContext.getString(R.string.check_in_list_task_status_true);
                ToastUtil.INSTANCE.show(message);

            } else {
                String taskId = taskBean.getTaskId();
                if (taskId != null) {
                    switch (taskId) {
                        // 阅读文章
                        case "mr00": {
                            // Reading and check-in tasks are done elsewhere, so only a toast is
                            // shown and no progress is recorded here.
                            ToastUtil.INSTANCE.show("请返回首页阅读文章");
                            break;
                        }
                        // 分享活动
                        case "mr01": {
                            // A plain-text ACTION_SEND intent carries the share text followed by
                            // the app name. It is shown through a chooser titled with
                            // point_task_share_title.
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            String shareContent = this.mContext.getString(R.string.point_task_share_content);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent + this.mContext.getString(R.string.app_name));
                            shareIntent.setType("text/plain");

                            Context context = this.mContext;
                            String shareTitle = context.getString(R.string.point_task_share_title);
                            Intent chooser = Intent.createChooser(shareIntent, shareTitle);
                            context.startActivity(chooser);

                            PointManager pointManager = this.pointTaskStore;
                            String everydayTaskId = taskBean.getTaskId();

                            // Progress is added as soon as the chooser is started, whether or not
                            // anything is shared. The task is looked up again in PointManager by
                            // id, so the increment goes to the stored record rather than to the
                            // list item. If no record is found, nothing is added and the list is
                            // not refreshed.
                            PointEverydayTaskBean storedTask = pointManager.findEverydayTask(everydayTaskId);
                            if (storedTask != null) {
                                pointTaskStore.addTaskProgress(storedTask, 1);
                                // This rebinds every row, so the rows are drawn again from the
                                // adapter's data.
                                notifyDataSetChanged();
                            }
                            break;
                        }
                        // 每日签到
                        case "mr02": {
                            ToastUtil.INSTANCE.show("请进入签到页面点击签到");
                            break;
                        }
                        // 试试手气抽奖
                        case "mr03": {
                            Context context = this.mContext;
                            // The lottery screen is started from the adapter's context, and
                            // nothing here changes the task's progress.
                            context.startActivity(new Intent(context, LotteryDrawActivity.class));
                            break;
                        }
                    }


                }

            }
        }
    }
}
