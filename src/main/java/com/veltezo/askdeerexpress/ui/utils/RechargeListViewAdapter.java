/*
 * Binds balance-change records to list rows. getView reuses a recycled row or inflates a new one,
 * then fills in the title, the signed amount, the time and a note that can carry the waybill
 * number. The constructor keeps the caller's list itself, so the caller changes that list and then
 * calls notifyDataSetChanged.
 */
package com.veltezo.askdeerexpress.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.HyUserGoldBean;

import java.util.List;

/**
 * 余额明细列表：类型、变动金额（带正负号）、时间、说明（有运单号时附上）。
 */
public class RechargeListViewAdapter extends BaseAdapter {

	private Context context;
	private List<HyUserGoldBean> list;

	public RechargeListViewAdapter(Context context, List<HyUserGoldBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows as zero rows, so getView is never asked for a position.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.recharge_listview_item, parent, false);
		}
		HyUserGoldBean bean = list.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.title);
		TextView price = (TextView) convertView.findViewById(R.id.price);
		TextView time = (TextView) convertView.findViewById(R.id.time);
		TextView neir = (TextView) convertView.findViewById(R.id.neir);
		title.setText(bean.getDoTypeName());
		if (bean.getValue() != null) {
			// Only positive values get a "+". Negative values already carry "-", and zero shows
			// bare: 5.00 becomes "+5.00", -3.5 stays "-3.5" and 0 stays "0". toPlainString avoids
			// exponent forms such as 1E+3.
			price.setText((bean.getValue().signum() > 0 ? "+" : "") + bean.getValue().toPlainString());
		} else {
			price.setText("");
		}
		time.setText(bean.getDoTime());
		String msg = bean.getMsg() != null ? bean.getMsg() : "";
		if (bean.getWaybillNumber() != null && !bean.getWaybillNumber().equals("")) {
			// The two-space separator goes in only when there is a message, so a record with no
			// msg shows just the label, "：" and the waybill number.
			msg = msg + (msg.equals("") ? "" : "  ") + context.getString(R.string.pleaseinputydh) + "：" + bean.getWaybillNumber();
		}
		neir.setText(msg);
		return convertView;
	}
}
