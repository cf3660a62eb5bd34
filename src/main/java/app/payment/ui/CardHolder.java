/*
 * Wraps one mutable ProgressDialogFragment reference, which starts out null.
 */
package app.payment.ui;

import app.ui.dialog.ProgressDialogFragment;

public class CardHolder {
    public ProgressDialogFragment card;
}
