// Replacement for the ViewPagerIndicator library's ScrollBar (what marks the selected tab), written for this project.
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;

public interface ScrollBar {
    /** Draws the mark under a tab spanning left..right, against the indicator's bottom edge. */
    void draw(Canvas canvas, int left, int right, int bottom);
}
