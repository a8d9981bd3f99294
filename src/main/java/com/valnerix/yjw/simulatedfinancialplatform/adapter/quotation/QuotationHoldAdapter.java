/*
 * Binds held positions with name, code, entrust price and quantity, and reports taps on the
 * sell-out view as child clicks. Each row gets one of two buy-type labels. Both labels are read
 * from resources when a holder is created, so onCreateDefViewHolder has to run before convert uses
 * them. The type and quantity views are selected only when the entrust type is 1.
 */
package com.valnerix.yjw.simulatedfinancialplatform.adapter.quotation;

import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huhaicf.yjw.plat.R;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.one.Quotation1HoldBean;

import java.util.List;

public final class QuotationHoldAdapter extends BaseQuickAdapter<Quotation1HoldBean.DataBean, BaseViewHolder> {

    /**
     * Both labels stay null until the first holder is created.
     */
    public String buyTypeZLabel;
    public String buyTypeDLabel;

    public QuotationHoldAdapter(List<? extends Quotation1HoldBean.DataBean> data) {
        super(R.layout.list_item_quotation_hold, (List<Quotation1HoldBean.DataBean>) data);
    }

    @Override
    public void convert(BaseViewHolder helper, Quotation1HoldBean.DataBean item) {
        helper.setText(R.id.tv_quotationHoldName, item.getName())
                .setText(R.id.tv_quotationHoldCode, item.getCode())
                .setText(R.id.tv_quotationBuyPrice, item.getEntrust_price())
                .setText(R.id.tv_quotationHoldBuyNum, String.valueOf(item.getEntrust_num()))
                .addOnClickListener(R.id.tv_quotationSellOut);

        TextView buyTypeView = helper.getView(R.id.tv_quotationHoldBuyType);
        TextView buyNumView = helper.getView(R.id.tv_quotationHoldBuyNum);

        // Entrust type 1 gives the Z label and the selected state. Any other value, such as 0 or
        // 2, gives the D label and unselected views.
        boolean isBuy = item.getEntrust_type() == 1;
        String buyType = isBuy ? buyTypeZLabel : (buyTypeDLabel);
        buyTypeView.setText(buyType);
        buyTypeView.setSelected(isBuy);

        buyNumView.setSelected(isBuy);
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The labels are read again for every new holder, from the same context, so they stay the
        // same.
        buyTypeZLabel = mContext.getString(R.string.quotation_hold_buy_z_num);
        buyTypeDLabel = mContext.getString(R.string.quotation_hold_buy_d_num);
        return super.onCreateDefViewHolder(parent, viewType);
    }
}
