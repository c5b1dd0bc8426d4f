/*
 * Shows a loading dialog with an animated GIF over an undimmed background that touches outside
 * cannot cancel. Each showLoading also posts a delayed timeout message to a DismissHandler, which
 * calls dismissLoading after ten seconds while the context is still reachable. dismissLoading
 * drops the dialog reference, so the instance shows nothing after its first dismissal.
 */
package com.solvovex.authorhelper.manager;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.solvovex.authorhelper.R;
import com.solvovex.util.LogUtils;

public class LoadingDialog {
    Dialog dialog;
    private Context context;

    class DismissHandler extends WeakHandler<Context> {

        public DismissHandler(Context context) {
            super(context);
        }

        @Override
        public void onTimeout(Context mHost, Message msg) {
            super.onTimeout(mHost, msg);
            try {
                dismissLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public LoadingDialog(Context context) {
        this.context = context;
        // If building the view or the dialog fails, dialog stays null and both showLoading and
        // dismissLoading do nothing.
        try {
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
            ImageView img_loading = (ImageView) layout.findViewById(R.id.loading);
            Glide.with(context).load(R.drawable.solvovex_loading).asGif().into(img_loading);
            dialog = new Dialog(context, R.style.TransparentDialog);
            dialog.setContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissLoading() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                // Clearing the field makes a second call a no-op, such as the timeout firing after
                // an earlier manual dismiss.
                dialog = null;
            }
        } catch (Exception e) {
            LogUtils.t(e);
        }
    }

    public void showLoading() {
        try {
            // dismiss automatically after 10 seconds
            new DismissHandler(context).sendEmptyMessageDelayed(268435457, 10 * 1000);
            if (dialog != null) {
                dialog.show();
            }
        } catch (Exception e) {
            LogUtils.t(e);
        }
    }


}
