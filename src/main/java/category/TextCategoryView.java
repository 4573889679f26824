package category;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.process.DimenUtils;

/**
 * A tab showing its category's title, with a red dot when made with one.
 */
public class TextCategoryView extends CategoryItemView {

    private final boolean withRedDot;

    public TextCategoryView() {
        this(false);
    }

    public TextCategoryView(boolean withRedDot) {
        this.withRedDot = withRedDot;
    }

    @Override
    protected void bind(Object host) {
        FunCategoryModel model = (FunCategoryModel) host;
        FrameLayout root = (FrameLayout) view;
        int pad = DimenUtils.dpToPx(root.getContext(), 12);

        TextView text = new TextView(root.getContext());
        text.setText(model.title);
        text.setTextColor(tabColor());
        text.setGravity(Gravity.CENTER);
        text.setPadding(pad, 0, pad, 0);
        root.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        if (withRedDot) {
            ImageView dot = new ImageView(root.getContext());
            dot.setImageResource(R.drawable.red_dot);
            root.addView(dot, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
    }
}
