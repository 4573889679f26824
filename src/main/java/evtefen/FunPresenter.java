/*
 * Base for fun-panel presenters: bind casts the model to FunModel and forwards it to bindModel,
 * whose default makes this presenter the bottom image's click listener. Subclasses override
 * bindModel and onClick.
 */
package evtefen;

import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public abstract class FunPresenter extends BasePresenter implements View.OnClickListener{

    @Override
    protected void bind(Object model) {
        FunModel funModel = (FunModel) model;
        bindModel(funModel);
    }

    public void bindModel(FunModel model){
        aQuery.find(R.id.fun_bottom_image).setOnClickListener(this);
    }

    @Override
    protected void unBind() {

    }
}
