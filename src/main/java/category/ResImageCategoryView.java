package category;

import android.content.Context;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;

/**
 * A tab showing the app drawable named by its category key.
 */
public class ResImageCategoryView extends CategoryItemView {

    private boolean colored;

    public void setColored(boolean colored) {
        this.colored = colored;
    }

    @Override
    protected void bind(Object host) {
        FunCategoryModel model = (FunCategoryModel) host;
        Context context = view.getContext();
        addIcon(colored).setImageResource(
                context.getResources().getIdentifier(model.getKey(), "drawable", context.getPackageName()));
    }
}
