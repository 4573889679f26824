package category;

import android.content.Context;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;

/**
 * A tab of the emoji page: the icon of its emoji category ("recent" or the category id).
 */
public class EmojiImageCategoryView extends CategoryItemView {

    private boolean colored;

    public void setColored(boolean colored) {
        this.colored = colored;
    }

    @Override
    protected void bind(Object host) {
        FunCategoryModel model = (FunCategoryModel) host;
        Context context = view.getContext();
        addIcon(colored).setImageResource(context.getResources().getIdentifier(
                "ic_emoji_category_" + model.getKey(), "drawable", context.getPackageName()));
    }
}
