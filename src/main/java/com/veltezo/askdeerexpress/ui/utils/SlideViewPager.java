/*
 * ViewPager that has only the XML-inflation constructor, so it can be declared in layouts but
 * cannot be created in code from a Context alone.
 */
package com.veltezo.askdeerexpress.ui.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 看大图用的 ViewPager（布局 activity_iamge_info_show 里的 viewpager）
 */
public class SlideViewPager extends ViewPager {

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
