// Replacement for the ViewPagerIndicator library's OnTransitionTextListener, written for this project: text colour and size of the selected and the other tabs.
package com.shizhefei.view.indicator.transition;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

public class OnTransitionTextListener implements Indicator.OnTransitionListener {
    private int selectColor = Color.BLACK, unSelectColor = Color.GRAY;
    private float selectSize, unSelectSize;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    /** sizes in sp */
    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    @Override
    public void onTransition(View tab, int position, boolean selected) {
        if (!(tab instanceof TextView)) return;
        TextView text = (TextView) tab;
        text.setTextColor(selected ? selectColor : unSelectColor);
        if (selectSize > 0) text.setTextSize(selected ? selectSize : unSelectSize);
    }
}
