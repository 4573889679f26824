/*
 * Shows a grid of the built-in keyboard themes for the user to pick from, marking the current one.
 * createView filters and reorders the theme list and chooses two or four columns from the one-hand
 * setting. It then waits for the list to be laid out, because item size and spacing are derived
 * from the list's measured size. ThemeAdapter binds the previews and, on a tap, applies the theme
 * and hands over to the theme board, while ItemSpacingDecoration spreads the computed gaps. The
 * close button, the back key and selecting the current theme all close the guide module and reset
 * the input board's tracker.
 */
package app.board;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.List;

import app.keyboard.emoji.KeyboardSettings;

import org.greenrobot.eventbus.EventBus;

import app.effect.BannerEventSender;

import app.module.Panel;

import app.view.LayoutUtils;

import keyboard.event.KeyEventHolder;

import keyboard.extras.AnalyticsReporter;

import com.bralerix.event.app.EventLogger;
import com.bralerix.event.app.EventLogger.EventParams;
import com.bralerix.application.AppContext;

import board.BoardModule;

import app.theme.KeyboardTheme;
import app.theme.ThemeManager;

import app.theme.builtin.DefaultTheme;

public class ThemeGuideBoard extends Panel {

    private View guideView;

    @Override
    public boolean isAvailable() {
        // Available only while the guide view exists and is shown. setupThemeList uses this to
        // skip its work when the guide has gone before layout finished.
        return guideView != null && guideView.isShown();
    }

    @Override
    public boolean onBackPressed() {
        onCloseClicked();
        return true;
    }

    @Override
    public View createView(ViewGroup parent) {
        List<DefaultTheme> themeList = ThemeManager.getInstance().getThemes();
        List<DefaultTheme> newList = new ArrayList<>();
        // The theme titled "TestPos" is left out. "Laser" is moved to index 2 when more than two
        // themes are already collected, and is appended otherwise. Example: with A, B, C, Laser in
        // that order, the result is A, B, Laser, C.
        for (DefaultTheme theme : themeList) {
            String themeName = theme.getTitle();
            if ("TestPos".equals(themeName)) {
                continue;
            }
            if ("Laser".equals(themeName)) {
                if (newList.size() > 2) {
                    newList.add(2, theme);
                } else {
                    newList.add(theme);
                }
            } else {
                newList.add(theme);
            }
        }
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        guideView = inflater.inflate(R.layout.layout_theme_guide, parent, false);
        int itemCount = newList.size();
        // With nothing to show, the bare guide is returned without the list, the icon or the
        // close-button handler.
        if (itemCount <= 0) {
            return guideView;
        }

        final Resources resources = context.getResources();

        // The icon's size is set explicitly because setCompoundDrawablesRelative draws the
        // drawable with its own bounds.
        Drawable icon = ContextCompat.getDrawable(context, R.mipmap.ic_launcher_keyboard);
        if (null != icon) {
            int iconSize = resources.getDimensionPixelSize(R.dimen.theme_guide_icon_size);
            icon.setBounds(0, 0, iconSize, iconSize);
            TextView hintTV = guideView.findViewById(R.id.hintTV);
            hintTV.setCompoundDrawablesRelative(icon, null, null, null);
        }

        final RecyclerView themeRV = guideView.findViewById(R.id.themeRV);
        boolean singleHand = KeyboardSettings.isOneHandModeAllowed();
        // Four columns when one-hand mode is allowed, otherwise two. rows is a ceiling division;
        // for example, 7 themes in 2 columns give (7 + 1) / 2 = 4 rows.
        final int columns = singleHand ? 4 : 2;
        final int rows = (itemCount + columns - 1) / columns;
        themeRV.setLayoutManager(new GridLayoutManager(context, columns));
        // In two-column mode the list is placed below the hint text; in four-column mode the
        // layout's own rules are kept.
        if (!singleHand) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) themeRV.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, R.id.hintTV);
        }
        // Sizing needs the list's measured width and height, so it runs only after layout.
        LayoutUtils.runAfterLayout(themeRV, () -> setupThemeList(
                themeRV,
                resources,
                rows,
                columns,
                newList
        ));
        guideView.findViewById(R.id.closeIV).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCloseClicked();
                    }
                }
        );
        return guideView;
    }

    private void setupThemeList(
            RecyclerView themeRV,
            Resources resources,
            int rows,
            int columns,
            List<DefaultTheme> themeList
    ) {
        if (!isAvailable()) {
            return;
        }
        int rvWidth = themeRV.getWidth();
        int rvHeight = themeRV.getHeight();
        // Four stroke widths are taken off both dimensions, along with the padding, before sizing.
        int strokeWidth = resources.getDimensionPixelSize(R.dimen.theme_guide_item_stroke_width) * 4;
        rvWidth = rvWidth - themeRV.getPaddingLeft() - themeRV.getPaddingRight() - strokeWidth;
        rvHeight = rvHeight - themeRV.getPaddingTop() - themeRV.getPaddingBottom() - strokeWidth;
        int horizontalMargin = resources.getDimensionPixelSize(R.dimen.theme_guide_horizontal_margin);
        int verticalMargin = resources.getDimensionPixelSize(R.dimen.theme_guide_vertical_margin);
        // Item height fills the rows first; if the columns then do not fit, it is derived from the width instead.
        float itemWidth = (rvHeight - verticalMargin * (rows + 1)) * 1.0f / rows;
        // Each item is this many times as wide as it is tall.
        final float ratio = 1.36F;
        float hSpacing = verticalMargin;
        // vSpacing is the gap between columns that remains when items take the row-derived size;
        // hSpacing is the gap between rows.
        float vSpacing = (rvWidth - itemWidth * ratio * columns) * 1.0f / (columns + 1);
        float padding = 0;
        // Too narrow: the width is split among the columns with the minimum horizontal margin, the
        // height follows from the ratio, and the rows are spaced evenly in the leftover height.
        if (vSpacing < horizontalMargin) {
            itemWidth = (rvWidth - horizontalMargin * (columns + 1)) * 1.0f / columns;
            itemWidth = itemWidth / ratio;
            hSpacing = (rvHeight - itemWidth * rows) * 1.0f / (rows + 1);
            vSpacing = horizontalMargin;
        } else

        if (vSpacing > horizontalMargin) {
            // Too wide: gaps are held at the horizontal margin and the surplus goes to the two
            // outer edges. Example: width 1000, height 500, 2 rows, 2 columns and both margins 20
            // give a height of 220 and a width of 299.2. The gap would be 133.87, so each edge
            // gets (133.87 - 20) * 3 / 2 = 170.8, and 2 * 299.2 + 3 * 20 + 2 * 170.8 = 1000.
            padding = (vSpacing - horizontalMargin) * (columns + 1) / 2F;
            vSpacing = horizontalMargin;
        }

        // The computed size is used as the preview height; the grid sets each cell's width.
        ThemeAdapter adapter = new ThemeAdapter(themeList, (int) itemWidth);
        themeRV.setAdapter(adapter);
        // Edges are included, so the outer columns get the column gap plus the padding, and the
        // first row also gets space above it.
        themeRV.addItemDecoration(
                new ItemSpacingDecoration(
                        columns,
                        (int) vSpacing,
                        (int) hSpacing,
                        true,
                        (int) padding
                )
        );
    }

    private void onCloseClicked() {
        BannerEventSender.closeModule(BoardModule.BOARD_THEME_GUIDE);
        logGuideEvent("close", null);
        // Both the close button and the back key end here: the module is closed, the close is
        // logged and the input board's tracker is reset.
        ThemeGuideBoard.closeBoard();
    }

    static void closeBoard() {
        // Looks up the input board and resets it when present; the cast requires that board to be
        // an EventTracker.
        EventTracker inputTracker = (EventTracker) BannerEventSender.getBoard(BoardModule.BOARD_INPUT);
        if (null != inputTracker) {
            inputTracker.reset();
        }
    }

    @Override
    public void onClose() {
        super.onClose();
        EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FUN_THEME_GUIDE_SHOW));
        logGuideEvent("show", null);
    }

    private static void logGuideEvent(final String event, final EventParams params) {
        EventLogger.logEvent(AppContext.getInstance().getContext(), "theme_guide", event, "show", params);
        // Each event goes to two loggers; the second takes the params as a map, or null when none
        // are given.
        AnalyticsReporter.getInstance().logEventWithFlags("theme_guide_" + event, null != params ? params.toMap() : null, 2);
    }

    private static class ThemeAdapter extends RecyclerView.Adapter<ThemeViewHolder> {

        private List<DefaultTheme> themes;
        private int itemHeight;

        /**
         * Index of the row that shows the current-theme marker.
         */
        private int selectedPosition;

        ThemeAdapter(final List<DefaultTheme> themes, int itemHeight) {
            this.themes = themes;
            this.itemHeight = itemHeight;
            updateSelection(themes, ThemeManager.getInstance().getCurrentTheme());
        }

        private void updateSelection(final List<DefaultTheme> themeList, final KeyboardTheme current) {
            // An empty list, or a theme without a title, leaves selectedPosition unchanged;
            // straight after construction that value is 0.
            if (null == themeList || themeList.isEmpty()) {
                return;
            }
            String title = null == current ? null : current.getTitle();
            if (null == title) {
                return;
            }
            // Counts the non-null entries before the matching title. With no match the count runs
            // to the end, which gives a position no row has when the list holds no nulls.
            int position = 0;
            for (KeyboardTheme theme : themeList) {
                if (null == theme) {
                    continue;
                }
                final String themeTitle = theme.getTitle();
                if (title.equals(themeTitle)) {
                    break;
                }
                position++;
            }
            this.selectedPosition = position;
        }

        @NonNull
        @Override
        public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View itemView = inflater.inflate(R.layout.item_theme_guide, parent, false);
            ThemeViewHolder viewHolder = new ThemeViewHolder(itemView);
            // Only the preview's height is set; its width follows the grid cell.
            viewHolder.themePreview.getLayoutParams().height = itemHeight;
            viewHolder.themePreview.requestLayout();
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull final ThemeViewHolder viewHolder, int position) {
            final DefaultTheme theme = themes.get(position);
            viewHolder.themePreview.setImageDrawable(theme.getIcon());
            viewHolder.itemView.setOnClickListener((view) -> this.onThemeClicked(theme, view));
            // Only the row at selectedPosition shows the status marker.
            viewHolder.statusView.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        }

        /**
         * Picking the theme already in use just closes the guide. Otherwise the mark moves, the
         * theme is applied and, on a later message-loop pass via view.post, the guide gives way to
         * the theme board. The click is logged in both cases.
         */
        private void onThemeClicked(final DefaultTheme theme, View view) {
            if (ThemeManager.getInstance().isCurrentTheme(theme)) {
                BannerEventSender.closeModule(BoardModule.BOARD_THEME_GUIDE);
                ThemeGuideBoard.closeBoard();
            } else {
                updateSelection(themes, theme);
                // Rebinds every row so the marker moves to the newly chosen theme.
                notifyDataSetChanged();
                ThemeManager.getInstance().applyTheme(theme, true);
                view.post(ThemeAdapter::openThemeBoard);
            }
            EventParams params = EventLogger.newParams();
            params.put("theme", theme.getTitle());
            logGuideEvent("click", params);
        }

        private static void openThemeBoard() {
            BannerEventSender.closeModule(BoardModule.BOARD_THEME_GUIDE);
            BannerEventSender.openBoard(BoardModule.BOARD_THEME);
        }

        @Override
        public int getItemCount() {
            return themes != null ? themes.size() : 0;
        }
    }

    private static class ThemeViewHolder extends RecyclerView.ViewHolder {

        private ImageView themePreview;
        private View statusView;

        ThemeViewHolder(@NonNull View itemView) {
            super(itemView);
            themePreview = itemView.findViewById(R.id.themePreviewIV);
            statusView = itemView.findViewById(R.id.statusView);
        }
    }

    /**
     * Spreads a fixed gap across the grid columns so that each column loses the same width, and
     * can add gaps and extra padding at the outer edges.
     */
    private static class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private boolean includeEdge;

        private int spacing;
        private int verticalSpacing;

        private int edgeSpacing;

        ItemSpacingDecoration(int spanCount, int spacing, int verticalSpacing, boolean includeEdge, int paddingHorizontal) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.edgeSpacing = paddingHorizontal;
            this.verticalSpacing = verticalSpacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Deriving the column from the adapter position requires every item to span exactly
            // one cell.
            int column = position % spanCount;

            if (includeEdge) {
                int edgeLeft = 0;
                int edgeRight = 0;
                if (column == 0) {
                    edgeLeft = edgeSpacing;
                }
                if (column == spanCount - 1) {
                    edgeRight = edgeSpacing;
                }
                // Each column gives up part of the gap on its left and right so that all columns
                // lose the same amount. Example: with 2 columns and spacing 20, column 0 gets left
                // 20 and right 10, and column 1 gets left 10 and right 20. The edges and the
                // middle gap are therefore all 20, with edgeSpacing added on the outer sides.
                outRect.left = spacing - column * spacing / spanCount + edgeLeft;
                outRect.right = (column + 1) * spacing / spanCount + edgeRight;
                // Only the first row gets space above it, and every row gets space below it, so
                // the gaps between rows equal verticalSpacing.
                if (position < spanCount) {
                    outRect.top = verticalSpacing;
                }
                outRect.bottom = verticalSpacing;
            } else {
                // Without edges the gap appears only between columns and between rows, never on
                // the outside. Example: with 2 columns and spacing 20, column 0 gets right 10 and
                // column 1 gets left 10.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = verticalSpacing;
                }
            }
        }
    }
}
