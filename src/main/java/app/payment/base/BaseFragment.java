package app.payment.base;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.internal.core.ui.common.DialogButtonListener;

/**
 * Base of the payment SDK's card screens, which their activity shows.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Shows a dialog that only its buttons close: the positive button, and the negative one when
     * negative is not null, hand their click to the callback.
     */
    public void showAlertDialog(String title, String message, String positive, String negative,
                                BaseActivity.LifecycleCallback callback) {
        DialogInterface.OnClickListener listener = new DialogButtonListener(getActivity(), callback);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, listener);
        if (negative != null) {
            builder.setNegativeButton(negative, listener);
        }
        builder.show();
    }
}
