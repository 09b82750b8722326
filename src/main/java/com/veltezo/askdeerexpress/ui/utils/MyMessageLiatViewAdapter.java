/*
 * Lists waybill inquiries in the message centre, each row bound from a WlFollowupMsgBean through a
 * ViewHolder kept in the view's tag. A row shows the waybill number after the order-number label,
 * the latest text or an image placeholder, the time, and an unread marker.
 */
package com.veltezo.askdeerexpress.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.WlFollowupMsgBean;

import java.util.List;

/**
 * 消息中心：每个运单咨询一行，显示运单号、最新消息、时间和未读标记。
 */
public class MyMessageLiatViewAdapter extends BaseAdapter {
    private Context context;
    private List<WlFollowupMsgBean> list;

    public MyMessageLiatViewAdapter(Context context, List<WlFollowupMsgBean> list) {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_message_listview_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.neir = (TextView) convertView.findViewById(R.id.neir);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.weidu = convertView.findViewById(R.id.weidu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WlFollowupMsgBean bean = list.get(position);
        // A null waybill number shows as the text "null" after the label.
        holder.title.setText(context.getString(R.string.dingdanhao) + ":" + bean.getWaybillNumber());
        // 只有图片的消息显示 [图片]
        holder.neir.setText(bean.getMsg() != null ? bean.getMsg() : context.getString(R.string.tupianxx));
        holder.time.setText(bean.getCreateTime());
        // Only readState 0 shows the marker; null or any other value hides it. The marker is set
        // on every bind so recycled rows do not keep it.
        holder.weidu.setVisibility(bean.getReadState() != null && bean.getReadState() == 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView neir;
        TextView time;
        View weidu;
    }
}
