/*
 * Lists WlBjbQdShowBean entries as rows with a single-choice radio button. The index of the chosen
 * row is kept in xz, where -1 means none. Tapping a row stores its index and redraws the list so
 * only that row is checked. It also shows the item's message in a dialog and then calls the OnQd
 * callback with the position, if one is set.
 */
package com.veltezo.askdeerexpress.ui.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.WlBjbQdShowBean;

import java.util.ArrayList;
import java.util.List;

public class JiKuaiDiWlBjbQdShowBeanAdapter extends BaseAdapter {

    private Context context;
    private List<WlBjbQdShowBean> list = new ArrayList<>();


    /**
     * Index of the checked row, starting at -1 so no row is checked. Callers can read it or preset
     * it through getXz and setXz.
     */
    private int xz = -1;

    private AlertDialog.Builder builder;
    private LayoutInflater inflater;

    private OnQd onQd;

    public JiKuaiDiWlBjbQdShowBeanAdapter(Context context, List<WlBjbQdShowBean> list) {
        this.context = context;
        this.list = list;

        inflater = LayoutInflater.from(context);

        // The builder is made once with a fixed title and a confirm button that has no listener,
        // so pressing it just closes the dialog. Each tap only changes the message before creating
        // a new dialog.
        builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.wengxtis));

        builder.setPositiveButton(context.getString(R.string.enter), null);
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


        // A fresh row is inflated on every call and convertView is not reused, so the checked
        // state and listener are always set on a new view.
        View v = inflater.inflate(R.layout.ji_kuai_di_qd_item, null);

        RadioButton checkBox = (RadioButton) v.findViewById(R.id.checkBox);
        TextView name = (TextView) v.findViewById(R.id.name);

        if (xz == position) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        name.setText(list.get(position).getCname());
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xz = position;

                // The list is redrawn so that the previously checked row is unchecked and the
                // tapped one is checked.
                notifyDataSetChanged();

                // The dialog cannot be cancelled by back or outside touches and is closed only
                // through its button.
                builder.setMessage(list.get(position).getMsg()).setCancelable(false).create().show();
                if (onQd != null) {
                    onQd.onQd(position);
                }

            }
        });
        return v;
    }

    public OnQd getOnQd() {
        return onQd;
    }

    public void setOnQd(OnQd onQd) {
        this.onQd = onQd;
    }

    public interface OnQd {
        void onQd(int position);
    }
}
