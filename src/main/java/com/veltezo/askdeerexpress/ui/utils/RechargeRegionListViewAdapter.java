/*
 * Single-choice region list. xz holds the chosen position, each row's radio button is checked only
 * when its position equals xz, and tapping a row stores that position and redraws the list so the
 * old choice clears. Callers read the choice through getXz or preset it with setXz.
 */
package com.veltezo.askdeerexpress.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.SysRegion;

import java.util.List;

/**
 * 充值时选择国家/地区的单选列表，xz 为选中的位置。
 */
public class RechargeRegionListViewAdapter extends BaseAdapter {

	private Context context;
	private List<SysRegion> list;
	/**
	 * -1 matches no position, so no row starts checked until setXz or a tap.
	 */
	private int xz = -1;

	public RechargeRegionListViewAdapter(Context context, List<SysRegion> list) {
		this.context = context;
		this.list = list;
	}

	public int getXz() {
		return xz;
	}

	public void setXz(int xz) {
		this.xz = xz;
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
		// A new row is inflated on every call, without reusing convertView, so each row gets its
		// own listener and checked state.
		convertView = LayoutInflater.from(context).inflate(R.layout.recharge_region_listview_item, null);
		RadioButton checkBox = (RadioButton) convertView.findViewById(R.id.checkBox);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		checkBox.setChecked(xz == position);
		name.setText(list.get(position).getRegionName());
		// The listener captures position, which is why the parameter is final.
		// notifyDataSetChanged rebinds every visible row against the new xz, which unchecks the
		// old row.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				xz = position;
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
