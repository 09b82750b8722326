/*
 * Lists tracking events, one row per status with its time text. Row 0 gets the primary colour on
 * both its text and its dot. Later rows use the gray333 colour for text and gray999 for the dot.
 * The list order is used as given, so the caller supplies the latest event first.
 */
package com.veltezo.askdeerexpress.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.WlExpressShStatuBean;

import java.util.List;

/**
 * 快递轨迹：每条状态的时间和内容，最新一条（第一条）高亮
 */
public class KuaidiGuijiListViewAdapter extends BaseAdapter {

	private Context context;
	private List<WlExpressShStatuBean> list;

	public KuaidiGuijiListViewAdapter(Context context, List<WlExpressShStatuBean> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.kuaidi_guiji_listview_item, parent, false);
		}
		TextView state = (TextView) convertView.findViewById(R.id.state);
		TextView time = (TextView) convertView.findViewById(R.id.time);
		View dot = convertView.findViewById(R.id.dot);
		state.setText(list.get(position).getStatus());
		time.setText(list.get(position).getRqTime());
		// Colours are worked out on every bind because a recycled view may previously have been
		// row 0.
		int color = context.getResources().getColor(position == 0 ? R.color.colorPrimary : R.color.gray999);
		state.setTextColor(position == 0 ? color : context.getResources().getColor(R.color.gray333));
		dot.setBackgroundColor(color);
		return convertView;
	}
}
