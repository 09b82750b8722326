/*
 * Lists HyUserAddress entries in recycled rows, each showing the contact with the phone number in
 * brackets and an address line. Each row has three tap targets: the row body, an edit label and a
 * delete label. They report to onClickBody, onClickBianJi and onClickDel respectively, each with
 * the row position. The three callbacks are set through their setters and are only read when a tap
 * happens.
 */
package com.veltezo.askdeerexpress.ui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.HyUserAddress;

import java.util.List;

public class ShouAddressListViewAdapter extends BaseAdapter {

    /**
     * Holds the caller's list itself, so changes the caller makes to it appear after the next
     * redraw.
     */
    List<HyUserAddress> list = null;
    private LayoutInflater inflater;

    private onClickBody onClickBody;
    private onClickBianJi onClickBianJi;
    private onClickDel onClickDel;


    public ShouAddressListViewAdapter(Context context, List<HyUserAddress> addresses) {

        this.list = addresses;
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

        ViewHolder v = null;

        // The row is inflated and its views are looked up only when no recycled view is given.
        // Otherwise the ViewHolder is read from the tag.
        if (convertView == null) {

            v = new ViewHolder();
            convertView = inflater.inflate(R.layout.address_manage_listview_item, null);


            v.body = (LinearLayout) convertView.findViewById(R.id.body);
            v.title = (TextView) convertView.findViewById(R.id.title);
            v.cont = (TextView) convertView.findViewById(R.id.cont);
            v.bianji = (TextView) convertView.findViewById(R.id.bianji);
            v.del = (TextView) convertView.findViewById(R.id.del);

            convertView.setTag(v);
        } else {
            v = (ViewHolder) convertView.getTag();
        }

        // Shows the contact name followed by the phone number in brackets. For example, "Li" and
        // "123" give "Li(123)".
        v.title.setText(list.get(position).getLinkUsername() + "(" + list.get(position).getTel() + ")");
        // Joins country, city, a region that becomes empty when null, and then either the street
        // address or, if that is null or empty, the district. For example, country "X", city "Y",
        // a null region, an empty address and district "Z" give "XYZ".
        v.cont.setText(list.get(position).getCountry() + list.get(position).getCity() + (list.get(position).getCityQy() != null ? list.get(position).getCityQy() : "") + (!TextUtils.isEmpty(list.get(position).getAddress()) ? list.get(position).getAddress() : list.get(position).getDistrict()));

        // Each of the three listeners is replaced on every bind, so a recycled row reports its
        // current position to every callback.
        v.body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onClickBody.OnClickBody(position);
            }
        });

        v.bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onClickBianJi.OnClickBianJi(position);
            }
        });

        v.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the position is passed. Removing the entry and redrawing is left to the
                // onClickDel implementation.
                onClickDel.OnClickDel(position);
            }
        });
        return convertView;
    }

    public void setOnClickBianJi(ShouAddressListViewAdapter.onClickBianJi onClickBianJi) {
        this.onClickBianJi = onClickBianJi;
    }

    public void setOnClickBody(ShouAddressListViewAdapter.onClickBody onClickBody) {
        this.onClickBody = onClickBody;
    }

    public void setOnClickDel(ShouAddressListViewAdapter.onClickDel onClickDel) {
        this.onClickDel = onClickDel;
    }

    public interface onClickBody {
        public void OnClickBody(int pos);
    }

    public interface onClickBianJi {
        public void OnClickBianJi(int pos);
    }

    public interface onClickDel {
        public void OnClickDel(int pos);
    }


    /**
     * Caches the five views of a row so that later binds skip the findViewById lookups.
     */
    class ViewHolder {
        LinearLayout body;
        TextView title;
        TextView cont;
        TextView bianji;
        TextView del;

    }
}
