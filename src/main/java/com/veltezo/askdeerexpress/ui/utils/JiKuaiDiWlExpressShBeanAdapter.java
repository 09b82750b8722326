/*
 * Lists WlExpressShBean entries as rows. Each row has a text field that reports taps through the
 * onAdd callback and a delete icon that reports taps through onDel, both with the row position.
 * Every call to getView inflates a new row, so no state carries over between rows. The two
 * callbacks are set through their setters before the list is shown and are read only when a tap
 * happens.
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
import com.veltezo.askdeerexpress.dao.pojo.WlExpressShBean;

import java.util.ArrayList;
import java.util.List;

public class JiKuaiDiWlExpressShBeanAdapter extends BaseAdapter {

    private Context context;
    private List<WlExpressShBean> list = new ArrayList<>();
    private LayoutInflater inflater;

    private onAdd onAdd;
    private onDel onDel;

    public JiKuaiDiWlExpressShBeanAdapter(Context context, List<WlExpressShBean> list) {
        this.context = context;
        this.list = list;

        inflater = LayoutInflater.from(context);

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
        // The row is inflated new on every call, which means a row whose text is not set keeps the
        // layout's default text.
        View v = inflater.inflate(R.layout.ji_kuai_di_wlex_item, null);

        TextView expressText = (TextView) v.findViewById(R.id.textView8);
        ImageView delImage = (ImageView) v.findViewById(R.id.imageView11);


        // The text is set only when getWlExpressName is non-null. It joins getSelectCmCodeKey and
        // getWjName with a comma. For example, "A" and "B" give "A,B".
        if (list.get(position).getWlExpressName() != null) {
            expressText.setText(list.get(position).getSelectCmCodeKey() + "," + list.get(position).getWjName());
        }

        expressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position captured at bind time tells the owner which entry the text tap
                // belongs to.
                onAdd.onClick(position);
            }
        });

        delImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the position is passed. Removing the entry from the list and redrawing is
                // left to the onDel implementation.
                onDel.onClick(position);
            }
        });


        return v;
    }

    public JiKuaiDiWlExpressShBeanAdapter.onAdd getOnAdd() {
        return onAdd;
    }

    public void setOnAdd(JiKuaiDiWlExpressShBeanAdapter.onAdd onAdd) {
        this.onAdd = onAdd;
    }

    public JiKuaiDiWlExpressShBeanAdapter.onDel getOnDel() {
        return onDel;
    }

    public void setOnDel(JiKuaiDiWlExpressShBeanAdapter.onDel onDel) {
        this.onDel = onDel;
    }

    public interface onAdd {
        void onClick(int position);
    }

    public interface onDel {
        void onClick(int position);
    }
}
