/*
 * Status layouts for a content view. Each show method inflates a layout through VaryViewHelper,
 * fills in its text and button, and swaps it into the target's slot in its parent, and restore
 * swaps the target back. The target must already have a parent when the first show is called.
 */
package com.veltezo.askdeerexpress.ui.utils.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;

/**
 * 列表、滚动区等的加载中 / 出错 / 无数据状态，restore 还原原视图。
 */
public class LoadViewHelper {

    private final IVaryViewHelper helper;

    public LoadViewHelper(View view) {
        this.helper = new VaryViewHelper(view);
    }

    public void showLoading(String text) {
        // A new layout is inflated on every call, so repeated calls each replace the previous
        // status view.
        View layout = helper.inflate(R.layout.load_loading);
        ((TextView) layout.findViewById(R.id.loadText)).setText(text);
        helper.showLayout(layout);
    }

    public void showError(String errorText, String buttonText, View.OnClickListener onClickListener) {
        showMessage(errorText, buttonText, onClickListener);
    }

    public void showEmpty(String emptyText, String buttonText, View.OnClickListener onClickListener) {
        showMessage(emptyText, buttonText, onClickListener);
    }

    /**
     * Error and empty states share the load_error layout and differ only in the caller's texts and
     * listener.
     */
    private void showMessage(String text, String buttonText, View.OnClickListener onClickListener) {
        View layout = helper.inflate(R.layout.load_error);
        ((TextView) layout.findViewById(R.id.loadText)).setText(text);
        Button button = (Button) layout.findViewById(R.id.loadButton);
        button.setText(buttonText);
        button.setOnClickListener(onClickListener);
        helper.showLayout(layout);
    }

    public boolean isShowLoading() {
        // Before any show, the current layout is null, so this returns false. Otherwise the answer
        // rests on whether the current layout contains a loadProgress view.
        return helper.getCurrentLayout() != null && helper.getCurrentLayout().findViewById(R.id.loadProgress) != null;
    }

    public void restore() {
        helper.restoreView();
    }
}
