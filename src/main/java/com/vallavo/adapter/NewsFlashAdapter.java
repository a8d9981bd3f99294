package com.vallavo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huhaicf.yjw.plat.R;
import com.valnerix.yjw.simulatedfinancialplatform.entity.bean.NewsFlashBean;

import app.platform.core.common.time.DateUtils;

public final class NewsFlashAdapter extends BaseQuickAdapter<NewsFlashBean.DataBean.ListBean.LivesBean, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, NewsFlashBean.DataBean.ListBean.LivesBean item) {
        // Each live item shows its content and creation time. The null and 2 arguments leave
        // formatDate's second argument at its default format.
        helper.setText(R.id.tv_newsFlashContent, item.getContent())
                .setText(R.id.tv_newsFlashTime, DateUtils.formatDate(DateUtils.INSTANCE, item.getCreated_at(), null, 2, null));
    }

    protected NewsFlashAdapter() {
        super(0);
    }
}
