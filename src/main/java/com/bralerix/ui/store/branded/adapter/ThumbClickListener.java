/*
 * Handles both kinds of tap on a branded card: the same listener is set on the like area and on
 * the whole card, and the view id tells them apart. A like tap toggles the stored like and the
 * card's flag. Liking plays an animation whose end opens the theme, while unliking only swaps the
 * icons. Any other tap opens the theme at once.
 */
package com.bralerix.ui.store.branded.adapter;

import android.view.View;

import com.bralerix.ui.store.branded.holder.BrandedThumbHolder;
import com.bralerix.ui.store.branded.model.BrandedThumb;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import drametec.ThemeLikeEvents;
import drametec.ThemeLikeManager;
import drametec.ThemeLikeStatus;

class ThumbClickListener implements View.OnClickListener {
    final BrandedCategoryAdapter adapter;
    final BrandedThumb thumb;
    final BrandedThumbHolder holder;
    final int position;

    ThumbClickListener(BrandedCategoryAdapter adapter, BrandedThumb thumb,
                       BrandedThumbHolder holder, int position) {
        this.adapter = adapter;
        this.thumb = thumb;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.likeLayout) {
            // Drops like taps while any card's animation runs, so a second tap cannot toggle the
            // like again before the first one opens the theme.
            if (adapter.mIsLikeAnimRunning) {
                return;
            }
            boolean isLiked = thumb.isLiked();
            ThemeLikeManager likeManager = ThemeLikeManager.getInstance();
            String key = thumb.getKey();
            if (isLiked) {
                likeManager.removeLike(key);
            } else {
                likeManager.addLikeItem(key, thumb.getPackageName(), thumb.getCover(),
                        0);
            }
            // Flipped after the manager update, so the logged value and the icons both reflect the
            // new state.
            isLiked = !isLiked;
            thumb.setLiked(isLiked);
            ThemeLikeEvents.logLikeClick(thumb.getPackageName(),
                    "branded", isLiked);
            if (!isLiked) {
                holder.updateLikeStatus(false);
            } else {
                adapter.mIsLikeAnimRunning = true;
                holder.startLikeAnim(new LikeAnimEndListener(this));
                ThemeLikeStatus.markHeartClicked();
            }
        } else {
            adapter.onThumbClick(thumb, position);
        }
    }
}
