/*
 * Binds each special-topic entry to a list_item_special_topic row. Glide loads the cover image
 * into the row's image view, showing a wait drawable while it loads and an error drawable if it
 * fails. The title and the formatted update time fill the two text views.
 */
package com.vallavo.adapter.specialtopic;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huhaicf.yjw.plat.R;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.specialtopic.SpecialTopicOneBean;

import app.platform.core.common.time.DateUtils;

import java.util.List;

public final class SpecialTopicOneAdapter extends BaseQuickAdapter<SpecialTopicOneBean.DataBean, BaseViewHolder> {
    public SpecialTopicOneAdapter(List<? extends SpecialTopicOneBean.DataBean> data) {
        // The cast lets a list declared with a subtype of DataBean be handed to the base adapter,
        // which expects an exact List<DataBean>.
        super(R.layout.list_item_special_topic, (List<SpecialTopicOneBean.DataBean>) data);
    }

    @Override
    public void convert(BaseViewHolder helper, SpecialTopicOneBean.DataBean item) {
        Glide.with(mContext)
                .load(item.getCover_plan())
                .placeholder(R.drawable.ic_image_wait)
                .error(R.drawable.ic_image_error)
                .into((ImageView) helper.getView(R.id.qriv_specialTopicImage));

        helper.setText(R.id.tv_specialTopicTitle, item.getTitle())
                .setText(R.id.tv_specialTopicTime, DateUtils.INSTANCE.formatDate(item.getUpdated_at()));
    }
}
