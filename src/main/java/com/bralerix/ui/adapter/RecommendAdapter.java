/*
 * Shows recommended themes in a RecyclerView, where tapping a row's like area toggles that theme's
 * liked state and any other tap opens the theme's detail screen. setDatas replaces the entries and
 * redraws, and onBindViewHolder wires each Theme row through RecommendThemeHolder with one
 * listener that routes by the clicked view's id. Liking plays an animation and opens the detail
 * screen only when it ends, while unliking updates the heart at once. A single flag shared by all
 * rows drops like taps while any like animation is running.
 */
package com.bralerix.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.ThemeContentActivity;
import com.bralerix.ui.adapter.holder.RecommendThemeHolder;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

import keyboard.extras.AnalyticsReporter;

import drametec.ThemeLikeEvents;
import drametec.ThemeLikeManager;
import drametec.ThemeLikeStatus;

public class RecommendAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List mDatas;
    private LayoutInflater mInflater;
    /**
     * Set when a like animation starts and cleared in its end callback; while set, like taps on
     * every row return early.
     */
    private boolean mIsLikeAnimRunning;
    /**
     * Passed negated as the last argument when building the detail-screen intent.
     */
    private boolean mIsGp;

    public RecommendAdapter(Context context, boolean isGp) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDatas = new ArrayList();
        mIsGp = isGp;
    }

    /**
     * Builds the detail intent with the "theme_recommend" source and the row position, reports the
     * click to both analytics paths, then starts the screen from the adapter's context.
     */
    private void onThumbClick(Theme theme, int pos) {
        Intent intent = ThemeContentActivity.Companion.createCategoryVipThemeIntent(mContext, theme, "theme_recommend", null,
                pos, true, !mIsGp);
        AnalyticsReporter.getInstance().logEvent("detail_recommend_click", 2);
        EventLogger.reportEvent(AppContext.getInstance().getContext(), "detail_recommend_click", "detail_recommend", "click");
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        if (mDatas == null) {
            return 0;
        }
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Entries that are not Theme are left unbound; the cast below relies on onCreateViewHolder
        // returning a RecommendThemeHolder for every row.
        Object obj = mDatas.get(position);
        if (obj instanceof Theme) {
            Theme theme = (Theme) obj;
            RecommendThemeHolder recommendThemeHolder = (RecommendThemeHolder) holder;
            recommendThemeHolder.bind(theme, position, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.likeLayout) {
                        if (mIsLikeAnimRunning) {
                            return;
                        }
                        // Read before toggling so the store call, the logged value and the UI
                        // branch all use the state before this tap; e.g. an unliked theme gets
                        // addLikeItem, logs true and starts the animation.
                        boolean isLiked = theme.isLiked();
                        if (isLiked) {
                            ThemeLikeManager.getInstance().removeLike(theme.key);
                        } else {
                            ThemeLikeManager.getInstance().addLikeItem(theme.key, theme.name, theme.icon, 1);
                        }
                        theme.setIsLiked(!isLiked);
                        ThemeLikeEvents.logLikeClick(theme.icon, "recommend", !isLiked);
                        if (isLiked) {
                            recommendThemeHolder.updateLikeStatus(false);
                        } else {
                            mIsLikeAnimRunning = true;
                            // The detail screen opens only after the animation completes, through
                            // onLikeAnimEnd, which also releases the flag.
                            recommendThemeHolder.startLikeAnim(() -> onLikeAnimEnd(theme, position));
                            ThemeLikeStatus.markHeartClicked();
                        }
                    } else {
                        onThumbClick(theme, position);
                    }
                }

                private void onLikeAnimEnd(Theme theme, int pos) {
                    mIsLikeAnimRunning = false;
                    onThumbClick(theme, pos);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RecommendThemeHolder.create(mInflater, parent);
    }

    /**
     * Replaces all entries with the given list's items and redraws every row.
     */
    public void setDatas(List datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }
}
