package com.chad.library.adapter.base;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Stands in for BaseRecyclerViewAdapterHelper 3's BaseSectionQuickAdapter: header rows have their
 * own layout, are bound by convertHeader and take a whole grid row; other rows go to convert.
 */
public abstract class BaseSectionQuickAdapter<T extends SectionEntity, VH extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, VH> {

    public BaseSectionQuickAdapter(int sectionHeadResId, int layoutResId, List<T> data) {
        super(data);
        addItemType(SectionEntity.HEADER_TYPE, sectionHeadResId);
        addItemType(SectionEntity.NORMAL_TYPE, layoutResId);
    }

    protected abstract void convertHeader(VH helper, T item);

    @Override
    void bind(VH holder, T item) {
        if (holder.getItemViewType() == SectionEntity.HEADER_TYPE) {
            convertHeader(holder, item);
        } else {
            convert(holder, item);
        }
    }

    @Override
    protected boolean isFullSpanType(int viewType) {
        return viewType == SectionEntity.HEADER_TYPE || super.isFullSpanType(viewType);
    }
}
