/*
 * Base for toolbar entry presenters: bind casts its model to EntryModel and hands it to bindEntry,
 * and unBind does nothing unless a subclass overrides it.
 */
package entry.presenter;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;

public abstract class EntryPresenter extends BasePresenter {

    @Override
    protected void bind(Object model) {
        // A model that is not an EntryModel throws ClassCastException here.
        bindEntry((EntryModel) model);
    }

    public abstract void bindEntry(EntryModel model);

    @Override
    protected void unBind() {

    }
}
