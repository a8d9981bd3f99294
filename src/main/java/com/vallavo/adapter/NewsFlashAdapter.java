package com.vallavo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huhaicf.yjw.plat.R;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.NewsFlashBean;

import app.platform.core.common.time.DateUtils;

public final class NewsFlashAdapter extends BaseQuickAdapter<NewsFlashBean.DataBean.ListBean.LivesBean, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, NewsFlashBean.DataBean.ListBean.LivesBean item) {
        // Each live item shows its content and creation time. The pattern is left out, so
        // formatDate uses its default format.
        helper.setText(R.id.tv_newsFlashContent, item.getContent())
                .setText(R.id.tv_newsFlashTime, DateUtils.INSTANCE.formatDate(item.getCreated_at()));
    }

    protected NewsFlashAdapter() {
        super(0);
    }
}
