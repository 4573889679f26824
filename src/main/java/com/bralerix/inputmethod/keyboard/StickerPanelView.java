/*
 * Keyboard panel that shows one sticker group in a grid and loads the group from the server when
 * only its key is known. A long press on a sticker opens a preview popup above the keyboard. While
 * the preview is up, dispatchTouchEvent takes over the gesture: dragging over another visible
 * sticker long-clicks it, and lifting the finger closes the preview. Only the latest request may
 * update the view, because each callback checks itself against pendingCall. A group that loads
 * successfully is also saved in the background.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.effect.BannerEventSender;
import app.keyboard.emoji.KeyboardSettings;
import app.process.BitmapUtils;
import app.process.DimenUtils;
import com.android.inputmethod.latin.InputLocaleHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.application.AppContext;
import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import listener.OnItemLongPressListener;
import repository.StickerRepository;
import keyboard.extras.StickerGroupTasks;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class StickerPanelView extends KeyboardListBaseView {


    /**
     * Holds the context only weakly, so a pending save does not keep it alive; the save is skipped
     * and false returned once the context is gone.
     */
    private static class SaveStickerGroupTask extends AsyncTask<Void, Void, Boolean> {
        Sticker2.StickerGroup group;
        WeakReference<Context> contextRef;

        SaveStickerGroupTask(@NonNull Context context, @NonNull Sticker2.StickerGroup group) {
            this.group = group;
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            if (contextRef != null) {
                Context context = contextRef.get();
                if (context != null) {
                    return StickerGroupTasks.getInstance().addStickerGroup(context, group);
                }
            }
            return false;
        }
    }

    /**
     * Same adapter as its parent, but items use a layout without a title.
     */
    private static class StickerContentAdapter extends Sticker2Adapter {

        public StickerContentAdapter(@ColorInt int color, Sticker2.StickerGroup sticker2Group,
                                     Sticker2Adapter.Config stickerAdapterConfig,
                                     OnItemLongPressListener onItemLongPressListener) {
            super(color, sticker2Group, stickerAdapterConfig, onItemLongPressListener);
            mDisplayTitle = false;
            mCustomItemViewLayout = R.layout.item_view_sticker2_content_no_title;
        }
    }

    /**
     * Stays null until setSticker2Group runs; while it is null, preview dragging can only end on
     * ACTION_UP.
     */
    private GridLayoutManager manager;
    /**
     * Newest request; callbacks from any older call compare unequal and do nothing.
     */
    Call<ResultData<Sticker2.Stickers>> pendingCall;
    private final Drawable placeholder;
    private PopupWindow previewPopup = null;
    private boolean previewActive = false;
    private String previewUrl = null;
    /**
     * Bounds of the sticker whose preview is showing, in parent coordinates; zeroed when a drag
     * starts.
     */
    private final Rect previewBounds = new Rect(0, 0, 0, 0);
    private Sticker2.StickerGroup stickerGroup;
    private String stickerKey;
    WeakReference<EventTracker> trackCallback;

    /**
     * The edges count as inside. For example, a child at left 100 with measured width 50 accepts x
     * from 100 to 150. A hit also stores the child's bounds in previewBounds, so later moves
     * within it are ignored.
     */
    private boolean isInsideChild(View child, int xInParent, int yInParent) {
        if (child == null) {
            return false;
        }
        int contentLeft = child.getLeft();
        int contentTop = child.getTop();
        int contentRight = contentLeft + child.getMeasuredWidth();
        int contentBottom = contentTop + child.getMeasuredHeight();
        if (yInParent < contentTop || yInParent > contentBottom || xInParent < contentLeft || xInParent > contentRight) {
            return false;
        }
        this.previewBounds.left = contentLeft;
        this.previewBounds.right = contentRight;
        this.previewBounds.top = contentTop;
        this.previewBounds.bottom = contentBottom;
        return true;
    }

    private void onStickerLongPress(String url, int pos) {
        showPreview(url);
    }

    /**
     * Starts drag mode first, so the gesture that opened the preview stays with this view.
     */
    private void showPreview(String str) {
        final View keyboardView = BannerEventSender.getKeyboardView();
        if (keyboardView == null) {
            return;
        }
        startPreviewDrag();
        // With a popup already showing, the image is reloaded only for an empty URL or a different
        // one; the same URL returns at once, so dragging within one sticker does not reload it.
        if (previewPopup != null && previewPopup.isShowing()) {
            if (TextUtils.isEmpty(str) || !str.equals(previewUrl)) {
                previewUrl = str;
                View contentView = previewPopup.getContentView();
                if (contentView == null) {
                    contentView = View.inflate(AppContext.getInstance().getContext(), R.layout.popup_image_preview, null);
                    previewPopup.setContentView(contentView);
                }
                Glide.with(this).load(str).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(placeholder).format(DecodeFormat.PREFER_ARGB_8888).error(placeholder)).into((ImageView) contentView.findViewById(R.id.iv_sticker_preview));
                return;
            }
            return;
        }
        // First preview of a drag: a new popup that takes neither focus nor touches, so touch
        // events keep coming to this view.
        previewUrl = str;
        View contentView = View.inflate(AppContext.getInstance().getContext(), R.layout.popup_image_preview, null);
        View image = contentView.findViewById(R.id.iv_sticker_preview);
        Glide.with(this).load(str).apply(new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(placeholder).format(DecodeFormat.PREFER_ARGB_8888).error(placeholder)).into((ImageView) image);
        previewPopup = new PopupWindow(contentView, -1, keyboardView.getHeight());
        previewPopup.setInputMethodMode(2);
        previewPopup.setFocusable(false);
        previewPopup.setTouchable(false);
        previewPopup.setOutsideTouchable(false);
        int[] location = new int[2];
        keyboardView.getLocationInWindow(location);
        // The y offset is the keyboard height minus half the bar height minus 4 dp. For example,
        // with height 800, bar 100 and 8 px for 4 dp, it is 800 - 50 - 8 = 742.
        previewPopup.showAtLocation(keyboardView, 80, 0, keyboardView.getHeight() - (BannerEventSender.getBarHeight() / 2) - DimenUtils.dpToPx(keyboardView.getContext(), 4.0f));
    }

    /**
     * Hands touch interception back to the parent and closes the popup; it does nothing when no
     * drag is active, so it can be called repeatedly.
     */
    private void stopPreviewDrag() {
        if (previewActive) {
            previewActive = false;
            getParent().requestDisallowInterceptTouchEvent(false);
            dismissPreview();
        }
    }

    /**
     * Zeroing previewBounds makes only the point (0,0) match until a move finds a child. Asking
     * the parent not to intercept lets later moves reach dispatchTouchEvent.
     */
    private void startPreviewDrag() {
        if (!previewActive) {
            previewActive = true;
            previewBounds.left = 0;
            previewBounds.top = 0;
            previewBounds.right = 0;
            previewBounds.bottom = 0;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Any exception from dismissing is swallowed, and previewPopup is then left as it was.
     */
    private void dismissPreview() {
        try {
            if (previewPopup == null) {
                return;
            }
            previewPopup.dismiss();
            previewPopup = null;
        } catch (Exception e) {
        }
    }

    /**
     * Shows loading, then replaces any running request with a new one for this key and the current
     * input language.
     */
    private void loadStickers(String name) {
        showLoading();
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        final Call<ResultData<Sticker2.Stickers>> call = RequestManager.getInstance().getApi().getStickerSeries(name, InputLocaleHolder.getInstance().getCurrentLocale().getLanguage());
        pendingCall = call;
        call.enqueue(new RequestManager.RequestCallback<ResultData<Sticker2.Stickers>>() {
            @Override
            public void serverError(Response<ResultData<Sticker2.Stickers>> response, String key) {
                super.serverError(response, key);
                if (call != pendingCall) {
                    return;
                }
                showErrorWithRetry();
            }

            @Override
            public void success(Response<ResultData<Sticker2.Stickers>> response, ResultData<Sticker2.Stickers> data) {
                if (call != pendingCall) {
                    return;
                }
                hideProgress();
                Object obj = data.data;
                // Missing data, a null list or an empty list all show the empty state.
                if (obj == null || ((Sticker2.Stickers) obj).stickers == null || data.data.stickers.size() == 0) {
                    showEmptyError();
                    return;
                }
                // Only the first group of the response is shown and saved.
                stickerGroup = data.data.getTargetStickerGroup(0);
                new SaveStickerGroupTask(getContext().getApplicationContext(), stickerGroup).execute();
                hideProgress();
                getAdapter().setGroup(stickerGroup);
                getAdapter().addAll(stickerGroup.stickers);
                // A successful load reports a "click" through the tracker.
                onStickerClicked();
            }

            @Override
            public void clientError(Response<ResultData<Sticker2.Stickers>> response, RequestManager.Error error, String msg) {
                super.clientError(response, error, msg);
                if (call != pendingCall) {
                    return;
                }
                showErrorWithRetry();
            }

            @Override
            public void networkError(IOException e) {
                super.networkError(e);
                if (call != pendingCall) {
                    return;
                }
                showErrorWithRetry();
            }

            @Override
            public void unexpectedError(Throwable e) {
                super.unexpectedError(e);
                if (call != pendingCall) {
                    return;
                }
                showErrorWithRetry();
            }

            @Override
            public void unauthenticated(Response<ResultData<Sticker2.Stickers>> response) {
                super.unauthenticated(response);
                if (call != pendingCall) {
                    return;
                }
                showErrorWithRetry();
            }
        });
    }

    /**
     * Same inclusive test as isInsideChild, but against the stored bounds.
     */
    private boolean isInsidePreviewBounds(int xInParent, int yInParent) {
        return yInParent >= previewBounds.top && yInParent <= previewBounds.bottom
                && xInParent >= previewBounds.left && xInParent <= previewBounds.right;
    }

    /**
     * Does nothing when no tracker was set or it has been collected.
     */
    void trackClick() {
        WeakReference<EventTracker> weakReference = this.trackCallback;
        if (weakReference != null) {
            EventTracker eventTracker = weakReference.get();
            if (eventTracker != null) {
                eventTracker.onTrack(this, this.stickerGroup, getKAELayout(), "click");
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView rv, int newState) {
    }

    public void endPreview() {
        stopPreviewDrag();
    }

    void onStickerClicked() {
        trackClick();
    }

    // While a preview is shown, moving over another sticker switches the preview to it.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While a preview is active, every event is consumed except when manager is null, where
        // events pass on to the parent class.
        if (previewActive) {
            if (manager == null) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    stopPreviewDrag();
                }
                return super.dispatchTouchEvent(event);
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Still over the previewed sticker, so the preview is kept.
                if (isInsidePreviewBounds((int) event.getX(), (int) event.getY())) {
                    return true;
                }
                // Scans the visible positions and long-clicks the first child under the finger;
                // when none matches, nothing changes.
                int first = manager.findFirstVisibleItemPosition();
                int last = manager.findLastVisibleItemPosition();
                int i = first;
                while (true) {
                    if (i > last) {
                        break;
                    }
                    // Converts the adapter position into a child index by subtracting the first
                    // visible position.
                    View child = manager.getChildAt(i - first);
                    if (isInsideChild(child, (int) event.getX(), (int) event.getY())) {
                        child.performLongClick();
                        break;
                    }
                    i++;
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                stopPreviewDrag();
            }
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(Context context) {
        // A long press on an item calls onStickerLongPress, which opens or switches the preview.
        return new StickerContentAdapter(
                color,
                this.stickerGroup,
                new Sticker2Adapter.StickerAdapterConfig(context.getApplicationContext(), StickerRepository.getInstance(), getKAELayout()),
                (url, pos) -> onStickerLongPress(url, pos)
        );
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Five columns when one-hand mode is allowed, otherwise four; setSticker2Group uses the
        // same rule.
        return KeyboardSettings.isOneHandModeAllowed() ? new GridLayoutManager(getContext(), 5, RecyclerView.VERTICAL, false) :
                new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false);
    }

    @Override
    public StickerContentAdapter getAdapter() {
        return (StickerContentAdapter) super.getAdapter();
    }

    @Override
    protected String getKAELayout() {
        return "kb_sticker_content";
    }

    @Override
    protected void loadContent() {
    }

    @Override
    public void attachAdapter() {
        // Adds 4 dp above and below the list; with clipping off, items scroll through that
        // padding.
        recyclerView.setPadding(0, DimenUtils.dpToPx(getContext(), 4f), 0, DimenUtils.dpToPx(getContext(), 4f));
        recyclerView.setClipToPadding(false);
    }

    @Override
    public void detachAdapter() {
        // Cancelling makes the callbacks report a failure, but the view still shows the error only
        // if this call is still pendingCall.
        if (pendingCall != null) {
            pendingCall.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Closes the preview and releases the parent's touch interception before the view leaves
        // the window.
        stopPreviewDrag();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any state other than visible ends the preview.
        if (visibility != View.VISIBLE) {
            stopPreviewDrag();
        }
    }

    public StickerPanelView(Context context) {
        super(context);
        // Used as both the placeholder and the error image in previews.
        placeholder = BitmapUtils.getTintedDrawable(context, R.drawable.keyboard_sticker_default, ContextCompat.getColor(context, R.color.text_color_secondary));
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
        getAdapter().setColor(color);
    }

    public void setOnTrackCallback(EventTracker tracker) {
        // Held weakly, so this view does not keep the tracker alive.
        trackCallback = new WeakReference<>(tracker);
    }

    /**
     * Builds a new grid manager each time, with every sticker taking one span. An empty key shows
     * the empty state. A key with no stickers loads them remotely. Otherwise the given stickers
     * are shown (in place of an earlier empty state) and the list scrolls back to the top.
     */
    public void setSticker2Group(@NonNull Sticker2.StickerGroup group) {
        hideProgress();
        int spanCount = KeyboardSettings.isOneHandModeAllowed() ? 5 : 4;
        manager = new GridLayoutManager(getContext(), spanCount);
        // Every item takes one span, so each row holds spanCount stickers.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        getRecyclerView().setLayoutManager(manager);
        List<Sticker2> stickers = group.stickers;
        if (TextUtils.isEmpty(group.key)) {
            showEmptyError();
        } else if (stickers == null || stickers.size() == 0) {
            // Hands off to the remote load, which shows its own loading, error or content state.
            setSticker2GroupKey(group.key);
        } else {
            this.stickerGroup = group;
            showContent();
            getAdapter().setGroup(group);
            getAdapter().addAll(group.stickers);
            getRecyclerView().smoothScrollToPosition(0);
        }
    }

    /**
     * Remembers the key and starts a request that replaces any earlier one.
     */
    public void setSticker2GroupKey(@NonNull String key) {
        this.stickerKey = key;
        loadStickers(key);
    }

    @Override
    public void hideAndReport() {
        // Only clears the adapter's items; no event is reported here.
        getAdapter().clear();
    }
}
