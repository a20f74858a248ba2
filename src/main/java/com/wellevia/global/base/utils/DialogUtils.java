/*
 * Shows and hides the LoadingDialog. The caller keeps the returned dialog and passes it back to
 * dismiss it.
 */
package com.wellevia.global.base.utils;

import android.app.Activity;

import com.wellevia.global.base.ui.view.LoadingDialog;

public class DialogUtils {

    /** Must be called on the main thread. */
    public static LoadingDialog showLoadingDialog(Activity activity) {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        return dialog;
    }

    public static void dismissLoadingDialog(LoadingDialog dialog) {
        // A null dialog and an already hidden dialog are both ignored.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
