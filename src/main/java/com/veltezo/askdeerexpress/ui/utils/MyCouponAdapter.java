/*
 * Binds the user's coupons to list rows through a ViewHolder kept in each view's tag. Each row
 * shows the promotion title and value from the linked product bean, a used-or-received time, and
 * the state name. A use button appears only for state 1. The value text comes from jiage, and the
 * button passes the row position to the onClickSy listener set by the caller.
 */
package com.veltezo.askdeerexpress.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.WlCouponProductBean;
import com.veltezo.askdeerexpress.dao.pojo.WlCouponsBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 我的优惠券ListViewAdapter：未使用（state 1）的券可“立即使用”
 */
public class MyCouponAdapter extends BaseAdapter {
    private Context context;
    private List<WlCouponsBean> list;
    private onClickSy onClickSy;

    public MyCouponAdapter(Context context, List<WlCouponsBean> list) {
        this.context = context;
        this.list = list;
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
        ViewHolder v;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_coupon_listview_item, null);
            v = new ViewHolder();
            v.name = (TextView) convertView.findViewById(R.id.name);
            v.jiage = (TextView) convertView.findViewById(R.id.jiage);
            v.time = (TextView) convertView.findViewById(R.id.time);
            v.state = (TextView) convertView.findViewById(R.id.state);
            v.button = (Button) convertView.findViewById(R.id.button);
            convertView.setTag(v);
        } else {
            v = (ViewHolder) convertView.getTag();
        }
        WlCouponsBean c = list.get(position);
        WlCouponProductBean p = c.getWlCouponProductBean();
        // A coupon without a product bean shows a blank title and a blank value.
        v.name.setText(p != null ? p.getPromotionTitle() : "");
        v.jiage.setText(p != null ? jiage(p) : "");
        // 已使用的显示使用时间，其余显示领取时间
        boolean used = c.getUseTime() != null;
        // The chosen string resource takes the chosen time as its format argument.
        v.time.setText(context.getString(used ? R.string.shiyongsj : R.string.lingqusj, used ? c.getUseTime() : c.getCreateTime()));
        v.state.setText(c.getStateName());
        // A null state hides the button. Visibility is reset on every bind so a recycled row never
        // keeps a button it showed before.
        v.button.setVisibility(c.getState() != null && c.getState() == 1 ? View.VISIBLE : View.GONE);
        v.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSy.onClick(position);
            }
        });
        return convertView;
    }

    /*折扣（discountType 1，百分比）或立减金额*/
    private String jiage(WlCouponProductBean p) {
        // Without a discount value the result is empty. For type 1 the discount is divided by ten
        // and its trailing zeros are dropped, so 85 gives 8.5 and 80 gives 8. Otherwise the
        // discount is a yuan amount, with a dollar part added only when positive, so 20 and 3.00
        // give "¥20 / $3".
        if (p.getDiscount() == null) {
            return "";
        }
        if (p.getDiscountType() != null && p.getDiscountType() == 1) {
            return context.getString(R.string.zhekou, p.getDiscount().divide(BigDecimal.TEN).stripTrailingZeros().toPlainString());
        }
        String usd = p.getDiscountUSD() != null && p.getDiscountUSD().signum() > 0 ? " / $" + p.getDiscountUSD().stripTrailingZeros().toPlainString() : "";
        return "¥" + p.getDiscount().stripTrailingZeros().toPlainString() + usd;
    }

    public void setOnClickSy(MyCouponAdapter.onClickSy onClickSy) {
        this.onClickSy = onClickSy;
    }

    public interface onClickSy {
        void onClick(int pos);
    }

    class ViewHolder {
        TextView name;
        TextView jiage;
        TextView time;
        TextView state;
        Button button;
    }
}
