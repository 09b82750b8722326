/*
 * Lists the messages inside one waybill inquiry, using a ViewHolder kept in each view's tag. Each
 * row shows the sender name coloured by sendType, the time, the text when there is any, and an
 * attached image when fileUrl is set.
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
import com.veltezo.askdeerexpress.dao.pojo.WlFollowupMsgBean;
import com.veltezo.askdeerexpress.utils.ImageLoaderUtils;

import java.util.List;

/**
 * 一个运单咨询的消息：发送人、时间、内容和可选的图片。
 */
public class MyMessageLiatView2Adapter extends BaseAdapter {
    private Context context;
    private List<WlFollowupMsgBean> list;

    public MyMessageLiatView2Adapter(Context context, List<WlFollowupMsgBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.my_message_info_listview_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.neir = (TextView) convertView.findViewById(R.id.neir);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WlFollowupMsgBean bean = list.get(position);
        // 2 = 业务员
        holder.name.setText(bean.getSendName());
        // A null sendType is treated as not 2 and gets the grey colour.
        holder.name.setTextColor(context.getResources().getColor(bean.getSendType() != null && bean.getSendType() == 2 ? R.color.colorPrimary : R.color.gray333));
        holder.time.setText(bean.getCreateTime());
        holder.neir.setText(bean.getMsg());
        // Image-only messages have a null msg, so their text view is hidden. An empty string still
        // leaves the view visible.
        holder.neir.setVisibility(bean.getMsg() != null ? View.VISIBLE : View.GONE);
        // Only null hides the image here. The path is appended to a fixed host prefix and the
        // image is scaled to fit inside the view.
        if (bean.getFileUrl() != null) {
            holder.img.setVisibility(View.VISIBLE);
            ImageLoaderUtils.display(holder.img, "http://img.example" + bean.getFileUrl(), ImageView.ScaleType.CENTER_INSIDE);
        } else {
            holder.img.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView time;
        TextView neir;
        ImageView img;
    }
}
