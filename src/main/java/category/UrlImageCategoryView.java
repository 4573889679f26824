package category;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.bumptech.glide.Glide;

/**
 * A tab whose icon is loaded from the address its category key holds.
 */
public class UrlImageCategoryView extends CategoryItemView {

    @Override
    protected void bind(Object host) {
        FunCategoryModel model = (FunCategoryModel) host;
        Glide.with(view.getContext()).load(model.getKey()).into(addIcon(false));
    }
}
