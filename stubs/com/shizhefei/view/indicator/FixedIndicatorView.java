// Replacement for the ViewPagerIndicator library's FixedIndicatorView, written for this project: tabs of equal width, the bar under the selected one.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.List;

public class FixedIndicatorView extends LinearLayout implements Indicator {
    private ScrollBar scrollBar;
    private OnTransitionListener transition;
    private int current;

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        transition = listener;
        setCurrentItem(current);
    }

    @Override
    public void setTabs(List<View> tabs, final OnItemSelectListener listener) {
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            View tab = tabs.get(i);
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemSelected(position);
                }
            });
        }
        setCurrentItem(Math.min(current, Math.max(0, tabs.size() - 1)));
    }

    @Override
    public void setCurrentItem(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            if (transition != null) transition.onTransition(getChildAt(i), i, i == position);
        }
        invalidate();
    }

    @Override
    public int getCurrentItem() {
        return current;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(current);
        // The bar is drawn only under the selected tab and jumps when the selection changes, while
        // the library slides it along with the page scroll offset.
        if (scrollBar != null && tab != null) scrollBar.draw(canvas, tab.getLeft(), tab.getRight(), getHeight());
    }
}
