/*
 * Sizes a ListView to its whole content. Each adapter row is built afresh and measured at up to
 * the screen width with unbounded height, and the sum plus the dividers becomes the list's fixed
 * height. Call it again after the adapter's data changes.
 */
package com.veltezo.askdeerexpress.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ScrollView 里的 ListView 不能自己定高：按所有行量出高度后写入 LayoutParams。
 */
public class ScrollViewUtil {

    public static void setListViewHeightOnScrollView(ListView listView) {
        getListviewHeight(listView, listView.getContext());
    }

    /** 行宽以屏幕宽为限，折行的行量得准 */
    public static void getListviewHeight(ListView listView, Context context) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;
        int width = View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
        int height = 0;
        // Each row is built with no convertView, so the cost grows with the row count.
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n-1 dividers: 3 rows of 100px with a 2px divider give 304. max keeps an
        // empty list at 0.
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        // getLayoutParams must be non-null here, so the list must already sit in a layout.
        listView.setLayoutParams(params);
    }

    /** 同上，用 ListView 自己的 Context */
    public static void getListviewHeight(ListView listView) {
        getListviewHeight(listView, listView.getContext());
    }
}
