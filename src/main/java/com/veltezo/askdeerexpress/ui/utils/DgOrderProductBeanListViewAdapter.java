/*
 * Binds a list of DgOrderProductBean orders to recycled list rows, each showing order number,
 * state, product link, image, quantity and spec, customer note, an unread-message count and an
 * optional price line. getView reuses the ViewHolder stored in a row's tag, so it rewrites every
 * field on every bind and nothing from an earlier row is left behind. A tap on the bottom bar is
 * passed to the OnZhiXun callback with the row position. That callback is set through setOnZhiXun
 * and is read only when the tap happens.
 */
package com.veltezo.askdeerexpress.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.DgOrderProductBean;
import com.veltezo.askdeerexpress.ui.utils.view.BottomBarView;
import com.veltezo.askdeerexpress.utils.ImageLoaderUtils;

import java.util.List;

public class DgOrderProductBeanListViewAdapter extends BaseAdapter {
    private Context context;
    private List<DgOrderProductBean> list;

    private OnZhiXun onZhiXun;

    public DgOrderProductBeanListViewAdapter(Context context, List<DgOrderProductBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // An empty list and a null list both report zero rows, so getView is never asked for a
        // position in either case.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list, and otherwise the bean at that position.
        return list != null && list.size() > 0 ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // The views are inflated and looked up only the first time a row view is made. Later binds
        // read the ViewHolder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.dao_gou_listview_item, null);
            viewHolder.daigouno = (TextView) convertView.findViewById(R.id.daigouno);
            viewHolder.state = (TextView) convertView.findViewById(R.id.state);
            viewHolder.lianjie = (TextView) convertView.findViewById(R.id.lianjie);
            viewHolder.guige = (TextView) convertView.findViewById(R.id.guige);
            viewHolder.jiage = (TextView) convertView.findViewById(R.id.jiage);
            viewHolder.beizhu = (TextView) convertView.findViewById(R.id.beizhu);

            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);

            viewHolder.bottomber = (BottomBarView) convertView.findViewById(R.id.bottomber);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.daigouno.setText(context.getString(R.string.daigouno) + "：" + list.get(position).getOrderNo());
        viewHolder.state.setText(list.get(position).getStateName());
        viewHolder.lianjie.setText(list.get(position).getProductUrl());

        ImageLoaderUtils.display(viewHolder.img, "http://images.example" + list.get(position).getGgImg(), ImageView.ScaleType.CENTER_INSIDE);

        // The quantity part is always shown. The spec part is added only when getGgDesc is
        // non-null. For example, a quantity of 2 with a null desc gives the quantity label, "：2"
        // and two trailing spaces.
        viewHolder.guige.setText(context.getString(R.string.shulinag) + "：" + list.get(position).getGgSl() + "  " + (list.get(position).getGgDesc() != null ? (context.getString(R.string.guige) + "：" + list.get(position).getGgDesc()) : ""));

        // When getHyMsg is null, only the label and colon are shown, never the text "null".
        viewHolder.beizhu.setText(context.getString(R.string.kehubeiz) + "：" + (list.get(position).getHyMsg() != null ? list.get(position).getHyMsg() : ""));


        // A null or non-positive unread count is passed as 0. This also resets the count that a
        // recycled row may still show from its previous item.
        if (list.get(position).getNoReadCount() != null && list.get(position).getNoReadCount() > 0) {

            viewHolder.bottomber.setMessageCount(list.get(position).getNoReadCount());
        } else {
            viewHolder.bottomber.setMessageCount(0);
        }

        // A new listener is attached on each bind, so a recycled row reports its current position
        // and not the one it was first made for.
        viewHolder.bottomber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                onZhiXun.zhiXun(position);

            }
        });

        // price line is shown only when the goods price or the service fee is positive
        if ((list.get(position).getPayMoney() != null && list.get(position).getPayMoney().doubleValue() > 0.0)
                || (list.get(position).getPayMoneyFwf() != null && list.get(position).getPayMoneyFwf().doubleValue() > 0.0)) {
            // Each amount is added only when it is non-null, even if it is zero. For example, a
            // price of 0 and a service fee of 3 make the line visible, and it shows the price part
            // with ￥0 followed by the fee part with ￥3.
            viewHolder.jiage.setVisibility(View.VISIBLE);
            viewHolder.jiage.setText("" +

                    (list.get(position).getPayMoney() != null ? (context.getString(R.string.jiage) + "：￥" + list.get(position).getPayMoney().toString() + "  ") : "") +

                    (list.get(position).getPayMoneyFwf() != null ? (context.getString(R.string.dianfjefuf) + "：￥" + list.get(position).getPayMoneyFwf().toString()) : ""));
        } else {

            // The line is hidden rather than cleared. This hides any price left from a recycled
            // row.
            viewHolder.jiage.setVisibility(View.GONE);
        }


        return convertView;
    }


    private class ViewHolder {
        TextView daigouno;
        TextView state;
        TextView lianjie;
        TextView guige;
        TextView jiage;
        TextView beizhu;
        ImageView img;

        BottomBarView bottomber;

    }

    public OnZhiXun getOnZhiXun() {
        return onZhiXun;
    }

    public void setOnZhiXun(OnZhiXun onZhiXun) {
        this.onZhiXun = onZhiXun;
    }

    public interface OnZhiXun {
        void zhiXun(int position);
    }
}
