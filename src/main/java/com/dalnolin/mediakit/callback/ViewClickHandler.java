package com.dalnolin.mediakit.callback;

import android.view.View;

/**
 * Click listener of a binding: forwards each click to the binding with the source id it was
 * created with, so one binding method serves all its click expressions.
 */
public final class ViewClickHandler implements View.OnClickListener {
    private final OnClickListener listener;
    private final int sourceId;

    public ViewClickHandler(OnClickListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        listener._internalCallbackOnClick(sourceId, v);
    }

    public interface OnClickListener {
        void _internalCallbackOnClick(int sourceId, View v);
    }
}
