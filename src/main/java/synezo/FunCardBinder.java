/*
 * Base binder for image cards. bindItem fixes the card's ratio, looks up the shared child views,
 * tints the loading spinner and hands the model's data item to the subclass's bindData as a T.
 * Subclasses read imageView, spinner and the source views only after bindItem has set them, and
 * unBind cancels any Glide load on the image view.
 */
package synezo;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.process.DeviceUtils;

import com.android.inputmethod.latin.LatinIME;
import com.bumptech.glide.Glide;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;
import com.bralerix.widget.RatioFrameLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public abstract class FunCardBinder<T> extends FunItemBinder {

    private FunItemModel model;
    protected AppCompatImageView imageView;
    protected View sourceBg;
    protected AppCompatTextView sourceText;
    protected ProgressBar spinner;

    @Override
    protected void bindItem(FunItemModel itemModel) {
        model = itemModel;

        final RatioFrameLayout ratioFrameLayout = (RatioFrameLayout) aQuery.getView();
        ratioFrameLayout.setRatio(9f / 5.5f);
        sourceBg = aQuery.id(R.id.source_bg).getView();
        sourceText = (AppCompatTextView) aQuery.id(R.id.source).getView();
        spinner = (ProgressBar) aQuery.id(R.id.pw_spinner).getView();
        // mutate gives this spinner its own drawable state, so the colour filter does not spread
        // to other views that share the same drawable.
        Drawable bar = spinner.getIndeterminateDrawable().mutate();
        bar.setColorFilter(LatinIME.getInstance().getResources().getColor(R.color.accent_color), PorterDuff.Mode.SRC_ATOP);
        imageView =  (AppCompatImageView) aQuery.id(R.id.image_view).getView();

        bindData((T) model.dataItem);
    }

    /**
     * Reads the model stored by the last bindItem, so it fails on a null model if called before
     * any bind.
     */
    protected int getCategoryPosition() {
        return model.categoryModel.getPosition();
    }

    protected abstract void bindData(T item);

    @Override
    protected void unBind() {
        if (imageView != null) {
            // 只在 Context 仍可用时清除 Glide 请求
            if (!DeviceUtils.isContextValid(imageView.getContext()))
                return;
            Glide.with(imageView.getContext()).clear(imageView);
        }
    }
}
