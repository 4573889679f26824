/*
 * Callback invoked with the menu entry the user selected.
 */
package app.menu2;

public interface MenuItemListener {
    void onItemSelected(MenuItem2 item);
}
