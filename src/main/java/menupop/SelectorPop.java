package menupop;

import android.content.Context;
import android.view.View;

import app.ui.themepopup.SelectorPopup;
import pop.BasePop;

/** The menu's selector page: the cursor keys, select, cut, copy and paste (SelectorPopup). */
public class SelectorPop extends BasePop {

    @Override
    protected View createView(Context context) {
        return SelectorPopup.create(context).getView();
    }
}
