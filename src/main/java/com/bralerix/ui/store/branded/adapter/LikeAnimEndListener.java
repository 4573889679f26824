/*
 * When a card's like animation finishes, clears the adapter-wide animation flag and then opens the
 * liked theme just as a plain card tap would.
 */
package com.bralerix.ui.store.branded.adapter;

import app.anim.LikeAnimationHelper;

class LikeAnimEndListener implements LikeAnimationHelper.Listener {
    final ThumbClickListener thumbClickListener;

    LikeAnimEndListener(ThumbClickListener thumbClickListener) {
        this.thumbClickListener = thumbClickListener;
    }

    @Override
    public void onAnimEnd() {
        thumbClickListener.adapter.mIsLikeAnimRunning = false;
        thumbClickListener.adapter.onThumbClick(thumbClickListener.thumb,
                thumbClickListener.position);
    }
}
