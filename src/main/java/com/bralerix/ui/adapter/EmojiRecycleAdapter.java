/*
 * Turns a list of Emoji2 entries into RecyclerView cells of four kinds: full-width category gaps,
 * a full-width style tip, text emojis drawn in a TextView, and image emojis drawn from drawable
 * resources. getItemViewType sorts each entry by its type, its icon resource and the current emoji
 * style setting, and onCreateViewHolder builds the matching view in code. onBindViewHolder binds
 * emoji cells and then hands them the adapter's click and search listeners. Two static font flags
 * are shared by every adapter instance and are read by text cells at bind time. The cell side and
 * label color are copied into holders when they are created, while the column count is read each
 * time getSpanSize runs.
 */
package com.bralerix.ui.adapter;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.EmojiDrawableNames;
import com.bumptech.glide.Glide;

import app.keyboard.emoji.EmojiLoader;
import app.keyboard.emoji.KeyboardSettings;
import app.process.DeviceUtils;
import app.process.DimenUtils;
import process.ClickFeedback;
import app.service.ServiceRouter;
import app.service.ServiceType;

import emojicode.EmojiCodeUtils;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import codepoint.CodePointUtils;

import java.util.ArrayList;
import java.util.List;

import emoji.Emoji2;
import emoji.EmojiData;

public class EmojiRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder;
     * getSpanSize also uses them to pick full-width rows.
     */
    private static final int EMOJI_TYPE_TEXT = 0;
    private static final int EMOJI_TYPE_IMAGE = 1;
    private static final int EMOJI_TYPE_EMPTY = 2;
    private static final int EMOJI_TYPE_STYLE_TIP = 4;
    /**
     * Static, so a value set through any adapter instance applies to all instances and to every
     * later EmojiTextHolder bind.
     */
    private static boolean isUsingEmojiFont;
    private static boolean isFontStyleEmoji;
    private EmojiClickListener mListener;
    private EmojiSearchListener mSearchListener;
    /**
     * Backing list owned by the adapter; setList and clear replace its contents while holding
     * mObject rather than swapping the reference.
     */
    private List<Emoji2> mEmojiList = new ArrayList<>();
    private final Object mObject = new Object();
    /**
     * Number of columns a gap or style-tip row spans in getSpanSize; it should match the grid's
     * column count, default 7.
     */
    private int mColumnNum = 7;
    private int mTabLabelColor = Color.WHITE;
    /**
     * Cell edge in pixels; each emoji cell becomes a side-by-side square and the style tip row
     * uses it as its height.
     */
    private int mSide = 120;
    private OnUpdateListener mOnUpdateListener;

    public void setOnUpdateListener(OnUpdateListener listener) {
        mOnUpdateListener = listener;
    }

    public void setColumnNum(int num) {
        this.mColumnNum = num;
    }

    public void setUsingEmojiFont(boolean isEmojiFont) {
        isUsingEmojiFont = isEmojiFont;
    }

    /**
     * @param isFontStyle 该emoji是否为表情字符/表情字体 styles
     */
    public void setFontStyleEmoji(boolean isFontStyle) {
        isFontStyleEmoji = isFontStyle;
    }

    @Override
    public int getItemCount() {
        return mEmojiList == null ? 0 : mEmojiList.size();
    }

    @Override
    public int getItemViewType(int position) {
        final Emoji2 emoji = mEmojiList.get(position);
        // While the emoji style setting holds its default value, a styled entry with a
        // non-negative variant index is always drawn as text, even if it has an icon resource or a
        // special type. For example, an entry with an icon, isStyledEmoji true and variant index 3
        // becomes EMOJI_TYPE_TEXT.
        final boolean isDefaultAnimiEmoji = KeyboardSettings.isDefaultValue(
                ((KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING)).getEmojiStyle()) &&
                emoji.isStyledEmoji() && emoji.getVariantIndex() >= 0;
        // Otherwise type 0 gives a gap row and type 4 the style tip; any other entry is text when
        // its icon resource id is 0 and an image when it is non-zero.
        if (!isDefaultAnimiEmoji) {
            if (emoji.type == 0) {
                return EMOJI_TYPE_EMPTY;
            } else if (emoji.type == 4) {
                return EMOJI_TYPE_STYLE_TIP;
            } else if (emoji.getIconResId() == 0) {
                return EMOJI_TYPE_TEXT;
            } else {
                return EMOJI_TYPE_IMAGE;
            }
        } else {
            return EMOJI_TYPE_TEXT;
        }
    }

    /**
     * 给RecyclerView使用，返回该项占用的列数
     */
    public int getSpanSize(int position) {
        // Gap and style-tip rows fill a whole row and every emoji takes one column, so with 7
        // columns a gap spans 7. Each call reads the style setting again through getItemViewType.
        if (getItemViewType(position) == EMOJI_TYPE_EMPTY
                || getItemViewType(position) == EMOJI_TYPE_STYLE_TIP) {
            return mColumnNum;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EmojiViewHolder emojiViewHolder;
        Emoji2 emoji = mEmojiList.get(position);
        // Only emoji holders are bound; gap and style-tip holders get fixed content at creation,
        // so they return early and get no listeners.
        if (holder instanceof EmojiTextHolder) {
            emojiViewHolder = (EmojiTextHolder) holder;
            ((EmojiTextHolder) emojiViewHolder).bind(emoji);
        } else if (holder instanceof EmojiImageHolder) {
            emojiViewHolder = (EmojiImageHolder) holder;
            ((EmojiImageHolder) emojiViewHolder).bind(emoji);
        } else {
            return;
        }
        // Listeners are assigned on every bind, so a reused holder always picks up the adapter's
        // current listeners.
        emojiViewHolder.setListener2(mListener);
        emojiViewHolder.setSearchListener2(mSearchListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case EMOJI_TYPE_EMPTY:
                holder = new CategoryGapHolder(new View(parent.getContext()));
                break;
            case EMOJI_TYPE_TEXT:
                TextView textView = new TextView(parent.getContext());
                // Label color and side are copied into the holder here, so later setTabLabelColor
                // or setSide calls only affect holders created afterwards.
                holder = new EmojiTextHolder(textView, mTabLabelColor, mSide);
                break;
            case EMOJI_TYPE_IMAGE:
                holder = new EmojiImageHolder(new ImageView(parent.getContext()), mSide);
                break;
            case EMOJI_TYPE_STYLE_TIP:
                AppCompatTextView styleTip = new AppCompatTextView(parent.getContext());
                // The tip spans the full width, is mSide pixels high and sits 4dp below the row
                // above it.
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mSide);
                layoutParams.topMargin = DimenUtils.dpToPx(parent.getContext(), 4.0F);
                styleTip.setLayoutParams(layoutParams);
                styleTip.setGravity(Gravity.CENTER);
                styleTip.setTextColor(mTabLabelColor);
                styleTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                String tip = parent.getContext().getString(R.string.emoji_style_tip);
                styleTip.setText(tip);
                holder = new StyleTipHolder(styleTip);
                break;
            default:
                holder = null;
                break;
        }
        return holder;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Clears any Glide request tied to a visible child before the adapter detaches, skipping
        // children whose context DeviceUtils reports as no longer valid.
        final int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = recyclerView.getChildAt(i);
            if (child != null && DeviceUtils.isContextValid(child.getContext())) {
                Glide.with(child.getContext()).clear(child);
            }
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Detach and recycle both call recycle(); the base version does nothing and only image
        // cells clear their Glide request.
        if (holder instanceof EmojiViewHolder) {
            ((EmojiViewHolder) holder).recycle();
        }
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof EmojiViewHolder) {
            ((EmojiViewHolder) holder).recycle();
        }
        super.onViewRecycled(holder);
    }

    public void setSide(int side) {
        mSide = side;
    }

    public void setList(List<Emoji2> emojiList) {
        // A null list is ignored and the current contents stay. The copy is made under the lock,
        // and the full refresh is sent after the lock is released.
        synchronized (mObject) {
            if (emojiList == null) {
                return;
            }
            mEmojiList.clear();
            mEmojiList.addAll(emojiList);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        synchronized (mObject) {
            mEmojiList.clear();
        }
        notifyDataSetChanged();
    }

    public void setTabLabelColor(int color) {
        mTabLabelColor = color;
    }

    public void setListener(EmojiClickListener listener) {
        this.mListener = listener;
    }

    public void setSearchListener(EmojiSearchListener listener) {
        this.mSearchListener = listener;
    }

    /**
     * Transparent square spacer whose edge comes from the category-gap dimension; its span across
     * the row is set by getSpanSize.
     */
    private static class CategoryGapHolder extends RecyclerView.ViewHolder {

        public CategoryGapHolder(@NonNull View itemView) {
            super(itemView);
            int size = (int) itemView.getResources().getDimension(R.dimen.keyboard_emoji_category_gap);
            itemView.setBackgroundResource(R.color.transparent);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(size, size);
            itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Base for clickable emoji cells. It keeps the bound entry and the two listeners and handles
     * click and long click, while subclasses decide per bind whether long click is enabled.
     */
    abstract static class EmojiViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {

        private Emoji2 emoji;
        private EmojiClickListener listener;
        private EmojiSearchListener searchListener;
        int side;

        public EmojiViewHolder(@NonNull View itemView, int side) {
            super(itemView);
            this.side = side;
            // Only the click listener is fixed here; subclasses attach or remove the long-click
            // listener on each bind, depending on whether the entry has a variant index.
            itemView.setOnClickListener(this);
        }

        public void bind(Emoji2 emoji) {
            this.emoji = emoji;
            // Each bind resets the layout to a side-by-side square, since the view is created
            // without layout params.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(side, side);
            itemView.setLayoutParams(layoutParams);
        }

        /**
         * Called when the view is detached or recycled; subclasses that hold loaded images
         * override it.
         */
        void recycle() {
            // ignore
        }

        public void setListener2(EmojiClickListener listener) {
            this.listener = listener;
        }

        public void setSearchListener2(EmojiSearchListener listener) {
            this.searchListener = listener;
        }

        @Override
        public void onClick(View v) {
            // The search listener gets the first chance: if its test returns true the click is
            // consumed and the item listener is not called. Click feedback runs either way.
            if (searchListener == null || !searchListener.test(emoji)) {
                listener.onItemClick(v, emoji);
            }
            ClickFeedback.perform(v);
        }

        @Override
        public boolean onLongClick(View v) {
            // Returns true so the long press is consumed even when no listener is set.
            if (listener != null) {
                listener.onItemLongClick(v, emoji);
            }
            return true;
        }
    }

    private static class EmojiTextHolder extends EmojiViewHolder {

        private TextView textView;
        private int textColor;

        EmojiTextHolder(@NonNull View itemView, int textColor, int side) {
            super(itemView, side);
            this.textColor = textColor;
            this.textView = (TextView) itemView;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(Emoji2 emoji) {
            // A null entry leaves the view showing whatever it was last bound to.
            if (emoji == null) {
                return;
            }
            super.bind(emoji);
            String text = EmojiLoader.getKeyText(emoji);
            textView.setTextColor(textColor);
            textView.setText(text);
            // Long click and background are reset on each bind because the view may have been used
            // before for an entry with variants.
            textView.setOnLongClickListener(null);
            textView.setBackground(null);
            // Variant handling runs for styled entries, or for every entry while both static font
            // flags are on.
            if ((isUsingEmojiFont && isFontStyleEmoji)
                    || emoji.isStyledEmoji()) {
                final int index = emoji.getVariantIndex();
                if (index >= 0) {
                    final int cp;
                    // An index below the length of the code table reads a code key from it; a
                    // larger index is offset by 10000 into the name table, so index 10003 reads
                    // name 3.
                    if (index < EmojiData.getInstance().getEmojiCodes().length) {
                        int key = EmojiData.getInstance().getEmojiCodes()[index];
                        cp = KeyboardSettings.getEmojiMaskKeys(key);
                    } else {
                        String name = EmojiData.getInstance().getEmojiNames()[index - 10000];
                        cp = KeyboardSettings.getEmojiMaskKeysByName(name);
                    }
                    // Only a mask value above 127994 changes the text: code-table entries get the
                    // code point appended, and name-table entries go through withSkinTone.
                    if (cp > 127994) {
                        if (index < EmojiData.getInstance().getEmojiCodes().length) {
                            textView.setText(text + CodePointUtils.fromCodePoint(cp));
                        } else {
                            textView.setText(EmojiCodeUtils.withSkinTone(text, cp, 1));
                        }
                    }
                    // Every entry with a non-negative variant index becomes long-clickable and
                    // gets the more-variants background, whether or not its text changed.
                    textView.setOnLongClickListener(this);
                    textView.setBackgroundResource(R.drawable.more_emoji_background);
                }
            }
            textView.setGravity(Gravity.CENTER);
            // Text size is 55% of the cell edge in pixels, for example 120 gives 66 px.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (side * 0.55));
        }
    }

    private static class EmojiImageHolder extends EmojiViewHolder {

        private ImageView imageView;

        public EmojiImageHolder(@NonNull View itemView, int side) {
            super(itemView, side);
            this.imageView = (ImageView) itemView;
        }

        @Override
        public void bind(Emoji2 emoji) {
            if (emoji == null) {
                return;
            }
            super.bind(emoji);

            // Settings supply both the context used to resolve drawables and the current emoji
            // style used in drawable names.
            KeyboardSettings settings = (KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING);

            // Without a usable settings context, the base icon is set directly from its resource
            // id, with no variant lookup and no long click.
            if (settings.getContext() == null
                    || settings.getContext().getResources() == null) {
                imageView.setBackground(null);
                imageView.setOnLongClickListener(null);
                imageView.setImageDrawable(null);
                // 图片资源
                imageView.setImageResource(emoji.getIconResId());
            } else {
                imageView.setBackground(null);
                imageView.setOnLongClickListener(null);
                // Any exception in the variant lookup or drawable loading is caught and dropped,
                // so the image keeps whatever was set before the failure.
                try {
                    int drawableRes = emoji.getIconResId();
                    final int index = emoji.getVariantIndex();
                    // The variant index is resolved to a mask value the same way as in
                    // EmojiTextHolder.bind.
                    if (index >= 0) { // custom drawable data
                        final int cp;
                        if (index < EmojiData.getInstance().getEmojiCodes().length) {
                            int key = EmojiData.getInstance().getEmojiCodes()[index];
                            cp = KeyboardSettings.getEmojiMaskKeys(key);
                        } else {
                            String name = EmojiData.getInstance().getEmojiNames()[index - 10000];
                            cp = KeyboardSettings.getEmojiMaskKeysByName(name);
                        }
                        if (cp > 127994) {
                            Resources resource = settings.getContext().getResources();
                            final String drName;
                            if (index < EmojiData.getInstance().getEmojiCodes().length) {
                                // Code-table entries build the name from the code and current
                                // style, then an underscore and cp in hex; name-table entries use
                                // getVariantDrawableName.
                                drName = EmojiDrawableNames.getDrawableName(
                                        emoji.getCode(), settings.getEmojiStyle())
                                        + "_" + Integer.toHexString(cp);
                            } else {
                                drName = EmojiDrawableNames.getVariantDrawableName(emoji.getKeyName(),
                                        settings.getEmojiStyle(), cp, 1);
                            }
                            // getIdentifier returns 0 when no drawable has that name, and then the
                            // entry's base icon resource is kept.
                            int duplicateDrawableRes = resource.getIdentifier(drName, "drawable",
                                    settings.getContext().getPackageName());
                            if (duplicateDrawableRes != 0) {
                                drawableRes = duplicateDrawableRes;
                            }
                        }
                        imageView.setOnLongClickListener(this);
                        imageView.setBackgroundResource(R.drawable.more_emoji_background);
                    }
                    imageView.setImageDrawable(ContextCompat.getDrawable(
                            settings.getContext(), drawableRes));
                } catch (Exception ignore) {
                }
            }
            // Padding is 17.5% of the edge on every side, so a 120 px cell gets 21 px of padding.
            final int padding = (int) (side * 0.175f);
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        @Override
        void recycle() {
            // Clears any Glide request on the image, skipping views whose context DeviceUtils
            // reports as invalid.
            View itemView = imageView;
            if (itemView != null && DeviceUtils.isContextValid(itemView.getContext())) {
                Glide.with(itemView.getContext()).clear(itemView);
            }
            super.recycle();
        }
    }

    /**
     * Holds the tip text view, which is fully set up when it is created and has nothing to bind.
     */
    private static class StyleTipHolder extends RecyclerView.ViewHolder {

        public StyleTipHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives taps and long presses on emoji cells; long presses only reach it for entries with a
     * variant index.
     */
    public interface EmojiClickListener {
        void onItemClick(View view, Emoji2 data);

        void onItemLongClick(View view, Emoji2 data);
    }

    /**
     * Returning true from test consumes a tap before EmojiClickListener.onItemClick is reached.
     */
    public interface EmojiSearchListener {
        boolean test(Emoji2 emoji);
    }

    public interface OnUpdateListener {
    }
}
