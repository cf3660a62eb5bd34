/*
 * Works like ProgressDialogFragment: a full-screen, undimmed progress dialog that swallows the
 * back key and defers dismissal until resumed. It is built on the framework
 * android.app.DialogFragment rather than the AndroidX one, so it needs the framework fragment
 * manager to be shown.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import eu.quamera.pia.R;
import eu.quamera.pia.ui.themes.PiaTheme;

public class WaitDialogFragment extends DialogFragment {

    // set when dismiss() is requested while not resumed; handled in onResume()
    public boolean dismissPending;

    @Override
    public void dismiss() {
        // Dismissing commits a fragment transaction, which is not allowed once state is saved, so
        // outside the resumed state only the flag is set.
        if (isResumed()) {
            super.dismiss();
        } else {
            dismissPending = true;
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();

        // Has to precede setContentView, because features cannot be requested after content is
        // added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.e);

        ProgressBar progressBar = window.findViewById(R.id.x);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // The back key is consumed on both key down and key up, which keeps the dialog on
                // screen.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.n)));
        progressBar.getIndeterminateDrawable().setColorFilter(PiaTheme.getInstance(getActivity()).getWaitProgressColor(), PorterDuff.Mode.SRC_IN);

        // A match-parent layout lets the coloured background span the whole screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (dismissPending) {
            dismissPending = false;
            // The superclass method is used so the dismissal happens now that the fragment is
            // resumed.
            super.dismiss();
        }
    }
}
