/*
 * Binds each goods entry of a waybill to a row with the entry's code, start and end warehouse
 * names, status message and a track button. Rows are recycled: the first inflation caches the
 * child views in a ViewHolder stored as the view's tag, and later calls reuse it. Pressing track
 * passes the row position to the onGuiji listener set through setOnGuiji.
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
import com.veltezo.askdeerexpress.dao.pojo.WlGoodsNamesBean;

import java.util.List;

/**
 * 运单货物列表适配器
 * 
 */
public class WlGoodsNamesListViewAdapter extends BaseAdapter {

	private Context context; // 运行上下文
	private List<WlGoodsNamesBean> list;
	private onGuiji trackListener;

	// 构造函数
	public WlGoodsNamesListViewAdapter(Context context, List<WlGoodsNamesBean> list) {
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
		ViewHolder holder;

		// With no recycled view, the row is inflated and its holder is built once. Otherwise the
		// holder comes back from the tag, so findViewById runs only once per inflated row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.wlgoodsnames_listview_item, null);
			holder.ecang = (TextView) convertView.findViewById(R.id.ecang);
			holder.orderid = (TextView) convertView.findViewById(R.id.orderid);
			holder.scang = (TextView) convertView.findViewById(R.id.scang);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			holder.trackButton = (Button) convertView.findViewById(R.id.guiji);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each label is a string resource followed by a full-width colon and then the field value.
		holder.orderid.setText(context.getString(R.string.pleaseinputydh) + "：" + list.get(position).getCmCode());
		holder.scang.setText(list.get(position).getShWarehouseName());
		holder.ecang.setText(list.get(position).getEndWarehouseName());
		holder.state.setText(context.getString(R.string.zhuangtai) + "：" + list.get(position).getStateMsg());

		// A new listener is attached on each bind and replaces the one from the row's previous
		// position, so a recycled button reports the position it now shows.
		holder.trackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// trackListener is read when the button is clicked, not when the row is bound, so
				// setOnGuiji also takes effect for rows that are already on screen.
				trackListener.guiji(position);
			}
		});

		return convertView;
	}

	/**
	 * Holds the child views found at inflation so that rebinding only sets their text.
	 */
	public class ViewHolder {
		TextView orderid;
		TextView scang;
		TextView ecang;
		TextView state;
		Button trackButton;
	}

	public onGuiji getOnGuiji() {
		return trackListener;
	}

	public void setOnGuiji(onGuiji trackListener) {
		this.trackListener = trackListener;
	}

	public interface onGuiji {

		public void guiji(int position);

	}
}
