/*
 * Fills rows of the list_item_special_topic layout from the server's Collection1AllBean.DataBean
 * entries, which CollectionRepository.getCollections returns.
 */
package com.valnerix.yjw.simulatedfinancialplatform.adapter.user;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huhaicf.yjw.plat.R;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.one.Collection1AllBean;

import java.util.List;

/**
 * The user's collection rows: image, title and time.
 */
public final class UserCollectionAdapter extends BaseQuickAdapter<Collection1AllBean.DataBean, BaseViewHolder> {

    public UserCollectionAdapter(List<Collection1AllBean.DataBean> data) {
        // Shares its row layout with BrowsingHistoryAdapter.
        super(R.layout.list_item_special_topic, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Collection1AllBean.DataBean item) {
        // The image comes from the entry's image field. ic_image_wait shows while loading and
        // ic_image_error on failure, and a recycled row's earlier load is replaced.
        Glide.with(mContext)
                .load(item.getImage())
                .placeholder(R.drawable.ic_image_wait)
                .error(R.drawable.ic_image_error)
                .into((ImageView) helper.getView(R.id.qriv_specialTopicImage));

        // Title and time are set as the entry holds them, with no formatting.
        helper.setText(R.id.tv_specialTopicTitle, item.getTitle())
                .setText(R.id.tv_specialTopicTime, item.getTime());
    }
}
