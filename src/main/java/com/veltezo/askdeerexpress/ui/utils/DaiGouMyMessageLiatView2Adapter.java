/*
 * Renders the messages of one shopping-agent order as list rows and reuses recycled row views.
 * Each row labels the sender from sendType and colours that label, shows the time and text, and
 * loads an attached image when the bean has a file path. The image address is a fixed host prefix
 * followed by that path.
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
import com.veltezo.askdeerexpress.dao.pojo.DgOrderProductMsgBean;
import com.veltezo.askdeerexpress.utils.ImageLoaderUtils;

import java.util.List;

/**
 * 代购单的留言：发送人（客户/代购员）、时间、内容，有图片时显示图片。
 */
public class DaiGouMyMessageLiatView2Adapter extends BaseAdapter {

    private Context context;
    private List<DgOrderProductMsgBean> list;

    public DaiGouMyMessageLiatView2Adapter(Context context, List<DgOrderProductMsgBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.dai_gou_message_listview_item, parent, false);
        }
        DgOrderProductMsgBean bean = list.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        TextView neir = (TextView) convertView.findViewById(R.id.neir);
        ImageView img = (ImageView) convertView.findViewById(R.id.img);
        // 2 为代购员，其余为客户本人
        boolean daigouyuan = bean.getSendType() != null && bean.getSendType() == 2;
        String who = context.getString(daigouyuan ? R.string.dg_daigouyuan : R.string.dg_wo);
        // Example: type 2 with sendName "A" shows the agent label, a full-width colon and "A".
        // With no sendName, only the label shows.
        name.setText(bean.getSendName() != null ? who + "：" + bean.getSendName() : who);
        name.setTextColor(context.getResources().getColor(daigouyuan ? R.color.colorAccent : R.color.gray333));
        time.setText(bean.getCreateTime());
        neir.setText(bean.getMsg());
        // A null or empty fileUrl hides the image. Visibility is set on every bind because a
        // recycled row may have shown an image before.
        if (bean.getFileUrl() != null && !bean.getFileUrl().equals("")) {
            img.setVisibility(View.VISIBLE);
            ImageLoaderUtils.display(img, "http://img.example" + bean.getFileUrl(), ImageView.ScaleType.CENTER_CROP);
        } else {
            img.setVisibility(View.GONE);
        }
        return convertView;
    }
}
