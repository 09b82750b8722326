/*
 * Swaps views in place. The first showLayout records the target's parent, its index there and its
 * layout params. Each later swap removes whatever sits at that index and inserts the new view with
 * the same params, so it takes the target's exact slot and size. restoreView puts the target
 * itself back.
 */
package com.veltezo.askdeerexpress.ui.utils.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 在目标视图原来的位置上换入另一个视图，restoreView 时换回目标视图。
 */
public class VaryViewHelper implements IVaryViewHelper {

    private final View view;
    private ViewGroup parentView;
    private int viewIndex;
    private ViewGroup.LayoutParams params;
    private View currentView;

    public VaryViewHelper(View view) {
        this.view = view;
    }

    /**
     * Runs lazily, so the helper can be built before the target is attached. By the first show the
     * target needs a ViewGroup parent, or indexOfChild fails on a null parent.
     */
    private void init() {
        params = view.getLayoutParams();
        parentView = (ViewGroup) view.getParent();
        viewIndex = parentView.indexOfChild(view);
        currentView = view;
    }

    @Override
    public View getCurrentLayout() {
        return currentView;
    }

    @Override
    public void restoreView() {
        showLayout(view);
    }

    @Override
    public void showLayout(View layout) {
        if (parentView == null) {
            init();
        }
        // Showing the current view again does nothing, so calling restoreView before any swap
        // changes nothing.
        if (currentView == layout) {
            return;
        }
        currentView = layout;
        if (parentView.getChildAt(viewIndex) != layout) {
            // A view can have only one parent, so a layout still attached elsewhere is detached
            // before addView.
            ViewGroup parent = (ViewGroup) layout.getParent();
            if (parent != null) {
                parent.removeView(layout);
            }
            parentView.removeViewAt(viewIndex);
            parentView.addView(layout, viewIndex, params);
        }
    }

    @Override
    public void showLayout(int layoutId) {
        showLayout(inflate(layoutId));
    }

    @Override
    public View inflate(int layoutId) {
        // Inflating with no root leaves the layout without LayoutParams, and showLayout supplies
        // the target's params when it adds the layout.
        return LayoutInflater.from(view.getContext()).inflate(layoutId, null);
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public View getView() {
        return view;
    }
}
