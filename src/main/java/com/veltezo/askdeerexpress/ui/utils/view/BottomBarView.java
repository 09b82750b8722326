/*
 * Compound view. The constructor inflates bottom_bar_view into this LinearLayout, keeps the count
 * label and makes the whole bar clickable, so a listener set on the bar reacts anywhere on it.
 * setMessageCount then shows or hides the label.
 */
package com.veltezo.askdeerexpress.ui.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;

/**
 * 订单、代购单行底部的咨询栏：标签加未读数，可点击。
 */
public class BottomBarView extends LinearLayout {

    private TextView count;

    public BottomBarView(Context context) {
        // Passing null attributes lets code build the bar with the same setup as inflation from
        // XML.
        this(context, null);
    }

    public BottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bottom_bar_view, this, true);
        count = (TextView) findViewById(R.id.barCount);
        setClickable(true);
    }

    /** 未读数大于 0 时显示，否则隐藏。 */
    public void setMessageCount(Integer messageCount) {
        // Null, zero and negative counts all hide the label: 3 shows "3" and 0 hides it.
        if (messageCount != null && messageCount > 0) {
            count.setText(String.valueOf(messageCount));
            count.setVisibility(View.VISIBLE);
        } else {
            count.setVisibility(View.GONE);
        }
    }
}
