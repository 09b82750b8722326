/*
 * Feeds a RecyclerView with HyCountryCode entries, showing each one's name and telephone code.
 * Taps on a row are passed to the onBeanListClick callback with the tapped view and the row
 * position. The data list can be swapped through setmDatas. That setter does not notify the
 * RecyclerView, so the caller must call a notify method afterwards for the rows to redraw.
 */
package com.veltezo.askdeerexpress.ui.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.HyCountryCode;

import java.util.ArrayList;
import java.util.List;

public class SelectTelPhoneListAdapter extends RecyclerView.Adapter<SelectTelPhoneListAdapter.ViewHolder> {


    protected LayoutInflater mInflater;
    private List<HyCountryCode> mDatas = new ArrayList<>();

    private onBeanListClick onBeanListClick;


    public SelectTelPhoneListAdapter(Context mContext, List<HyCountryCode> mDatas) {

        this.mDatas = mDatas;
        this.mInflater = LayoutInflater.from(mContext);
    }


    public List<HyCountryCode> getmDatas() {
        return mDatas;
    }

    public void setmDatas(List<HyCountryCode> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public SelectTelPhoneListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The row is inflated against the parent with attachToRoot false, so it takes the parent's
        // layout params. RecyclerView itself adds the view to the parent.
        return new SelectTelPhoneListAdapter.ViewHolder(mInflater.inflate(R.layout.select_telphone_listview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectTelPhoneListAdapter.ViewHolder holder, final int position) {


        // The entry is read by position each time a row is bound, so a recycled ViewHolder always
        // shows the current entry.
        HyCountryCode userBean = mDatas.get(position);

        holder.title.setText(userBean.getNameZh());
        holder.num.setText(userBean.getTelQh());
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position captured here is the one from the last bind. It stays valid only as
                // long as the list is not changed without a redraw.
                onBeanListClick.onBeanListClick(v, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows, so onBindViewHolder is not called for it.
        return mDatas != null ? mDatas.size() : 0;
    }

    public SelectTelPhoneListAdapter.onBeanListClick getOnBeanListClick() {
        return onBeanListClick;
    }

    public void setOnBeanListClick(SelectTelPhoneListAdapter.onBeanListClick onBeanListClick) {
        this.onBeanListClick = onBeanListClick;
    }

    public interface onBeanListClick {
        void onBeanListClick(View v, int position);
    }


    /**
     * Holds the three views that are looked up once when the row is created, so binding does not
     * have to search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView num;
        RelativeLayout content;


        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            num = (TextView) view.findViewById(R.id.num);
            content = (RelativeLayout) view.findViewById(R.id.content);

        }
    }


}
