/*
 * Lays out waybills as a flat list of three row kinds, chosen per item by getListViewType: a title
 * row with time, number, count and route; body rows with one goods entry each; and a footer row
 * with action buttons. getView inflates a layout and caches a ViewHolder for each kind, fills the
 * row, and connects its clicks to one of seven listener interfaces, each called back with the
 * adapter position. The item's state, jsState and jjState decide which footer buttons appear.
 * Listeners come through setters and are looked up only when a click happens.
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
import com.veltezo.askdeerexpress.dao.pojo.WlWaybillBean;
import com.veltezo.askdeerexpress.ui.utils.view.BottomBarView;

import java.util.List;

/**
 * 运单列表选择ListViewAdapter
 * 
 */
public class WlWaybillListViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context; // 运行上下文
	private List<WlWaybillBean> list;
	private Zhifu payListener;
	private Bianji editListener;
	private OnBody bodyClickListener;
	private Xiadan placeOrderListener;
	private Zhix consultListener;
	private bgGuiji bgTrackListener;
	private ddGuiji orderTrackListener;

	// 定义三种布局的标志(一定要按顺序 )
	final int TYPE_1 = 0;// title
	/**
	 * The three values must stay 0, 1 and 2, because getItemViewType must return a number from 0
	 * to getViewTypeCount() - 1. The list view uses these numbers to hand back only recycled rows
	 * of the same kind.
	 */
	final int TYPE_2 = 1;// body
	final int TYPE_3 = 2;// footer

	// 为运单列表各个view创建ViewHolder
	// title
	public class ViewHolder1 {
		TextView time;
		TextView num;
		TextView qudao;
		TextView state;
		TextView ordernum;
	}

	// body
	public class ViewHolder2 {
		TextView kuaidino;
		TextView kuaidistate;
		Button trackButton;
	}

	// footer
	public class ViewHolder3 {
		BottomBarView consultBar;
		Button orderButton;
		Button payButton;
		Button trackButton;
		Button editButton;

	}

	// 构造函数
	public WlWaybillListViewAdapter(Context context, List<WlWaybillBean> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	// 判断布局类型 必须重写 //和 int TYPE_1 = 0等 的顺序一致
	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType can return.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// listViewType 0 maps to the title layout, 1 to the footer (TYPE_3), and any other value
		// to a body row. For example, 2 or 5 both give TYPE_2.
		if (list.get(position).getListViewType() == 0) {
			return TYPE_1;
		} else if (list.get(position).getListViewType() == 1) {
			return TYPE_3;
		} else {
			return TYPE_2;
		}
	}

	@Override
	public int getCount() {
		// A null or empty list counts as zero rows.
		if (list != null && list.size() > 0) {
			return list.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (list != null && list.size() > 0) {
			return list.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder1 viewHolder1 = null;
		ViewHolder2 viewHolder2 = null;
		ViewHolder3 viewHolder3 = null;

		// The type is worked out once and drives both the holder switch and the fill switch.
		// Because a convertView always has the same type, the tag casts match.
		int type = getItemViewType(position);

		// 没有缓存时,专门为每一项缓存找一个ViewHolder
		if (convertView == null) {
			switch (type) {
			// 加载布局
			case TYPE_1:
				// Passing parent with attach false gives the row layout params from the ListView
				// without adding it to the list.
				convertView = inflater.inflate(R.layout.wlwaybill_listview_item1, parent, false);
				viewHolder1 = new ViewHolder1();
				viewHolder1.ordernum = (TextView) convertView.findViewById(R.id.ordernum);
				viewHolder1.state = (TextView) convertView.findViewById(R.id.state);
				viewHolder1.time = (TextView) convertView.findViewById(R.id.time);
				viewHolder1.num = (TextView) convertView.findViewById(R.id.num);
				viewHolder1.qudao = (TextView) convertView.findViewById(R.id.qudao);

				convertView.setTag(viewHolder1);
				break;
			case TYPE_2:
				convertView = inflater.inflate(R.layout.wlwaybill_listview_item2, parent, false);
				viewHolder2 = new ViewHolder2();

				viewHolder2.kuaidino = (TextView) convertView.findViewById(R.id.kuaidino);
				viewHolder2.kuaidistate = (TextView) convertView.findViewById(R.id.kuaidistate);
				viewHolder2.trackButton = (Button) convertView.findViewById(R.id.guiij);

				convertView.setTag(viewHolder2);
				break;

			case TYPE_3:
				convertView = inflater.inflate(R.layout.wlwaybill_listview_item3, parent, false);
				viewHolder3 = new ViewHolder3();

				viewHolder3.payButton = (Button) convertView.findViewById(R.id.zhifu);
				viewHolder3.consultBar = (BottomBarView) convertView.findViewById(R.id.bottomber);
				viewHolder3.trackButton = (Button) convertView.findViewById(R.id.chakangj);
				viewHolder3.editButton = (Button) convertView.findViewById(R.id.bianji);
				viewHolder3.orderButton = (Button) convertView.findViewById(R.id.xaidan);

				convertView.setTag(viewHolder3);
				break;
			}

		} else {
			switch (type) {
			case TYPE_1:
				viewHolder1 = (ViewHolder1) convertView.getTag();
				break;
			case TYPE_2:
				viewHolder2 = (ViewHolder2) convertView.getTag();
				break;
			case TYPE_3:
				viewHolder3 = (ViewHolder3) convertView.getTag();
				break;
			}

		}
		// 填充数据
		switch (type) {
		case TYPE_1:
			viewHolder1.time.setText(context.getString(R.string.shijian) + "：" + list.get(position).getCreateTime());
			viewHolder1.state.setText(list.get(position).getStateName());
			viewHolder1.ordernum.setText("NO：" + list.get(position).getWaybillNumber());

			// A waybill with no goods list shows a count of 0.
			if(list.get(position).getWlGoodsNames()!=null){
				viewHolder1.num.setText(context.getString(R.string.shil) + "："
						+ list.get(position).getWlGoodsNames().size());
			}else{
				viewHolder1.num.setText(context.getString(R.string.shil) + "：0");
			}
			// The route shows as start warehouse, then an arrow, then end warehouse, both from
			// getWlWaybillYsgh.
			viewHolder1.qudao.setText(list.get(position).getWlWaybillYsgh().getStartWarehouseName() + "-->"
					+ list.get(position).getWlWaybillYsgh().getEndWarehouseName());

			// 主体点击
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					bodyClickListener.onBody(position);

				}
			});

			break;
		case TYPE_2:
			// 快递的Title

			viewHolder2.kuaidino.setText(
					list.get(position).getWlGoodsNamesBean().getCmCode() + "," + list.get(position).getWlGoodsNamesBean().getNames());
			viewHolder2.kuaidistate.setText(list.get(position).getWlGoodsNamesBean().getStateMsg());
			// Tracking from a body row goes to bgTrackListener, and the footer's track button uses
			// orderTrackListener. Both have an onGuiji method, but each is set through its own
			// setter.
			viewHolder2.trackButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					bgTrackListener.onGuiji(position);
				}
			});

			// 主体点击
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					bodyClickListener.onBody(position);

				}
			});

			break;

		case TYPE_3:

			// 判断是否显示付款按钮
			if (list.get(position).getWlFyWaybill().getJsState() < 3 && list.get(position).getState()>7) {
				viewHolder3.payButton.setVisibility(View.VISIBLE);
				viewHolder3.payButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						payListener.zhifu(position);

					}
				});
			} else {
				viewHolder3.payButton.setVisibility(View.GONE);
			}

			// 咨询未读数
			viewHolder3.consultBar.setMessageCount(list.get(position).getFmNoReadCount());

			viewHolder3.consultBar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					consultListener.zhix(position);

				}
			});

			// 是否显示查看轨迹按钮
			if (list.get(position).getState() > 1) {
				viewHolder3.trackButton.setVisibility(View.VISIBLE);
				viewHolder3.trackButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						orderTrackListener.onGuiji(position);

					}
				});
			} else {
				viewHolder3.trackButton.setVisibility(View.GONE);
			}

			// 是否显示编辑按钮
			if (list.get(position).getState() < 2) {
				viewHolder3.editButton.setVisibility(View.VISIBLE);
				viewHolder3.editButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						editListener.bianji(position);

					}
				});
			} else {
				viewHolder3.editButton.setVisibility(View.GONE);
			}

			// 已保存未下单（jjState 0）时显示下单按钮
			if (list.get(position).getState() < 2 && list.get(position).getJjState() != null && list.get(position).getJjState() == 0) {
				viewHolder3.orderButton.setVisibility(View.VISIBLE);
				viewHolder3.orderButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						placeOrderListener.xiadan(position);
					}
				});
			} else {
				viewHolder3.orderButton.setVisibility(View.GONE);
			}
			break;
		}

		return convertView;
	}

	public Zhifu getZhifu() {
		return payListener;
	}

	public void setZhifu(Zhifu payListener) {
		this.payListener = payListener;
	}

	public Bianji getBianji() {
		return editListener;
	}

	public void setBianji(Bianji editListener) {
		this.editListener = editListener;
	}

	public OnBody getOnBody() {
		return bodyClickListener;
	}

	public void setOnBody(OnBody bodyClickListener) {
		this.bodyClickListener = bodyClickListener;
	}

	public Xiadan getXiadan() {
		return placeOrderListener;
	}

	public void setXiadan(Xiadan placeOrderListener) {
		this.placeOrderListener = placeOrderListener;
	}

	public Zhix getZhix() {
		return consultListener;
	}

	public void setZhix(Zhix consultListener) {
		this.consultListener = consultListener;
	}

	public void setBgGuiji(bgGuiji bgTrackListener) {
		this.bgTrackListener = bgTrackListener;
	}
	
	public void setDdGuiji(ddGuiji orderTrackListener) {
		this.orderTrackListener = orderTrackListener;
	}

	/**
	 * bgGuiji serves body-row tracking and ddGuiji serves footer tracking. Each has its own field
	 * and setter.
	 */
	public interface bgGuiji {
		void onGuiji(int position);
	}
	
	public interface ddGuiji {
		void onGuiji(int position);
	}

	public interface Zhifu {
		void zhifu(int position);
	}

	public interface Bianji {
		void bianji(int position);
	}

	public interface OnBody {
		void onBody(int position);
	}

	public interface Xiadan {
		void xiadan(int position);
	}

	public interface Zhix {
		void zhix(int position);
	}

}
