package panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.menu.view.pop.PopViewGroup;

import popview.PopView;

/**
 * A page of the keyboard menu (themes, sound, clipboard, selector, layout). One instance is kept
 * per menu item and shown again on each tap; while it shows, the container's view with the given
 * id (the header's tab area) is visible.
 */
public abstract class PanelBase implements PopView {

    private View view;
    private View tabView;

    protected abstract View createView(Context context);

    /** The page's view is gone; subclasses release what it held. */
    protected void onDestroy() {
    }

    public boolean isShown() {
        return view != null;
    }

    public void show(Context context, ViewGroup container, int tabContainerId, String title) {
        if (view != null) {
            return;
        }
        view = createView(context);
        View root = container.getParent() instanceof View ? (View) container.getParent() : container;
        tabView = root.findViewById(tabContainerId);
        if (tabView != null) {
            tabView.setVisibility(View.VISIBLE);
        }
        if (container instanceof PopViewGroup) {
            ((PopViewGroup) container).showPop(this, view, title);
        } else {
            view.setTag(this);
            container.addView(view);
        }
    }

    public void hide(ViewGroup container) {
        if (view == null) {
            return;
        }
        View shown = view;
        view = null;
        if (tabView != null) {
            tabView.setVisibility(View.GONE);
            tabView = null;
        }
        if (container instanceof PopViewGroup) {
            ((PopViewGroup) container).hidePop(this, shown);
        } else {
            container.removeView(shown);
        }
        onDestroy();
    }

    @Override
    public void dismiss(ViewGroup container) {
        hide(container);
    }
}
