/*
 * Shows HyUserGoldPromotionBean entries in a grid with one image per cell. The selected cell is
 * tracked in xzpos, where -1 means none. Tapping a cell stores its position and redraws, so only
 * that cell gets the accent background and every other cell is white. No callback is fired, so
 * callers read the choice through getXzpos.
 */
package com.veltezo.askdeerexpress.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.HyUserGoldPromotionBean;
import com.veltezo.askdeerexpress.utils.ImageLoaderUtils;

import java.util.List;

public class RechargeGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<HyUserGoldPromotionBean> list;
    /**
     * Position of the highlighted cell. It starts at -1, so no cell is highlighted until a tap or
     * a call to setXzpos.
     */
    private int xzpos = -1;

    public RechargeGridViewAdapter(Context context, List<HyUserGoldPromotionBean> list) {
        this.context = context;
        this.list = list;
    }

    public int getXzpos() {
        return xzpos;
    }

    public void setXzpos(int xzpos) {
        this.xzpos = xzpos;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell view is inflated every time, so the background is set fresh for each cell and
        // a reused view never keeps an old highlight.
        View v = LayoutInflater.from(context).inflate(R.layout.recharge_gridview_item, null);
        RelativeLayout body = (RelativeLayout) v.findViewById(R.id.body);
        ImageView img = (ImageView) v.findViewById(R.id.img);

        // The image path is appended to a fixed host prefix and stretched to fill the view.
        ImageLoaderUtils.display(img, "http://images.example" + list.get(position).getPtitleImg(), ImageView.ScaleType.FIT_XY);

        if (xzpos == position) {
            body.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            body.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xzpos = position;

                // A full redraw is needed so the previously highlighted cell goes back to white.
                notifyDataSetChanged();
            }
        });
        return v;
    }
}
