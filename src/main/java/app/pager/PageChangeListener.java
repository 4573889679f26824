/*
 * Receives a pager's scroll progress as fraction and pixels, page selection and scroll-state
 * changes.
 */
package app.pager;

import androidx.annotation.Px;

public interface PageChangeListener {

    void onPageScrolled(int position, float positionOffset,
                        @Px int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

}
