/*
 * Shows the parcels of a shopping-agent order one row at a time, with courier and tracking code,
 * state name and creation time. The track button and the order button call listeners set by the
 * owner, passing the row position. The order button appears only for parcels that have a
 * wlGoodsNamesId.
 */
package com.veltezo.askdeerexpress.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.DgOrderProductGoodBean;

import java.util.List;

/**
 * 代购单的包裹：快递单号（有快递公司时附上）、状态、时间；“轨迹”查物流，“订单”看包裹所在的运单（入库后才有）。
 */
public class DgOrderProductGoodBeansListViewAdapter extends BaseAdapter {

    private Context context;
    private List<DgOrderProductGoodBean> list;
    private OnGuiJi onGuiJi;
    private OnDingdan onDingdan;

    public DgOrderProductGoodBeansListViewAdapter(Context context, List<DgOrderProductGoodBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Both callbacks carry the list position, not the bean.
     */
    public interface OnGuiJi {
        void onGuiJi(int pos);
    }

    public interface OnDingdan {
        void onDingdan(int pos);
    }

    public void setOnGuiJi(OnGuiJi onGuiJi) {
        this.onGuiJi = onGuiJi;
    }

    public void setOnDingdan(OnDingdan onDingdan) {
        this.onDingdan = onDingdan;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dg_order_product_good_listview_item, parent, false);
        }
        DgOrderProductGoodBean bean = list.get(position);
        TextView kuaidino = (TextView) convertView.findViewById(R.id.kuaidino);
        TextView kuaidistate = (TextView) convertView.findViewById(R.id.kuaidistate);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        TextView guiji = (TextView) convertView.findViewById(R.id.guiji);
        TextView xaidan = (TextView) convertView.findViewById(R.id.xaidan);
        // Example: courier "SF" with code "123" gives "SF 123". No courier gives "123", and a
        // missing code leaves only the courier name and a trailing space.
        String express = bean.getWlExpressShBean() != null && bean.getWlExpressShBean().getWlExpressName() != null ? bean.getWlExpressShBean().getWlExpressName() + " " : "";
        kuaidino.setText(express + (bean.getCmCode() != null ? bean.getCmCode() : ""));
        kuaidistate.setText(bean.getStateName());
        time.setText(bean.getCreateTime());
        // A new listener is set on every bind and replaces the one on a recycled view, so a tap
        // reports the row currently shown.
        guiji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGuiJi.onGuiJi(position);
            }
        });
        // The else branch hides the button again on recycled rows that had shown it.
        if (bean.getWlGoodsNamesId() != null) {
            xaidan.setVisibility(View.VISIBLE);
            xaidan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDingdan.onDingdan(position);
                }
            });
        } else {
            xaidan.setVisibility(View.GONE);
        }
        return convertView;
    }
}
