/*
 * Shows a full-screen, undimmed progress dialog that ignores the back key. Its dismissal waits
 * until the fragment is resumed: dismiss() only records the request while the host is not resumed,
 * and onResume() carries it out, so the request is not lost.
 */
package app.ui.dialog;

import android.app.Dialog;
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
import androidx.fragment.app.DialogFragment;

import eu.quamera.pia.R;
import eu.quamera.pia.ui.themes.PiaTheme;

public class ProgressDialogFragment extends DialogFragment {

    // set when dismiss() is requested while not resumed; handled in onResume()
    public boolean dismissPending;

    @Override
    public void dismiss() {
        // DialogFragment dismissal commits a fragment transaction, which is not allowed after
        // state is saved, so the request is deferred instead.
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

        // Must run before setContentView, since window features cannot be requested once content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.e);

        ProgressBar progressBar = window.findViewById(R.id.x);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Returning true for the back key, on both down and up events, consumes it, so the
                // dialog cannot be cancelled that way.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.n)));
        progressBar.getIndeterminateDrawable().setColorFilter(PiaTheme.getInstance(getActivity()).getWaitProgressColor(), PorterDuff.Mode.SRC_IN);

        // Fills the screen so the background colour covers everything behind the dialog.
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
            // Calls the superclass dismiss directly, because the resumed check has just been
            // satisfied.
            super.dismiss();
        }
    }
}
