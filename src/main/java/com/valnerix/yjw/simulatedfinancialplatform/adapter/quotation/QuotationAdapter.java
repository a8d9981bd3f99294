/*
 * Binds market quotation rows with name, change and change percent. Both change views are marked
 * selected when the percent text does not start with a minus sign.
 */
package com.valnerix.yjw.simulatedfinancialplatform.adapter.quotation;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huhaicf.yjw.plat.R;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.one.Quotation1Bean;

import java.util.List;

public final class QuotationAdapter extends BaseQuickAdapter<Quotation1Bean.DataBean, BaseViewHolder> {

    public QuotationAdapter(List<? extends Quotation1Bean.DataBean> data) {
        super(R.layout.list_item_quotation, (List<Quotation1Bean.DataBean>) data);
    }

    @Override
    public void convert(BaseViewHolder helper, Quotation1Bean.DataBean item) {
        helper.setText(R.id.tv_quotationName, item.getName())
                .setText(R.id.tv_quotationZD, String.valueOf(item.getZd()))
                .setText(R.id.tv_quotationZDF, item.getZdf());

        // Direction comes from the first character of the percent text: "-1.2%" gives false, while
        // "0.5%" or "+0.5%" gives true. An empty string throws at charAt(0).
        boolean isRise = item.getZdf().charAt(0) != '-';
        TextView zdView = helper.getView(R.id.tv_quotationZD);
        zdView.setSelected(isRise);

        TextView zdfView = helper.getView(R.id.tv_quotationZDF);
        zdfView.setSelected(isRise);
    }

}
