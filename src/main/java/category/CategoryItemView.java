package category;

import android.graphics.PorterDuff;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;

import app.process.DimenUtils;
import app.theme.ThemeManager;

/**
 * One tab of a fun panel category bar. The tab is drawn into the FrameLayout it is bound to;
 * a hot tab is the selected one.
 */
public abstract class CategoryItemView extends BasePresenter {

    protected boolean hot;

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    /** The theme's icon colour, at half strength when the tab is not selected. */
    protected int tabColor() {
        int color = ThemeManager.getInstance().getColor("emojiFunctionalColor", 0xFFFFFFFF);
        return hot ? color : (color & 0x00FFFFFF) | 0x80000000;
    }

    /** Adds a centred icon to the tab, tinted with the tab colour when colored. */
    protected ImageView addIcon(boolean colored) {
        FrameLayout root = (FrameLayout) view;
        int size = DimenUtils.dpToPx(root.getContext(), 24);
        int pad = DimenUtils.dpToPx(root.getContext(), 12);
        ImageView icon = new ImageView(root.getContext());
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size + 2 * pad, size, Gravity.CENTER);
        icon.setPadding(pad, 0, pad, 0);
        if (colored) {
            icon.setColorFilter(tabColor(), PorterDuff.Mode.SRC_IN);
        } else if (!hot) {
            icon.setAlpha(0.5f);
        }
        root.addView(icon, lp);
        return icon;
    }

    @Override
    protected void unBind() {
    }
}
