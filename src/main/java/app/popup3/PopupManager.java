/*
 * Keeps one menu view per manager and rebuilds it only when needed. createView reuses the weakly
 * held menu when it is still alive, not dirty, and its item titles match a fresh list from the
 * menu builder; otherwise it builds a new MenuPopupView. show and dismiss forward to whatever menu
 * the weak reference still holds, so createView must run first. The builder is created once, from
 * the first menu's sub-page container.
 */
package app.popup3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.menu.KeyboardMenuBuilder;
import app.menu2.MenuItem2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PopupManager implements Popup {
    /**
     * createView forces a rebuild while this is true and resets it after every rebuild.
     */
    protected boolean dirty = false;// 是否需要重新创建视图
    protected MenuListener menuListener;
    /**
     * Held weakly, so the manager alone does not keep the view alive; once the view is collected,
     * isShowing returns false and the next createView builds a new one.
     */
    protected WeakReference<MenuPopupView> menuRef;
    private KeyboardMenuBuilder menuData;

    @Override
    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    private MenuPopupView createMenu(Context context, ViewGroup parent) {
        MenuPopupView menuPopupView = new MenuPopupView(context, parent);
        // The builder keeps the pop container of the first menu it was made for, and later menus
        // reuse the same builder.
        if(menuData == null){
            menuData = new KeyboardMenuBuilder(menuPopupView.getPopContainer());
        }
        menuPopupView.updateItems(menuData.getMenuItems(context));
        menuPopupView.setMenuListener(menuListener);
        menuRef = new WeakReference<>(menuPopupView);
        return menuPopupView;
    }


    @Override
    public boolean isShowing() {
        if (menuRef == null) {
            return false;
        }

        // Counts as showing only while the view is reachable and attached to a parent.
        MenuPopupView menuPopupView = menuRef.get();
        return menuPopupView != null && menuPopupView.getParent() != null;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        MenuPopupView popupView;
        popupView = menuRef != null ? menuRef.get() : null;
        if (popupView != null && !dirty) {
            ArrayList<MenuItem2> items = menuData.getMenuItems(context);
            // Reuse needs the same titles in the same order; the same titles in swapped order
            // force a rebuild.
            if (isSameItems(popupView.items, items)) {
                return popupView;
            }
        }
        popupView = createMenu(context, parent);
        dirty = false;

        return popupView;
    }

    @Override
    public void dismiss() {
        if (menuRef == null) {
            return;
        }

        MenuPopupView popupView = menuRef.get();
        if (popupView == null) {
            return;
        }
        popupView.dismiss();
    }

    @Override
    public void show() {
        MenuPopupView popupView = menuRef.get();
        if (popupView != null) {
            popupView.show();
        }
    }


    /**
     * Compares the sizes, then compares titles position by position with equals; all other item
     * state is ignored.
     */
    protected boolean isSameItems(List<MenuItem2> first, List<MenuItem2> second) {
        if (first.size() != second.size()) {
            return false;
        }

        for (int i = 0; i < first.size(); i++) {
            if (!first.get(i).getTitle().equals(second.get(i).getTitle())) {
                return false;
            }
        }

        return true;
    }

    public interface MenuListener {
        void onCloseClicked();

        void onShow();

        void onDismiss();
    }
}
