package com.tuya.smart.android.demo.base.adapter;

import android.view.View;

/**
 * Holds the views of one list row, found in itemView by the subclass, and fills them from its item.
 */
public abstract class ViewHolder<T> {
    public ViewHolder(View itemView) {
    }

    public abstract void initData(T data);
}
