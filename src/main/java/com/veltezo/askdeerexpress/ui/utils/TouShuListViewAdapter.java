/*
 * Binds XzProposalBean entries to recycled list rows. Each row shows the entry's message and time,
 * up to four images, and an optional reply block. The ViewHolder stored in the tag is reused, so
 * every bind must explicitly set, hide or clear each part; otherwise a recycled row would keep
 * content from its previous entry. The image row depends on the four image paths, and the reply
 * block depends on getRtMsg.
 */
package com.veltezo.askdeerexpress.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.XzProposalBean;
import com.veltezo.askdeerexpress.utils.ImageLoaderUtils;

import java.util.List;

public class TouShuListViewAdapter extends BaseAdapter {
    private Context context;
    private List<XzProposalBean> list;

    public TouShuListViewAdapter(Context context, List<XzProposalBean> list) {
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
        ViewHolder viewHolder = null;
        // The row views are inflated and looked up only for a new row. Recycled rows get their
        // ViewHolder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tou_shu_listview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.neir = (TextView) convertView.findViewById(R.id.neir);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);

            viewHolder.img1 = (ImageView) convertView.findViewById(R.id.img1);
            viewHolder.img2 = (ImageView) convertView.findViewById(R.id.img2);
            viewHolder.img3 = (ImageView) convertView.findViewById(R.id.img3);
            viewHolder.img4 = (ImageView) convertView.findViewById(R.id.img4);

            viewHolder.imgLay = (LinearLayout) convertView.findViewById(R.id.imgLay);

            viewHolder.fktitle = (TextView) convertView.findViewById(R.id.fktitle);
            viewHolder.fkneir = (TextView) convertView.findViewById(R.id.fkneir);
            viewHolder.fktime = (TextView) convertView.findViewById(R.id.fktime);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The message and time are set on every bind, with no null check.
        viewHolder.neir.setText(list.get(position).getTsMsg());
        viewHolder.time.setText(list.get(position).getTsTime());

        // The whole image row is hidden only when all four paths are null. For example, if only
        // img1 has a path, the row is shown, img1 is loaded, and img2 to img4 are cleared.
        if (list.get(position).getImg1() == null && list.get(position).getImg2() == null && list.get(position).getImg3() == null && list.get(position).getImg4() == null) {
            viewHolder.imgLay.setVisibility(View.GONE);
        } else {
            viewHolder.imgLay.setVisibility(View.VISIBLE);
            // Each image is loaded only when its own path is non-null; the path is appended to a
            // fixed host prefix. A slot with no path is cleared, so a recycled row keeps no image.
            if (list.get(position).getImg1() != null) {

                ImageLoaderUtils.display(viewHolder.img1, "http://images.example" + list.get(position).getImg1(), ImageView.ScaleType.CENTER_INSIDE);
            } else {
                viewHolder.img1.setImageDrawable(null);
            }
            if (list.get(position).getImg2() != null) {

                ImageLoaderUtils.display(viewHolder.img2, "http://images.example" + list.get(position).getImg2(), ImageView.ScaleType.CENTER_INSIDE);
            } else {
                viewHolder.img2.setImageDrawable(null);
            }
            if (list.get(position).getImg3() != null) {

                ImageLoaderUtils.display(viewHolder.img3, "http://images.example" + list.get(position).getImg3(), ImageView.ScaleType.CENTER_INSIDE);
            } else {
                viewHolder.img3.setImageDrawable(null);
            }
            if (list.get(position).getImg4() != null) {

                ImageLoaderUtils.display(viewHolder.img4, "http://images.example" + list.get(position).getImg4(), ImageView.ScaleType.CENTER_INSIDE);
            } else {
                viewHolder.img4.setImageDrawable(null);
            }
        }


        // The reply block appears only when the reply message is non-null. Its title keeps the
        // layout's own text, and only the reply message and its last time are filled in.
        if (list.get(position).getRtMsg() != null) {
            viewHolder.fktitle.setVisibility(View.VISIBLE);
            viewHolder.fkneir.setVisibility(View.VISIBLE);
            viewHolder.fktime.setVisibility(View.VISIBLE);
            viewHolder.fkneir.setText(list.get(position).getRtMsg());
            viewHolder.fktime.setText(list.get(position).getRtLastTime());
        } else {
            // All three reply views are hidden together, so a recycled row never shows a reply
            // title without its content.
            viewHolder.fktitle.setVisibility(View.GONE);
            viewHolder.fkneir.setVisibility(View.GONE);
            viewHolder.fktime.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the views of one row so binds avoid findViewById. It has the message, the time, four
     * image slots with their container, and three reply views.
     */
    public class ViewHolder {
        TextView neir;
        TextView time;

        ImageView img1;
        ImageView img2;
        ImageView img3;
        ImageView img4;

        LinearLayout imgLay;

        TextView fktitle;
        TextView fkneir;
        TextView fktime;
    }
}
