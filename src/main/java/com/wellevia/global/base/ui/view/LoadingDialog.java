package com.wellevia.global.base.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A spinner that the user cannot cancel, built in code. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
