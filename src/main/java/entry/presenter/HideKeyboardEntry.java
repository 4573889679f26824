/*
 * Toolbar button that hides the soft keyboard through the running LatinIME's input method
 * implementation, with flags 0 and no result receiver; it does nothing when no LatinIME instance
 * exists.
 */
package entry.presenter;

import android.view.View;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

public class HideKeyboardEntry extends EntryPresenter {
    @Override
    public void bindEntry(EntryModel model) {
        aQuery.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(LatinIME.getInstance() != null)  LatinIME.getInstance().getInputMethodImpl().hideSoftInput(0, null);

        }
    };
}
