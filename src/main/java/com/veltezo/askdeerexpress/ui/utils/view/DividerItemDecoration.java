/*
 * Passes the context and orientation straight to the support-library decoration, which draws its
 * divider between RecyclerView items.
 */
package com.veltezo.askdeerexpress.ui.utils.view;

import android.content.Context;

/**
 * RecyclerView 行间分割线（系统 listDivider）；orientation 1 为纵向列表。
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
