/*
 * Declares the operations a helper offers for swapping the displayed layout, by view or layout id,
 * and restoring it.
 */
package com.veltezo.askdeerexpress.ui.utils.view;

import android.content.Context;
import android.view.View;

public interface IVaryViewHelper {
    View getCurrentLayout();

    void restoreView();

    void showLayout(View view);

    Context getContext();

    View inflate(int layoutId);

    View getView();

    void showLayout(int layoutId);
}
