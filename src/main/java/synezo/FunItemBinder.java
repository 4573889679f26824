package synezo;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;

/**
 * Base presenter for fun panel items; passes bound {@link FunItemModel}s on to {@link #bindItem}.
 */
public abstract class FunItemBinder extends BasePresenter {

    @Override
    protected void bind(Object o) {
        // Anything that is not a FunItemModel, null included, is ignored and bindItem is not
        // called.
        if (o instanceof FunItemModel) {
            bindItem((FunItemModel) o);
        }
    }

    @Override
    protected void unBind() {

    }

    protected abstract void bindItem(FunItemModel o);
}
