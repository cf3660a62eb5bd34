package app.card.form;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Selection actions of the card number field: none, so the number can't be copied, cut or pasted.
 */
public class CardNumberActionModeCallback implements ActionMode.Callback {

    public CardNumberActionModeCallback(CardFormFragment fragment) {
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
