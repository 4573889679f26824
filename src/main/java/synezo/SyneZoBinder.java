package synezo;

import com.bralerix.inputmethod.keyboard.ui.model.fun.SyneZoModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;

/**
 * Base presenter for fun panel items; passes bound {@link SyneZoModel}s on to {@link #bindItem}.
 */
public abstract class SyneZoBinder extends BasePresenter {

    @Override
    protected void bind(Object o) {
        // Anything that is not a SyneZoModel, null included, is ignored and bindItem is not
        // called.
        if (o instanceof SyneZoModel) {
            bindItem((SyneZoModel) o);
        }
    }

    @Override
    protected void unBind() {

    }

    protected abstract void bindItem(SyneZoModel o);
}
