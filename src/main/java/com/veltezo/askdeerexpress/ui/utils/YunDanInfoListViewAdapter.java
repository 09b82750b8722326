/*
 * Shows the goods of one waybill as rows that open and close. Each row shows express name, code
 * and names, either the status text or a pay button, the freight, and a type icon. Tapping the row
 * body toggles a detail panel built from the item's goodsView strings. The open or closed state of
 * each position lives in menuVisibilities, so it survives row recycling. A shared rotate animation
 * spins the arrow while a panel is open, and pay taps go to OnZhifu with the position. show and
 * dismiss animate a view's height between 0 and a given height over 300 ms.
 */
package com.veltezo.askdeerexpress.ui.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.WlGoodsNamesBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YunDanInfoListViewAdapter extends BaseAdapter {
	private Context context; // 运行上下文
	private List<WlGoodsNamesBean> list;
	private OnZhifu payClickListener;
	/**
	 * State of the whole waybill. It is checked together with each item's payState to decide
	 * whether the pay button appears.
	 */
	private Short wlWaybillState;
	class ViewHolder {
		FrameLayout menu_layout;
		TextView name;
		TextView num;
		TextView price;
		RelativeLayout bodyLay;
		ImageView imageView;
		LinearLayout menuBody;
		ImageView xia_gray;
		Button payButton;
	}

	private LayoutInflater inflater;

	/**
	 * Maps a row position to View.GONE or View.VISIBLE for that row's detail panel.
	 */
	private Map<Integer, Integer> menuVisibilities;
	private RotateAnimation rotateAnimation; // 圆弧旋转动画

	public interface OnZhifu {
		void onZhifu(int position);
	}

	// 构造函数
	public YunDanInfoListViewAdapter(Context context,
			List<WlGoodsNamesBean> wlNameGoods,Short wlWaybillState) {
		this.context = context;
		this.list = wlNameGoods;
		this.wlWaybillState=wlWaybillState;
		this.inflater = LayoutInflater.from(context);
		
		// One animation object is shared by every row's arrow.
		rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.reverse_anim);
		menuVisibilities = new HashMap<Integer, Integer>();

		// Every index present when the adapter is built starts closed. The constructor calls
		// list.size(), so the list passed in must not be null.
		for (int i = 0; i < list.size(); i++) {
			menuVisibilities.put(i, View.GONE);
		}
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

		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.yun_dan_listview_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			holder.xia_gray = (ImageView) convertView.findViewById(R.id.xia_gray);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.bodyLay = (RelativeLayout) convertView.findViewById(R.id.bodyLay);
			holder.menuBody = (LinearLayout) convertView.findViewById(R.id.menuBody);
			holder.menu_layout = (FrameLayout) convertView.findViewById(R.id.menu_layout);
			holder.payButton = (Button) convertView.findViewById(R.id.zhifu);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// The pay button replaces the status text only when payState is 1 and the waybill state is
		// above 1. For example, payState 1 with state 2 shows pay and hides num, while state 1 or
		// a null state keeps num. Null checks come first so that no null is unboxed.
		if(list.get(position).getWlGoodsNamesFy()!=null){
		   if(list.get(position).getWlGoodsNamesFy().getPayState()!=null&&
				   list.get(position).getWlGoodsNamesFy().getPayState()==1 &&
				   wlWaybillState!=null && wlWaybillState > 1){
			   holder.payButton.setVisibility(View.VISIBLE);
			   holder.payButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					payClickListener.onZhifu(position);
				}
			});
			   holder.num.setVisibility(View.GONE);
		   }else{
			   holder.payButton.setVisibility(View.GONE);
			   holder.num.setVisibility(View.VISIBLE);
		   }
		}else{
			holder.payButton.setVisibility(View.GONE);
			holder.num.setVisibility(View.VISIBLE);
		}
		if(list.get(position).getWlGoodsNamesFy()!=null){
		   if(list.get(position).getWlGoodsNamesFy().getZgys()!=null){
			   // The freight text is the label, a colon, zgys, and then the currency name with no
			   // space between them. Other cases clear the text, so a recycled row does not keep
			   // an earlier price.
			   holder.price.setText(context.getString(R.string.yunfei2)+":"+list.get(position).getWlGoodsNamesFy().getZgys().toString()+list.get(position).getWlGoodsNamesFy().getCurrencyName());
		   }else{
			   holder.price.setText("");
		   }
		}else{
			holder.price.setText("");
		}

		// The panel is restored from the map, not from the recycled view's own visibility.
		// clearAnimation before startAnimation restarts the arrow spin for the new binding.
		if (menuVisibilities.get(position) == View.GONE) {
			holder.menu_layout.setVisibility(View.GONE);

			holder.xia_gray.clearAnimation();
		} else {
			holder.menu_layout.setVisibility(View.VISIBLE);

			holder.xia_gray.clearAnimation();
			holder.xia_gray.startAnimation(rotateAnimation);
		}
		// State is compared as the string "0". A match gives a gray body, and anything else,
		// including null, gives white.
		if(list.get(position).getState()!=null&&list.get(position).getState().equals("0")){
			holder.bodyLay.setBackgroundColor(context.getResources().getColor(R.color.gray));
		}
		else{
			holder.bodyLay.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		holder.name.setText( list.get(position).getWlExpressName()+","+list.get(position).getCmCode() + "," + list.get(position).getNames());
		holder.num.setText(list.get(position).getStateMsg());
		// ntype 1 sets the kuaidi icon and 2 sets the baoguo icon. Any other value leaves the
		// ImageView's image as it is.
		if (list.get(position).getNtype()==1) {
			holder.imageView.setImageResource(R.drawable.kuaidi);
		}else if (list.get(position).getNtype()==2) {
	
			holder.imageView.setImageResource(R.drawable.baoguo);
		}
		
		// The detail panel is emptied and rebuilt on every bind, so lines from another position
		// never pile up in a recycled row.
		holder.menuBody.removeAllViews();
		
		if(list.get(position).getGoodsView()!=null){
			for (int i = 0; i < list.get(position).getGoodsView().length; i++) {
				// Entries are paired, and each even index makes one line view with entry i in
				// text1 and entry i+1 in text2. For example, 5 entries make 3 lines, and the last
				// one fills only text1.
				if(i % 2 == 0){
					View view = View.inflate(context, R.layout.yun_dan_info_lsitview_zhi, null);
					TextView text1 = (TextView) view.findViewById(R.id.text1);
					if(list.get(position).getGoodsView()[i].contains(":")){
						// The split is at the first colon. The label is the text before it, and
						// the value keeps the colon. For example, "Weight:2kg" gives "Weight" and
						// ":2kg", which fill the xfduoxz format before HTML parsing.
						String label = list.get(position).getGoodsView()[i].substring(0, list.get(position).getGoodsView()[i].indexOf(":"));
						String value = list.get(position).getGoodsView()[i].substring(list.get(position).getGoodsView()[i].indexOf(":"), list.get(position).getGoodsView()[i].length());
						text1.setText(Html.fromHtml(String.format(context.getString(R.string.xfduoxz),label,value)));
					}else {
						text1.setText(list.get(position).getGoodsView()[i]);
					}
					// Needed when the array length is odd, so that i+1 never goes past the last
					// entry.
					if(i < list.get(position).getGoodsView().length-1){
						TextView text2 = (TextView) view.findViewById(R.id.text2);
						if(list.get(position).getGoodsView()[i+1].contains(":")){
							String label2 = list.get(position).getGoodsView()[i + 1].substring(0, list.get(position).getGoodsView()[i + 1].indexOf(":"));
							String value2 = list.get(position).getGoodsView()[i + 1].substring(list.get(position).getGoodsView()[i + 1].indexOf(":"), list.get(position).getGoodsView()[i + 1].length());
							text2.setText(Html.fromHtml(String.format(context.getString(R.string.xfduoxz),label2,""+value2)));
						}else{
							text2.setText(list.get(position).getGoodsView()[i + 1]);
						}
					}
					holder.menuBody.addView(view);
				}
			}
		
		}

		// The toggle reads the live panel visibility and writes the new value to the map, so later
		// rebinds of this position match. Opening starts the arrow animation, and closing clears
		// it.
		holder.bodyLay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (holder.menu_layout.getVisibility() == View.GONE) {

					holder.menu_layout.setVisibility(View.VISIBLE);
					menuVisibilities.put(position, View.VISIBLE);
					 holder.xia_gray.startAnimation(rotateAnimation);
				} else {
					holder.menu_layout.setVisibility(View.GONE);
					menuVisibilities.put(position, View.GONE);
					holder.xia_gray.clearAnimation();
				}

			}
		});

		return convertView;
	}

	public OnZhifu getOnZhifu() {
		return payClickListener;
	}

	public void setOnZhifu(OnZhifu payClickListener) {
		this.payClickListener = payClickListener;
	}
	/**
	 * The view is made visible first, then grown from 0 to layoutHeight over 300 ms. Each frame
	 * writes the height and sets the layout params again so that a new layout is requested.
	 */
	public void show(final View v, final int layoutHeight) {
		v.setVisibility(View.VISIBLE);

		ValueAnimator va = ValueAnimator.ofInt(0, layoutHeight);
		// 设置时长
		va.setDuration(300);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int currentHeight = (Integer) animation.getAnimatedValue();

				v.getLayoutParams().height = currentHeight;
				v.setLayoutParams(v.getLayoutParams());
			}
		});
		va.start();
	}

	public void dismiss(final View v, final int layoutHeight) {

		ValueAnimator va = ValueAnimator.ofInt(layoutHeight, 0);

		va.setDuration(300);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int currentHeight = (Integer) animation.getAnimatedValue();

				// The view is hidden only at the final 0 frame, so the shrink stays visible the
				// whole time.
				if(currentHeight==0){
					v.setVisibility(View.GONE);
				}
				v.getLayoutParams().height = currentHeight;
				v.setLayoutParams(v.getLayoutParams());
			}
		});
		va.start();

	}
}
