/*
 * Two message helpers: a short Toast, and an AlertDialog with a fixed title and a single confirm
 * button.
 */
package com.veltezo.askdeerexpress.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.veltezo.askdeerexpress.R;

public class ToastShow {

    public static void toastShow(String text, Context context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 提示框：一个确定按钮，关闭时回调 listener（可为 null）。
     */
    public static void alertDialogtShow(String text, Context context, DialogInterface.OnDismissListener listener) {
        // A null button listener still dismisses the dialog when tapped, which fires any dismiss
        // listener.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.wengxtis)
                .setMessage(text)
                .setPositiveButton(R.string.enter, null)
                .create();
        // The dismiss listener also runs on back-press or an outside tap, not only on the button.
        if (listener != null) {
            dialog.setOnDismissListener(listener);
        }
        dialog.show();
    }
}
