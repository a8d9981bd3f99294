/*
 * BaseQuickAdapter over PresetItem rows that leaves each row as its layout made it.
 */
package com.vallavo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.preset.PresetItem;

/**
 * Adapter over PresetItem rows. convert binds nothing, so each row shows only what its layout
 * provides.
 */
public final class PresetItemAdapter extends BaseQuickAdapter<PresetItem, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, PresetItem item) {
        // 预设条目无需绑定数据
    }

    /**
     * The class is final and the constructor protected, so only code in com.vallavo can create an
     * instance.
     */
    protected PresetItemAdapter() {
        super(0);
    }
}
