/*
 * Fills the same list_item_special_topic row layout as the other special-topic adapter, but from
 * the nested DataBeanX entries. Glide loads the author avatar into the image view, with wait and
 * error drawables. The title and the formatted publish time go into the text views.
 */
package com.vallavo.adapter.specialtopic;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huhaicf.yjw.plat.R;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.specialtopic.SpecialTopicTwoBean;

import app.platform.core.common.time.DateUtils;

import java.util.List;

public final class SpecialTopicTwoAdapter extends BaseQuickAdapter<SpecialTopicTwoBean.DataBeanXX.ListBean.DataBeanX, BaseViewHolder> {
    public SpecialTopicTwoAdapter(List<? extends SpecialTopicTwoBean.DataBeanXX.ListBean.DataBeanX> data) {
        super(R.layout.list_item_special_topic, (List<SpecialTopicTwoBean.DataBeanXX.ListBean.DataBeanX>) data);
    }

    @Override
    public void convert(BaseViewHolder helper, SpecialTopicTwoBean.DataBeanXX.ListBean.DataBeanX item) {
        // Here the image slot shows the author's avatar rather than a cover, because this entry
        // type is bound to the same image view.
        Glide.with(mContext)
                .load(item.getAuthor_avatar())
                .placeholder(R.drawable.ic_image_wait)
                .error(R.drawable.ic_image_error)
                .into((ImageView) helper.getView(R.id.qriv_specialTopicImage));

        helper.setText(R.id.tv_specialTopicTitle, item.getTitle())
                .setText(R.id.tv_specialTopicTime, DateUtils.INSTANCE.formatDate(item.getPublished_at()));
    }
}
