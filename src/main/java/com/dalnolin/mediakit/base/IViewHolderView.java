package com.dalnolin.mediakit.base;

import com.bratalia.base.BaseObservableBean;

/**
 * A list item view that BaseViewHolder hands each bean to.
 */
public interface IViewHolderView {
    void setData(BaseObservableBean data);
}
