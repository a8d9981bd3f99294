/*
 * Binds check-in rows, using the normal day layout or the end-day layout according to each item's
 * type. Each row shows a title, a hint and a status button. Taps on the button go to the adapter's
 * child-click listener.
 */
package com.valnerix.yjw.simulatedfinancialplatform.adapter.point;

import android.widget.Button;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huhaicf.yjw.plat.R;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.points.CheckInBean;

import java.util.List;

public final class CheckInAdapter extends BaseMultiItemQuickAdapter<CheckInBean, BaseViewHolder> {

    public CheckInAdapter(List<CheckInBean> data) {
        super(data);
        addItemType(CheckInBean.CHECK_IN, R.layout.list_item_check_in);
        addItemType(CheckInBean.CHECK_IN_END, R.layout.list_item_check_in_end_day);
    }

    @Override
    public void convert(BaseViewHolder helper, CheckInBean item) {
        helper.setText(R.id.tv_checkInTitle, item.getTitle());

        String hintText;
        // Normal rows build the hint from the points, so 5 gives "+5积分", 0 gives "0积分" and -3
        // gives "-3积分". End-day rows show the bean's own hint.
        if (helper.getItemViewType() == CheckInBean.CHECK_IN) {
            int point = item.getPoints();
            hintText = (point > 0 ? ("+" + point) : point) + "积分";
        } else {
            hintText = item.getHint();
        }

        helper.setText(R.id.tv_checkInHint, hintText);

        boolean status = item.getStatus();
        String taskStatus;
        if (status) {
            taskStatus = mContext.getString(R.string.check_in_list_status_true);
        } else {
            taskStatus = mContext.getString(R.string.check_in_list_status_false);
        }
        Button statusView = helper.getView(R.id.btn_pointTaskStatus);
        // The selected state follows the status, so state-based styling can tell done rows from
        // pending ones.
        statusView.setSelected(status);
        statusView.setText(taskStatus);

        helper.addOnClickListener(R.id.btn_pointTaskStatus);
    }

}
