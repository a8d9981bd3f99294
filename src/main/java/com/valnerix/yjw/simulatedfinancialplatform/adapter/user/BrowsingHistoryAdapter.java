/*
 * Fills rows of the list_item_special_topic layout from LocalBrowsingHistoryBean entries: Glide
 * loads the image, and the title and time are set as text.
 */
package com.valnerix.yjw.simulatedfinancialplatform.adapter.user;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huhaicf.yjw.plat.R;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.LocalBrowsingHistoryBean;

import java.util.List;

/**
 * Browsing history rows: image, title and time.
 */
public final class BrowsingHistoryAdapter extends BaseQuickAdapter<LocalBrowsingHistoryBean, BaseViewHolder> {

    public BrowsingHistoryAdapter(List<LocalBrowsingHistoryBean> data) {
        // Uses the same row layout as UserCollectionAdapter, so both lists look alike.
        super(R.layout.list_item_special_topic, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LocalBrowsingHistoryBean item) {
        // Glide shows ic_image_wait while loading and ic_image_error when the load fails. into
        // replaces any earlier load on the recycled view.
        Glide.with(mContext)
                .load(item.getImage())
                .placeholder(R.drawable.ic_image_wait)
                .error(R.drawable.ic_image_error)
                .into((ImageView) helper.getView(R.id.qriv_specialTopicImage));

        // setText returns the holder, so the two calls chain.
        helper.setText(R.id.tv_specialTopicTitle, item.getTitle())
                .setText(R.id.tv_specialTopicTime, item.getTime());
    }
}
