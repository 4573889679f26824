/*
 * Wraps a click listener so that each click first runs the shared click feedback and then the
 * given listener, if there is one; bind attaches the wrapper to the bound view.
 */
package synezo;

import android.view.View;

import process.ClickFeedback;

import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;

public class ClickPresenter extends BasePresenter {
    private View.OnClickListener clickListener;

    public ClickPresenter(View.OnClickListener listener) {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickFeedback.perform(v);
                if (listener != null) listener.onClick(v);
            }
        };
    }

    @Override
    protected void bind(Object object) {
        aQuery.getView().setOnClickListener(clickListener);
    }

    @Override
    protected void unBind() {

    }
}
