/*
 * Converts dp to pixels for the display's density.
 */
package com.veltezo.askdeerexpress.utils;

import android.content.Context;

/**
 * dp 转 px
 */
public class DpPxUtil {

    public static int Dp2Px(float dp, Context context) {
        // Adding 0.5 before the cast rounds to nearest: 3dp at density 1.5 gives 4.5, which
        // becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
