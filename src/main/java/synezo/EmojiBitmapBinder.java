/*
 * Draws an emoji into a square bitmap on a computation worker and hands it to an EmojiView on the
 * UI thread. bindItem stamps the view with the emoji's key text as a tag before it queues any
 * work. The worker step and the UI step each compare that tag with the text they carry, and drop
 * the result when the view has since been rebound, so a recycled cell never shows another emoji's
 * bitmap. Style flags are read from the settings service on the first bind and reused after that.
 * unBind detaches and recycles the bitmap before the base class unbinds.
 */
package synezo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Pair;
import android.view.View;

import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.inputmethod.keyboard.ui.model.fun.EmojiModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;

import app.keyboard.emoji.EmojiLoader;
import app.keyboard.emoji.KeyboardSettings;
import app.service.ServiceRouter;
import app.service.ServiceType;
import app.theme.ThemeManager;
import emojicode.EmojiCodeUtils;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import codepoint.CodePointUtils;
import emoji.Emoji2;
import emoji.EmojiData;
import emoji.EmojiView;

/**
 * Renders emoji text into a bitmap off the UI thread and shows it once the view still holds the same emoji.
 */
public class EmojiBitmapBinder extends FunItemBinder {

    /**
     * View tag slot that holds the key text the view is bound to; every async step checks it.
     */
    private final int tagKey = R.id.emoji_icon_tag_key2;
    /**
     * Null until the first bind; then true when the chosen emoji style equals the default style.
     * It is read together with the platform version to choose direct text drawing.
     */
    private Boolean isLegacyEmojiCache = null;

    /**
     * Filled in the same first-bind step as isLegacyEmojiCache, from the static EmojiModel flags,
     * so later changes to those flags are not seen by this binder.
     */
    private Boolean isEmojiFontStyle = null;

    @Override
    protected void bindItem(FunItemModel o) {


        Emoji2 emoji2 = (Emoji2) o.dataItem;
        EmojiView emojiView = (EmojiView) aQuery.getView();
        // Nothing is bound when the item carries no emoji or the view is missing.
        if (emoji2 == null || emojiView == null) {
            return;
        }
        // A code of 0 hides the cell but keeps its space, because an INVISIBLE view still takes
        // part in layout.
        if (emoji2.getCode() == 0) {
            aQuery.getView().setVisibility(View.INVISIBLE);
            return;
        }
        emojiView.setVisibility(View.VISIBLE);

        // The tag is set before any work is queued, so work queued by an earlier bind of this view
        // already fails the tag check.
        final String emojiText = EmojiLoader.getKeyText(emoji2);
        emojiView.setTag(tagKey, emojiText);
        emojiView.getPaint().setColor(ThemeManager.getInstance().getColor("emojiBaseContainerColor", 0));
        // Both cached flags are filled together, so a null first flag means neither flag is set
        // yet.
        if (isLegacyEmojiCache == null) {
            KeyboardSettings keyboardSettings = (KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING);
            isLegacyEmojiCache = keyboardSettings.getDefaultEmojiStyle().equals(keyboardSettings.getEmojiStyle());
            isEmojiFontStyle = EmojiModel.isUsingEmojiFont && EmojiModel.isFontStyleEmoji;
        }
        // True only for the default style on platforms below API 24.
        boolean useLegacyEmojiFont = isLegacyEmojiCache && Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
        boolean useLocalBitmap = isEmojiFontStyle || emoji2.isStyledEmoji();
        if (useLegacyEmojiFont || !useLocalBitmap) { // 老版本的系统风格或非风格化emoji：直接绘制文字
            WorkMan.getInstance().obtain(emojiText)
                    .next(WorkMode.Camputation(), new WorkMan.WorkNextCallback<Pair<String, Bitmap>, String>() {
                        @Override
                        public Pair<String, Bitmap> work(String emoji) {
                            // The tag is checked on the worker too, so no bitmap is allocated for
                            // a view that was rebound while the task waited.
                            if (emojiView == null || emojiView.getTag(tagKey) == null || !emojiView.getTag(tagKey).equals(emoji)) {
                                return null;
                            }
                            // Drawing uses the view's own paint and side length, so the color set
                            // above and the view's text size apply.
                            Bitmap bmp = renderEmojiBitmap(emoji, emojiView.getSide(), emojiView.getPaint());
                            return new Pair<>(emoji, bmp);
                        }
                    })
                    .submit(WorkMode.UI(), new WorkMan.WorkSubmitCallback<Pair<String, Bitmap>>() {
                        @Override
                        public void done(Pair<String, Bitmap> result) {
                            if (result == null) {
                                return;
                            }
                            String emoji = result.first;
                            // A second tag check runs on the UI thread, because the view can be
                            // rebound between the worker step and this callback.
                            if (emojiView.getTag(tagKey) == null || !emojiView.getTag(tagKey).equals(emoji)) {
                                return;
                            }
                            // Plain emojis clear any variant background left on this recycled view
                            // by an earlier bind.
                            emojiView.setBackground(null);
                            emojiView.setBitMap(result.second);
                            emojiView.postInvalidate();
                        }
                    });
        } else { // 绘制emojiThemeStyle的情况
            // Only a positive variant index takes the skin-tone path; 0 and negative values fall
            // to the plain branch below.
            int index = emoji2.getVariantIndex();
            if (index > 0) {
                WorkMan.getInstance().obtain(new Pair<>(emojiText, index))
                        .next(WorkMode.Camputation(), new WorkMan.WorkNextCallback<Pair<String, Bitmap>, Pair<String, Integer>>() {
                            @Override
                            public Pair<String, Bitmap> work(Pair<String, Integer> input) {
                                String emoji = input.first;
                                int i = input.second;
                                if (emojiView == null || emojiView.getTag(tagKey) == null
                                        || !emojiView.getTag(tagKey).equals(emoji)) {
                                    return null;
                                }
                                final int codePoint;
                                // An index below the length of the codes array reads the codes
                                // array; any other index reads the names array after subtracting
                                // 10000, so index 10003 reads names[3].
                                if (i < EmojiData.getInstance().getEmojiCodes().length) {
                                    codePoint = KeyboardSettings.getEmojiMaskKeys(
                                            EmojiData.getInstance().getEmojiCodes()[i]);
                                } else {
                                    codePoint = KeyboardSettings.getEmojiMaskKeysByName(
                                            EmojiData.getInstance().getEmojiNames()[i - 10000]);
                                }
                                // At or below 127994 the plain key text is drawn, with nothing
                                // appended.
                                if (codePoint <= 127994) {
                                    Bitmap bmp = renderEmojiBitmap(emoji, emojiView.getSide(), emojiView.getPaint());
                                    return new Pair<>(emoji, bmp);
                                } else {
                                    final String drawableName;
                                    if (i < EmojiData.getInstance().getEmojiCodes().length) {
                                        // For code-array entries the modifier's character is
                                        // appended after the emoji text; for name-array entries
                                        // EmojiCodeUtils builds the text from the emoji and the
                                        // code point.
                                        drawableName = emoji + CodePointUtils.fromCodePoint(codePoint);
                                    } else {
                                        drawableName = EmojiCodeUtils.withSkinTone(emoji,
                                                codePoint,
                                                1);
                                    }
                                    Bitmap bmp = renderEmojiBitmap(drawableName, emojiView.getSide(), emojiView.getPaint());
                                    // The pair carries the bare emoji rather than drawableName, so
                                    // the UI step's comparison with the stored key text still
                                    // matches.
                                    return new Pair<>(emoji, bmp);
                                }
                            }
                        })
                        .submit(WorkMode.UI(), new WorkMan.WorkSubmitCallback<Pair<String, Bitmap>>() {
                            @Override
                            public void done(Pair<String, Bitmap> result) {
                                if (result == null) {
                                    return;
                                }
                                String emoji = result.first;
                                if (emojiView.getTag(tagKey) == null || !emojiView.getTag(tagKey).equals(emoji)) {
                                    return;
                                }
                                // Variant emojis get the more_emoji_background drawable, while the
                                // other two branches clear the background.
                                emojiView.setBackgroundResource(R.drawable.more_emoji_background);
                                emojiView.setBitMap(result.second);
                                emojiView.postInvalidate();
                            }
                        });
            } else {
                WorkMan.getInstance().obtain(emojiText)
                        .next(WorkMode.Camputation(), new WorkMan.WorkNextCallback<Pair<String, Bitmap>, String>() {
                            @Override
                            public Pair<String, Bitmap> work(String emojiText) {
                                if (emojiView == null || emojiView.getTag(tagKey) == null
                                        || !emojiView.getTag(tagKey).equals(emojiText)) {
                                    return null;
                                }
                                Bitmap bitmap = renderEmojiBitmap(emojiText, emojiView.getSide(), emojiView.getPaint());
                                return new Pair<>(emojiText, bitmap);
                            }
                        })
                        .submit(WorkMode.UI(), new WorkMan.WorkSubmitCallback<Pair<String, Bitmap>>() {
                            @Override
                            public void done(Pair<String, Bitmap> result) {
                                if (result == null) {
                                    return;
                                }
                                String emoji = result.first;
                                if (emojiView.getTag(tagKey) == null || !emojiView.getTag(tagKey).equals(emoji)) {
                                    return;
                                }
                                emojiView.setBackground(null);
                                emojiView.setBitMap(result.second);
                                emojiView.postInvalidate();
                            }
                        });
            }

        }
    }


    /**
     * Draws the text centered on a square bitmap of the given side length.
     */
    private Bitmap renderEmojiBitmap(String emojiText, int size, TextPaint paint) {
        float marginTop = paint.descent() + -paint.ascent();
        // With size 100, ascent -40 and descent 10, marginTop is 50 and realTextShowTop is 25 + 50
        // = 75. The baseline is then drawn at 75 - 10 = 65, so the glyph spans 25 to 75 and sits
        // centered. size / 2 is integer division, so an odd side of 101 gives 50.
        float realTextShowTop = marginTop / 2.0f + size / 2;
        Bitmap dest;
        Canvas canvas;
        try {
            // ARGB_8888 takes 4 bytes per pixel. On OutOfMemoryError the 2-byte ARGB_4444 format
            // is tried once, and a second failure propagates to the caller.
            dest = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(dest);
        } catch (OutOfMemoryError e) {
            dest = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);
            canvas = new Canvas(dest);
        }
        // For horizontal centering, a text 60 px wide on a 100 px side starts at x = 20.
        float offsetStart = (size - StaticLayout.getDesiredWidth(emojiText, paint)) / 2.0f;
        canvas.drawText(emojiText, offsetStart, realTextShowTop - paint.descent(), paint);
        return dest;
    }

    @Override
    protected void unBind() {
        EmojiView emojiView = (EmojiView) aQuery.getView();
        if (emojiView != null) {
            // The bitmap is detached and the view redrawn before recycling, so the view never
            // draws a recycled bitmap, which Android rejects with an exception.
            Bitmap bitmap = emojiView.getBitmap();
            emojiView.setBitMap(null);
            emojiView.postInvalidate();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        // The base unbind runs last, after the view's bitmap is released.
        super.unBind();
    }
}
