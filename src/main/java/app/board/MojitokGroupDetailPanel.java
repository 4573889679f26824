/*
 * Shows the stickers of one group in a four-column grid panel, and a long press on a sticker opens
 * a full-width preview popup over the keyboard. onNewIntent stores the group and a "contains"
 * flag, which createView then hands to the adapter, so the intent has to arrive before createView
 * runs. While a preview is up, scrolling is locked and the container's touch listener consumes
 * every event. Moving onto another cell performs a long click on that cell, and lifting the finger
 * unlocks scrolling and dismisses the preview. touchArea holds the bounds of the cell last hit, so
 * moves inside it are ignored; the back icon and back press close the board.
 */
package app.board;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.ui.adapter.MojitokGroupDetailAdapter;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.EntryPresenter;
import com.bralerix.inputmethod.keyboard.ui.presenter.board.BoardBgPresenter;
import com.bralerix.model.Sticker2;
import com.bralerix.widget.NoneScrollGridLayoutManager;
import com.bralerix.widget.PreviewContainerLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.effect.BannerEventSender;
import board.BoardModule;
import app.module.PopupPanel;
import app.process.BitmapUtils;
import app.process.DimenUtils;
import app.theme.ThemeManager;

public class MojitokGroupDetailPanel extends PopupPanel {

    private View rootView;

    private PopupWindow previewPopup = null;
    private boolean scrollLocked = false;
    private final Rect touchArea = new Rect(0, 0, 0, 0);
    private int topOffset = 0;
    private String previewUrl = null;
    private Drawable placeholderDrawable;

    private MojitokGroupDetailAdapter adapter;
    private NoneScrollGridLayoutManager gridLayoutManager;

    private EntryPresenter mojitokPresenter;
    private BoardBgPresenter boardPresenter;

    private Sticker2.StickerGroup stickerGroup;
    private boolean containsSticker;

    private void setupViews() {

        // Block touch events.
        rootView.setOnClickListener(MojitokGroupDetailPanel::onPreviewClick);

        boardPresenter = new BoardBgPresenter();
        mojitokPresenter = new EntryPresenter(rootView);
        // The board background presenter is chained into the entry presenter; onShow unbinds the
        // chain again and onClose calls switchToBlur on the board presenter.
        mojitokPresenter.add(boardPresenter).bind(null);

        // dispatchTouch subtracts this from each event's y before comparing it with child bounds,
        // so a touch at y 300 with an offset of 40 is tested as 260.
        this.topOffset = rootView.getResources()
                .getDimensionPixelOffset(R.dimen.keyboard_fun_top_height);

        Context context = AppContext.getInstance().getContext();
        placeholderDrawable = BitmapUtils.getTintedDrawable(
                context,
                R.drawable.keyboard_sticker_default,
                ContextCompat.getColor(context, R.color.text_color_secondary)
        );

        int colorSuggested = ThemeManager.getInstance().getColor("colorSuggested", Color.TRANSPARENT);
        ImageView backView = rootView.findViewById(R.id.iv_mojitok_detail_back);
        View divider = rootView.findViewById(R.id.view_mojitok_detail_divider);

        // Keeps the RGB of the theme colour and forces alpha to 0x33, so 0xFF2196F3 becomes
        // 0x332196F3.
        divider.setBackgroundColor(0x33000000 | (0x00FFFFFF & colorSuggested));
        backView.setColorFilter(colorSuggested, PorterDuff.Mode.MULTIPLY);

        backView.setOnClickListener(MojitokGroupDetailPanel::onBackClick);

        // The no-scroll manager is what lockScroll and unlockScroll switch scrolling on and off
        // through.
        gridLayoutManager = new NoneScrollGridLayoutManager(AppContext.getInstance().getContext(), 4, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The first item takes all four spans and fills its own row; every other item
                // takes one cell, four to a row.
                if (position == 0) {
                    return gridLayoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        RecyclerView mojitokRecycler = rootView.findViewById(R.id.rv_mojitok_detail);
        mojitokRecycler.setLayoutManager(gridLayoutManager);

        adapter = new MojitokGroupDetailAdapter(this::onItemLongPress);
        mojitokRecycler.setAdapter(adapter);

        PreviewContainerLayout containerLayout = rootView.findViewById(R.id.rcl_mojitok_detail_container);
        containerLayout.setOnDispatchTouchEventListener(this::dispatchTouch);
    }

    /**
     * Bounds are inclusive on all four sides; after lockScroll resets the rect to zeros, only the
     * point (0, 0) matches.
     */
    private boolean isInTouchArea(int x, int y) {
        return (y >= touchArea.top
                && y <= touchArea.bottom
                && x >= touchArea.left
                && x <= touchArea.right);
    }

    private static void onPreviewClick(View view) {

    }

    private static void onBackClick(View v) {
        BannerEventSender.closeBoard(BoardModule.BOARD_MOJITOK_GROUP_DETAIL);
    }

    private void onItemLongPress(String url, int index) {
        showPreview(url);
    }

    /**
     * Uses the measured size rather than the laid-out right and bottom, and on a hit copies the
     * child's bounds into touchArea so later moves inside the same cell are skipped.
     */
    private boolean hitTestChild(View view, int x, int y) {
        if (view == null) {
            return false;
        }

        int l = view.getLeft();
        int t = view.getTop();
        int r = l + view.getMeasuredWidth();
        int b = t + view.getMeasuredHeight();

        if (y >= t && y <= b && x >= l && x <= r) {
            touchArea.left = l;
            touchArea.right = r;
            touchArea.top = t;
            touchArea.bottom = b;
            return true;
        }

        return false;
    }

    /**
     * Returning true consumes the event in the container; returning false leaves normal dispatch
     * alone, which is the case whenever no preview has locked scrolling.
     */
    private boolean dispatchTouch(MotionEvent event) {

        if (scrollLocked) {
            if (gridLayoutManager == null) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {

                // Same child as longPress, Block touch events.
                if (isInTouchArea((int) event.getX(), (int) event.getY() - topOffset)) {
                    return true;
                }

                // New touch area found, trigger other child's longPress.
                int firstItemPos = gridLayoutManager.findFirstVisibleItemPosition();
                int lastItemPos = gridLayoutManager.findLastVisibleItemPosition();
                for (int i = firstItemPos; i <= lastItemPos; i++) {

                    // Child indexes are relative to the first visible position, so with position 8
                    // first visible, position 10 is child 2.
                    View child = gridLayoutManager.getChildAt(i - firstItemPos);
                    if (hitTestChild(child, (int) event.getX(), (int) event.getY() - topOffset)) {
                        child.performLongClick();
                        return true;
                    }
                }

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Lifting the finger unlocks scrolling, which also dismisses the preview; down and
                // other actions are still consumed while locked.
                unlockScroll();
            }
            // Block scroll event.
            return true;
        }

        return false;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        BannerEventSender.closeBoard(BoardModule.BOARD_MOJITOK_GROUP_DETAIL);
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getParcelableExtra yields null when the extra is absent, and that null reaches the
        // adapter unchanged.
        stickerGroup = intent.getParcelableExtra("group");
        containsSticker = intent.getBooleanExtra(
                "contains",
                false);
    }

    @Override
    public View createView(ViewGroup parent) {
        // The parent's context gets AppTheme before inflating so the layout's theme attributes
        // resolve.
        parent.getContext().setTheme(R.style.AppTheme);
        this.rootView = View.inflate(
                parent.getContext(),
                R.layout.layout_mojitok_group_detail,
                null);
        // setupViews creates the adapter, so it has to run before bindGroupData.
        this.setupViews();
        this.bindGroupData();
        return this.rootView;
    }

    @Override
    public void onShow() {
        this.mojitokPresenter.unbind();
    }

    @Override
    public void onHide() {
        super.onHide();
        // Unlocking here also dismisses any preview left open when the panel hides.
        unlockScroll();
    }

    @Override
    public void onClose() {
        super.onClose();
        this.boardPresenter.switchToBlur();
    }

    private void bindGroupData() {
        adapter.setGroupData(stickerGroup, containsSticker);
    }

    /**
     * Does nothing, not even lock scrolling, when there is no keyboard view to anchor the popup
     * to.
     */
    private void showPreview(String imageUrl) {

        View snapshotView = BannerEventSender.getKeyboardView();
        if (snapshotView == null) {
            return;
        }

        // Locking first makes dispatchTouch start consuming moves and resets touchArea to an empty
        // rect.
        lockScroll();

        if (previewPopup != null && previewPopup.isShowing()) {

            // The same non-empty URL as the current preview skips reloading; an empty URL is
            // always loaded again.
            if (!TextUtils.isEmpty(imageUrl) && imageUrl.equals(previewUrl)) {
                return;
            }

            previewUrl = imageUrl;
            View contentView = previewPopup.getContentView();
            if (contentView == null) {
                contentView = View.inflate(AppContext.getInstance().getContext(), R.layout.popup_image_preview, null);
                previewPopup.setContentView(contentView);
            }

            ImageView imageView = contentView.findViewById(R.id.iv_sticker_preview);
            preloadImage(imageView, imageUrl, new RequestOptions());

        } else {

            previewUrl = imageUrl;

            View contentView = View.inflate(AppContext.getInstance().getContext(), R.layout.popup_image_preview, null);
            ImageView imageView = contentView.findViewById(R.id.iv_sticker_preview);

            preloadImage(imageView, imageUrl, new RequestOptions().dontTransform());

            // The popup spans the full width and takes the keyboard view's height.
            previewPopup = new PopupWindow(
                    contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    snapshotView.getHeight());
            // Not focusable and not touchable, so touches keep going to the keyboard container,
            // where dispatchTouch sees the moves and the lift.
            previewPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            previewPopup.setFocusable(false);
            previewPopup.setTouchable(false);
            previewPopup.setOutsideTouchable(false);

            int[] location = new int[2];
            snapshotView.getLocationInWindow(location);
            // The offset is measured up from the bottom edge: with a board height of 800, a top
            // bar of 100 and 4dp as 12 px, the popup sits 738 px up.
            previewPopup.showAtLocation(
                    snapshotView,
                    Gravity.BOTTOM,
                    0,
                    BannerEventSender.getBoardHeight() - BannerEventSender.getTopBarHeight() / 2 - DimenUtils.dp2px(snapshotView.getContext(), 4.0F));
        }
    }

    /**
     * Exceptions from dismiss are ignored; on success the field is cleared, so the next
     * showPreview builds a fresh popup.
     */
    private void dismissPreview() {
        try {
            if (previewPopup != null) {
                previewPopup.dismiss();
                previewPopup = null;
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Repeated calls do nothing; the first call clears touchArea so no cell counts as already
     * held.
     */
    private void lockScroll() {
        if (scrollLocked) {
            return;
        }
        scrollLocked = true;
        touchArea.left = 0;
        touchArea.top = 0;
        touchArea.right = 0;
        touchArea.bottom = 0;
        gridLayoutManager.setScrollEnabled(false);
    }

    /**
     * Repeated calls do nothing; unlocking always dismisses the preview.
     */
    private void unlockScroll() {
        if (!scrollLocked) {
            return;
        }
        scrollLocked = false;
        gridLayoutManager.setScrollEnabled(true);
        dismissPreview();
    }

    private void preloadImage(ImageView imageView, String url, RequestOptions baseOptions) {
        // The original data is disk-cached, the tinted placeholder shows both while loading and on
        // error, and decoding prefers full ARGB_8888 colour.
        RequestOptions options = baseOptions
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(placeholderDrawable)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .error(placeholderDrawable);
        Glide.with(rootView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }
}
