/*
 * Binds point history rows in one fixed layout, filling title, time, hint and point amount from
 * each record. These rows have no click wiring.
 */
package com.valnerix.yjw.simulatedfinancialplatform.adapter.point;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huhaicf.yjw.plat.R;
import com.valnerix.yjw.simulatedfinancialplatform.entity.table.point.PointRecordBean;

import java.util.List;

public final class PointRecordAdapter extends BaseQuickAdapter<PointRecordBean, BaseViewHolder> {

    public PointRecordAdapter(List<? extends PointRecordBean> data) {
        super(R.layout.list_item_point_record, (List<PointRecordBean>) data);
    }

    @Override
    public void convert(BaseViewHolder helper, PointRecordBean item) {
        helper.setText(R.id.tv_pointsRecordTitle, item.getTitle())
                .setText(R.id.tv_pointsRecordTime, item.getTime())
                .setText(R.id.tv_pointsRecordHint, item.getHint())
                .setText(R.id.tv_pointsRecordPoint, String.valueOf(item.getPoint()));
    }
    
}
