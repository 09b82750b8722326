// Replacement for the SuspensionIndexBar library's IndexBar (side letter bar), written for this project.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.icu.text.Transliterator;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IndexBar extends View {
    private static final List<String> ALL = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");
    private static Transliterator pinyin;
    // Items that keep their own tag stay first in their order; then letters by pinyin; '#' last.
    private static final Comparator<BaseIndexPinyinBean> ORDER = new Comparator<BaseIndexPinyinBean>() {
        @Override
        public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
            if (a.isNeedToPinyin() != b.isNeedToPinyin()) return a.isNeedToPinyin() ? 1 : -1;
            if (!a.isNeedToPinyin()) return 0;
            boolean ah = "#".equals(a.getBaseIndexTag()), bh = "#".equals(b.getBaseIndexTag());
            if (ah != bh) return ah ? 1 : -1;
            return a.getBaseIndexPinyin().compareToIgnoreCase(b.getBaseIndexPinyin());
        }
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> indexes = new ArrayList<>(ALL);
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private boolean needRealIndex;
    private int pressed = -1;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setmPressedShowTextView(TextView view) {
        mPressedShowTextView = view;
        return this;
    }

    /** True: the bar shows only the tags present in the data, in list order; false: A-Z and #. */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /** Tags each item from the pinyin of its target and sorts the list in place. */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        mSourceDatas = datas;
        if (datas == null) return this;
        for (BaseIndexPinyinBean bean : datas) {
            if (!bean.isNeedToPinyin()) continue;
            String py = toPinyin(bean.getTarget());
            bean.setBaseIndexPinyin(py);
            char c = py.isEmpty() ? '#' : Character.toUpperCase(py.charAt(0));
            bean.setBaseIndexTag(c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#");
        }
        Collections.sort(datas, ORDER);
        if (needRealIndex) {
            indexes.clear();
            for (BaseIndexPinyinBean bean : datas) {
                String tag = bean.getBaseIndexTag();
                if (tag != null && !indexes.contains(tag)) indexes.add(tag);
            }
        }
        return this;
    }

    private static String toPinyin(String s) {
        if (s == null) return "";
        // Pinyin comes from ICU transliteration only on API 29 and up; below that, or when the
        // transliterator throws, the trimmed text itself is used. A name that starts with a
        // Chinese character then gets the tag "#". In the library, pinyin conversion does not
        // depend on the platform version.
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                if (pinyin == null) pinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
                return pinyin.transliterate(s).trim();
            } catch (RuntimeException e) {
                // no transliteration data: fall back to the text itself
            }
        }
        return s.trim();
    }

    private float rowHeight() {
        float avail = getHeight() - getPaddingTop() - getPaddingBottom();
        return indexes.isEmpty() ? 0 : Math.min(avail / indexes.size(), 20 * getResources().getDisplayMetrics().density);
    }

    private float firstTop() {
        float avail = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (avail - rowHeight() * indexes.size()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pressed >= 0) canvas.drawColor(0x33000000);
        float h = rowHeight(), top = firstTop(), w = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < indexes.size(); i++) {
            String s = indexes.get(i);
            paint.setTextSize(h * 0.7f);
            float tw = paint.measureText(s);
            if (tw > w && tw > 0) paint.setTextSize(h * 0.7f * w / tw);
            paint.setColor(i == pressed ? 0xFF000000 : 0xFF666666);
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(s, getPaddingLeft() + w / 2, top + h * i + h / 2 - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float h = rowHeight();
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && h > 0) {
            int i = Math.max(0, Math.min(indexes.size() - 1, (int) Math.floor((event.getY() - firstTop()) / h)));
            if (i != pressed) {
                pressed = i;
                String tag = indexes.get(i);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setText(tag);
                    mPressedShowTextView.setVisibility(VISIBLE);
                }
                if (mLayoutManager != null && mSourceDatas != null) {
                    for (int j = 0; j < mSourceDatas.size(); j++) {
                        if (tag.equals(mSourceDatas.get(j).getBaseIndexTag())) {
                            mLayoutManager.scrollToPositionWithOffset(j, 0);
                            break;
                        }
                    }
                }
                invalidate();
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pressed = -1;
            if (mPressedShowTextView != null) mPressedShowTextView.setVisibility(GONE);
            invalidate();
        }
        return true;
    }
}
