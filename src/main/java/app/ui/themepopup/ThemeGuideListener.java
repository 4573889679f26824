/*
 * A single callback that takes x and y positions plus a view.
 */
package app.ui.themepopup;

import android.view.View;

public interface ThemeGuideListener {

    void showThemeLikeGuide(float posX, float posY, View v);

}
