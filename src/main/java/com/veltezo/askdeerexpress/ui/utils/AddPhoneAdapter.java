/*
 * Backs a list of phone-number rows with a List of strings from the caller and edits that list in
 * place. Typing in a row writes its trimmed text back to the list, the add button appends an empty
 * entry, and the delete button removes the row. After each add or delete the adapter refreshes and
 * calls the registered onPhone listener. getList returns the same list, so the caller reads the
 * edited numbers from it.
 */
package com.veltezo.askdeerexpress.ui.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.veltezo.askdeerexpress.R;

import java.util.List;

/**
 * 收货地址的电话列表：每行一个号码，可添加、修改、删除（至少保留一行）。
 */
public class AddPhoneAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    private LayoutInflater inflater;
    private onPhone onPhone;

    public AddPhoneAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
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
        // 每次新建一行，输入框的监听只写回本行的号码
        View view = inflater.inflate(R.layout.add_phone_listview_item, null);
        EditText phone = (EditText) view.findViewById(R.id.phone);
        TextView add = (TextView) view.findViewById(R.id.add);
        TextView del = (TextView) view.findViewById(R.id.del);
        phone.setText(list.get(position));
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The bound check skips a write from a row whose position no longer exists after a
                // delete. The trimmed text is stored, so " 123 " is saved as "123".
                if (position < list.size()) {
                    list.set(position, s.toString().trim());
                }
            }
        });
        // 添加只在最后一行，删除在多于一行时
        add.setVisibility(position == list.size() - 1 ? View.VISIBLE : View.GONE);
        // Example: with one number, the row shows add but not delete. With three numbers, only row
        // 2 shows add, and all three show delete.
        del.setVisibility(list.size() > 1 ? View.VISIBLE : View.GONE);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank string is appended so the new row starts empty. notifyDataSetChanged
                // rebuilds every row, so the add and delete buttons move to match the new size.
                list.add("");
                notifyDataSetChanged();
                onPhone.onPhone();
            }
        });
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check keeps at least one row even when the tap comes from a view built
                // while the list was larger.
                if (list.size() > 1) {
                    list.remove(position);
                    notifyDataSetChanged();
                    onPhone.onPhone();
                }
            }
        });
        return view;
    }

    public List<String> getList() {
        return list;
    }

    public void setOnPhone(AddPhoneAdapter.onPhone onPhone) {
        this.onPhone = onPhone;
    }

    /**
     * Raised after each add or delete, never on text edits.
     */
    public interface onPhone {
        void onPhone();
    }
}
