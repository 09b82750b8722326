// Replacement for the ViewPagerIndicator library's Indicator (a row of tabs), written for this project.
package com.shizhefei.view.indicator;

import android.view.View;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.List;

public interface Indicator {
    void setScrollBar(ScrollBar scrollBar);

    void setOnTransitionListener(OnTransitionListener listener);

    /** Shows these tab views; a tap on one reports its position. */
    void setTabs(List<View> tabs, OnItemSelectListener listener);

    void setCurrentItem(int position);

    int getCurrentItem();

    /** Styles a tab as selected or not. */
    interface OnTransitionListener {
        void onTransition(View tab, int position, boolean selected);
    }

    interface OnItemSelectListener {
        void onItemSelected(int position);
    }
}
