/*
 * Binds exchange offers in one fixed layout, showing each offer's title and point cost. The
 * exchange button is registered as a child click, so the host reacts through the adapter's
 * child-click listener.
 */
package com.valnerix.yjw.simulatedfinancialplatform.adapter.point;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huhaicf.yjw.plat.R;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.point.PointExchangeBean;

import java.util.List;

public final class PointsExchangeAdapter extends BaseQuickAdapter<PointExchangeBean, BaseViewHolder> {

    public PointsExchangeAdapter(List<? extends PointExchangeBean> data) {
        super(R.layout.list_item_point_exchange, (List<PointExchangeBean>) data);
    }

    @Override
    public void convert(BaseViewHolder helper, PointExchangeBean item) {
        helper.setText(R.id.tv_pointsTaskTitle, item.getTitle())
                .setText(R.id.tv_pointsTaskPoints, String.valueOf(item.getPoint()))
                .addOnClickListener(R.id.qrbtn_pointsTaskExchange);
    }

}
