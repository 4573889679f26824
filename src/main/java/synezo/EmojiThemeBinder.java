/*
 * Binds the entry cell that leads to the emoji theme page. Data type 10 shows the emoji as text
 * sized from the panel width, and any other type shows it as an icon. Each bind then sets the hot
 * or tag badge from the "emoji_theme" config value and logs a show event. A tap logs a click with
 * the same value and starts NavigationActivity with an extra that asks for the theme page.
 */
package synezo;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;
import com.bralerix.inputmethod.keyboard.ui.module.EmojiAppStyleManager;
import com.bralerix.widget.RatioTextView;

import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import app.effect.BannerEventSender;
import app.effect.FunPanelViews;
import app.keyboard.emoji.EmojiLoader;
import app.keyboard.emoji.KeyboardSettings;
import app.process.DimenUtils;
import app.service.ServiceRouter;
import app.service.ServiceType;
import config.ConfigManager;
import emoji.Emoji2;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * 表情主题入口，点击后打开主题页
 */
public class EmojiThemeBinder extends FunItemBinder implements View.OnClickListener {

    /**
     * The badge views and the root view are looked up again on every bind, so these fields refer
     * to the last bound cell.
     */
    private ImageView hotIcon;
    private ImageView tagIcon;
    private View itemView;

    private void bindEmojiIcon(Emoji2 emoji2) {
        ImageView emojiView = (ImageView) itemView.findViewById(R.id.iv_emoji);
        // 8 dp of padding on each side, converted to pixels for the current screen density.
        int padding = DimenUtils.dp2px(AppContext.getInstance().getContext(), 8);
        itemView.setPadding(padding, padding, padding, padding);

        KeyboardSettings mSettings = (KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING);
        // The default style below API 24, or no usable context or resources, uses the plain icon
        // id.
        if ((mSettings.getDefaultEmojiStyle().equals(mSettings.getEmojiStyle())
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                || mSettings.getContext() == null
                || mSettings.getContext().getResources() == null) {
            emojiView.setImageResource(emoji2.getIconResId());
        }
        else {
            emojiView.setBackground(null);
            try {
                int resId;
                resId = emoji2.getIconResId();

                itemView.setPadding(padding, padding, padding, padding);
                Drawable drawable = ContextCompat.getDrawable(mSettings.getContext(), resId);
                emojiView.setImageDrawable(drawable);
            } catch (Exception e) {
            }
        }
    }

    private void bindEmojiText(Emoji2 emoji2) {
        EmojiLoader loader = (EmojiLoader) ServiceRouter.get(ServiceType.SERVICE_EMOJI);
        int cols = loader.getDefaultColumnCount();
        // The cell side is the panel width split over the default column count. For example, 1080
        // px over 8 columns gives 135 px, and the text size becomes (int)(135 * 0.55) = 74 px.
        int realSize = BannerEventSender.getPanelWidth() / cols;
        final String emojiText = EmojiLoader.getKeyText(emoji2);
        CharSequence emojiShowText = emojiText;
        boolean isEmojiAppStyle = EmojiAppStyleManager.getInstance().isAppStyleEnabled();
        RatioTextView emojiView = (RatioTextView) itemView.findViewById(R.id.tv_emoji);
        emojiView.setTextColor(FunPanelViews.getBottomIconColor());
        emojiView.setRatio(1f);
        emojiView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (realSize * 0.55));
        emojiView.setGravity(Gravity.CENTER);
        emojiView.setTextColor(FunPanelViews.getBottomIconColor());
        if (isEmojiAppStyle) {
            // The styled text is built from the size and color just set, so this must run after
            // setTextSize and setTextColor.
            float originTextSize = emojiView.getTextSize();
            int originTextColor = emojiView.getCurrentTextColor();
            emojiShowText = EmojiAppStyleManager.getInstance().getStyledText(emojiText, originTextSize, originTextSize, originTextColor);
        }
        emojiView.setText(emojiShowText);
    }

    @Override
    protected void bindItem(FunItemModel o) {
        itemView = aQuery.getView();
        Emoji2 emoji2 = (Emoji2) o.dataItem;
        // Type 10 uses the text form; every other type uses the drawable form.
        if (o.dataType == 10) {
            bindEmojiText(emoji2);
        } else {
            bindEmojiIcon(emoji2);
        }


        hotIcon = (ImageView) itemView.findViewById(R.id.iv_hot);
        tagIcon = (ImageView) itemView.findViewById(R.id.iv_tag);
        // Defaults to 0 when unset. A value of 1 shows only the tag badge and 2 shows only the hot
        // badge; any other value leaves both badges as they were.
        int styleId = ConfigManager.getInstance().getInt("emoji_theme", 0);
        EventLogger.EventParams params = new EventLogger.EventParams();
        params.put("style", "" + styleId);
        // Logged on every bind, so a cell that is rebound while scrolling logs again.
        EventLogger.logEvent(AppContext.getInstance().getContext(), "emoji_theme", "show", "show", params);

        if (styleId == 1) {
            hotIcon.setVisibility(View.INVISIBLE);
            tagIcon.setVisibility(View.VISIBLE);
            tagIcon.setImageDrawable(LatinIME.getInstance().getResources().getDrawable(R.drawable.img_emoji_tag));
        } else if (styleId == 2) {
            hotIcon.setVisibility(View.VISIBLE);
            tagIcon.setVisibility(View.INVISIBLE);

        }
        // The item's background is cleared and this binder handles the click.
        itemView.setBackground(null);
        itemView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        EventLogger.EventParams params = new EventLogger.EventParams();
        params.put("style", "" + ConfigManager.getInstance().getInt("emoji_theme", 0));
        EventLogger.logEvent(AppContext.getInstance().getContext(), "emoji_theme", "click", "click", params);
        Intent intent = new Intent(v.getContext(), NavigationActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a context that is not an Activity,
        // and FLAG_ACTIVITY_CLEAR_TASK clears that activity's existing task before it opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("openThemeFormEmojiEntry", true);
        v.getContext().startActivity(intent);
    }
}
