/*
 * A single-choice coupon list: each row shows a coupon's promotion title next to a radio button.
 * Tapping a row records its position in selectedPosition, redraws the list so only that row is
 * checked, and passes the position to the Xzyh listener. getXz and setXz read or preset the
 * selection, with -1 meaning no row is chosen.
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
import com.veltezo.askdeerexpress.dao.pojo.WlCouponsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付快递的优惠券选择ListViewAdapter
 * 
 */
public class WlCouponsBeanPayListViewAdapter extends BaseAdapter {

	private Context context; // 运行上下文
	private List<WlCouponsBean> list = new ArrayList<WlCouponsBean>();

	private Xzyh listener;

	private LayoutInflater inflater; // 视图容器
	/**
	 * -1 is never a row index, so no radio starts checked until a row is tapped or setXz gives a
	 * position.
	 */
	private int selectedPosition = -1;// 选中的位置

	public int getXz() {
		return selectedPosition;
	}

	public void setXz(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public WlCouponsBeanPayListViewAdapter(Context context, List<WlCouponsBean> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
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

		// A new row is inflated on every call and convertView is not reused, so no checked state
		// or listener carries over from another position.
		convertView = inflater.inflate(R.layout.ji_kuai_di_qd_item, null);
		RadioButton checkBox = (RadioButton) convertView.findViewById(R.id.checkBox);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		// The checked state comes only from selectedPosition, so every redraw leaves at most one
		// radio on.
		if (selectedPosition == position) {
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
		}

		name.setText(list.get(position).getWlCouponProductBean().getPromotionTitle());
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// notifyDataSetChanged rebinds the visible rows, so the old choice is unchecked.
				// For example, tapping row 2 after row 0 sets selectedPosition to 2, and row 0
				// redraws unchecked.
				selectedPosition = position;
				notifyDataSetChanged();
				
				// The listener given to setXzyh is called after the redraw is requested, with the
				// tapped position.
				listener.oncl(position);
			}
		});

		return convertView;
	}

	public Xzyh getXzyh() {
		return listener;
	}

	public void setXzyh(Xzyh listener) {
		this.listener = listener;
	}

	public interface Xzyh {

		void oncl(int position);
	}

}
