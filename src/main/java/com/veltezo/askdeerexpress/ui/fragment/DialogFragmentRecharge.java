/*
 * Builds a dialog that lets the user pick a region from the HyCzSelectGjBean passed in the
 * arguments. Its SysContent supplies the title and body text, and its region list fills a
 * RechargeRegionListViewAdapter. Pressing enter hands the adapter's current xz value to OnTijiao.
 * The dialog cannot be cancelled, so the caller must dismiss it from the callback. It also needs
 * arguments holding the bean under "hyCzSelectGjBean".
 */
package com.veltezo.askdeerexpress.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.pojo.HyCzSelectGjBean;
import com.veltezo.askdeerexpress.ui.utils.RechargeRegionListViewAdapter;

public class DialogFragmentRecharge extends DialogFragment {
    private ListView listView;
    private RechargeRegionListViewAdapter adapter;
    private Button enter;
    private TextView title;
    private TextView nier;
    private HyCzSelectGjBean hyCzSelectGjBean;
    private OnTijiao onTijiao;

    public OnTijiao getOnTijiao() {
        return onTijiao;
    }

    public void setOnTijiao(OnTijiao onTijiao) {
        this.onTijiao = onTijiao;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_dialog_recharge, null);
        listView = view.findViewById(R.id.listView);
        enter = view.findViewById(R.id.enter);
        title = view.findViewById(R.id.title);
        nier = view.findViewById(R.id.neir);
        // If the arguments are missing or lack this key, the calls below throw on null.
        hyCzSelectGjBean = (HyCzSelectGjBean) super.getArguments().getSerializable("hyCzSelectGjBean");
        adapter = new RechargeRegionListViewAdapter(getActivity(), hyCzSelectGjBean.getSysRegionBeans());
        // Starts the selection at index 0, so enter reports 0 unless the adapter's xz changes
        // before the click.
        adapter.setXz(0);
        title.setText(hyCzSelectGjBean.getSysContent().getContenttitle());
        nier.setText(hyCzSelectGjBean.getSysContent().getContentvalue());
        listView.setAdapter(adapter);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getXz is read when the button is pressed, so the value reflects any selection
                // made after the dialog opened.
                onTijiao.onTijiao(adapter.getXz());
            }
        });
        // The back key and outside touches are ignored, so enter is the only way out besides the
        // dismiss below.
        setCancelable(false);
        // A dialog restored after the activity was recreated has lost its OnTijiao; the new
        // activity loads the regions again and shows a new one, so this one goes.
        if (savedInstanceState != null) {
            dismiss();
        }
        // onCreateDialog must still return a dialog, even when dismiss was called above.
        AlertDialog dialog = builder.setView(view).create();
        return dialog;
    }

    public interface OnTijiao {
        void onTijiao(int xz);
    }

}
