/*
 * Adapter for a RecyclerView of online fonts, with an optional promotion row at the top and an
 * optional download-size tip row. setList, insertListAtFirst and insertListAtLast change
 * mOnlineData while holding mObject, then re-sort it through FontListSorter, telling it whether
 * index 0 holds the promotion item. Binding decides how each row looks and acts: downloaded or
 * local fonts apply on tap through applyFont, and remote fonts that are not downloaded open the
 * detail screen. applyFont writes the font settings, clears competing cool-font and theme font
 * styles, redraws the list and opens a keyboard tryout screen.
 */
package com.bralerix.font.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.font.FontInfo;
import com.bralerix.font.ui.FontDetailActivity;
import com.bralerix.font.ui.adapter.holder.FontOnlineViewHolder;
import com.bralerix.modularization.CoolFont;
import com.bralerix.modularization.Theme;
import com.bralerix.ui.FontEventReporter;
import com.bralerix.themetry.ui.TryoutKeyboardActivity;
import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.widget.AutoMoreRecyclerView;
import com.xinmei365.fontsdk.FontCenter;
import com.xinmei365.fontsdk.bean.Font;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import transform.RoundedCornersTransformation;

import app.support.AppInstaller;

import app.process.DeviceUtils;
import app.process.ErrorLogger;
import app.process.FileUtils;
import app.process.PackageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.theme.ThemeManager;

import app.theme2.ThemeItem;

import org.json.JSONObject;

import keyboard.extras.AdGate;
import keyboard.extras.AnalyticsReporter;
import keyboard.extras.ResourceSizeFlag;
import keyboard.extras.SetupWizardManager;

import fontlist.FontListSorter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.keyboard.emoji.KeyboardSettings;

import app.service.ServiceRouter;
import app.service.ServiceType;

import hifont.HiFontParser;

import config.ConfigManager;

/**
 * Implements the normal-item hooks of AutoMoreRecyclerView.Adapter. The promotion item lives
 * inside mOnlineData, but the tip row does not, so position offsets below subtract only the tip
 * row when mapping to data indexes.
 */
public class FontsOnlineNewAdapter extends AutoMoreRecyclerView.Adapter {
    /**
     * Lock taken by setList and both insert methods while they change or replace mOnlineData; the
     * bind and notify methods read the list without it.
     */
    private final Object mObject = new Object();
    /**
     * Set only by setList: true when a promotion FontInfo was put at index 0 of mOnlineData, which
     * changes sorting and view types.
     */
    private boolean isHifontCanShow = false;
    /**
     * When true, one tip row is counted in addition to mOnlineData, and data indexes are one less
     * than adapter positions.
     */
    private boolean isDownloadSizeTipsShow = false;
    /**
     * Adapter position of the last row bound with its check mark visible; -1 until one is bound.
     */
    private int mCurrentSelectedPos = -1;
    /**
     * clearReportFlag sets this to false, and reportHiFontShow sets it back to true only when it
     * finds it false.
     */
    private boolean mReportHiFontFlag = true;
    /**
     * Weak, so the adapter does not keep the RecyclerView reachable; clearReportFlag uses it to
     * walk the visible holders.
     */
    private WeakReference<RecyclerView> mRecyclerViewWeakReference;
    private List<FontInfo> mOnlineData = new ArrayList<>();
    /**
     * Local downloaded fonts, refreshed by setList, notifyStateChanged and notifyItemStateChanged;
     * binding checks it to choose between apply and download.
     */
    private List<Font> mDownloadedFontList = FontCenter.getInstance().getDownloadedFonts();
    /**
     * Read once when the adapter is built; it decides whether the promotion row shows its ad tag.
     */
    private boolean mIsShowGoogleAdTag = AdGate.isAdEnabled();
    public static final int TYPE_PROMOTION = 2;
    public static final int TYPE_TIPS = 3;
    private static final int TYPE_NORMAL = 1;

    @Override
    public int getNormalItemCount() {
        // The promotion item is already an entry of mOnlineData, so only the tip row is added: 10
        // fonts plus promotion is 11 entries, or 12 rows with the tip shown.
        return mOnlineData == null ? 0 : mOnlineData.size() + (isDownloadSizeTipsShow ? 1 : 0);
    }

    @Override
    public int getNormalItemViewType(int position) {
        if (position == 0 && isHifontCanShow) {
            return TYPE_PROMOTION;
        }
        // The tip row follows the promotion row when both are shown (position 1), otherwise it
        // takes position 0.
        if (isDownloadSizeTipsShow) {
            if (isHifontCanShow && position == 1) {
                return TYPE_TIPS;
            }
            if (position == 0) {
                return TYPE_TIPS;
            }
        }
        return TYPE_NORMAL;
    }

    /**
     * Prepends items, keeping the promotion item first, then sorts and redraws through
     * notifyStateChanged, which also refreshes the downloaded list. Null or empty input changes
     * nothing.
     */
    public void insertListAtFirst(List<FontInfo> insertList) {
        if (insertList == null || insertList.isEmpty()) {
            return;
        }
        synchronized (mObject) {
            List<FontInfo> fontList;
            if (isHifontCanShow) {
                // Inserting at 1 keeps the promotion item at index 0, which the sort is told about
                // through its second argument.
                mOnlineData.addAll(1, insertList);
                fontList = FontListSorter.sort(mOnlineData, true);
            } else {
                mOnlineData.addAll(0, insertList);
                fontList = FontListSorter.sort(mOnlineData, false);
            }
            // The sorted list becomes mOnlineData, so later inserts add to whatever list
            // FontListSorter returned.
            mOnlineData = fontList;
            notifyStateChanged();
        }
    }

    /**
     * Appends items, re-sorts the whole list and redraws; unlike insertListAtFirst it does not
     * refresh mDownloadedFontList.
     */
    public void insertListAtLast(List<FontInfo> insertList) {
        if (insertList == null || insertList.isEmpty()) {
            return;
        }
        synchronized (mObject) {
            int start = mOnlineData.size();
            mOnlineData.addAll(start, insertList);
            mOnlineData = FontListSorter.sort(mOnlineData, isHifontCanShow);
            notifyDataSetChanged();
        }
    }

    /**
     * Redraws the rows for a font whose download state changed. Rows are matched by FontInfo.name
     * against font.getFontName(); every matching row is handled, since the loop does not stop at
     * the first match.
     */
    public void notifyItemStateChanged(Font font) {
        if (font == null) {
            return;
        }
        String fontPackageName = font.getFontName();
        if (TextUtils.isEmpty(fontPackageName)) {
            return;
        }
        mDownloadedFontList = FontCenter.getInstance().getDownloadedFonts();
        for (int position = 0; position < mOnlineData.size(); position++) {
            FontInfo fontInfo = mOnlineData.get(position);
            if (fontPackageName.equals(fontInfo.name)) {
                if (mDownloadedFontList != null) {
                    // indexOf relies on Font equality; when found, the row takes the local path of
                    // the downloaded copy.
                    int index = mDownloadedFontList.indexOf(font);
                    if (index >= 0) {
                        fontInfo.path = mDownloadedFontList.get(index).getEnLocalPath();
                    }
                }
                // Adds the tip-row offset only; for example, with the tip shown, data index 3 is
                // adapter position 4.
                notifyItemRangeChanged(position + (isDownloadSizeTipsShow ? 1 : 0), 1);
                if (mCurrentSelectedPos >= 0) {
                    // Also redraws the row that last showed the check mark, so a moved selection
                    // is repainted.
                    notifyItemRangeChanged(mCurrentSelectedPos, 1);
                }
            }
        }
    }

    public void notifyStateChanged() {
        // Refreshed before the full redraw so binding sees the current download state.
        mDownloadedFontList = FontCenter.getInstance().getDownloadedFonts();
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerViewWeakReference = new WeakReference<>(recyclerView);
    }

    /**
     * Only acts while the promotion item is present. It sets the report flag to false, then looks
     * up holders at layout positions 0 through childCount minus 1 and calls reportHiFontShow for
     * each promotion holder it finds.
     */
    public void clearReportFlag() {
        if (isHifontCanShow) {
            mReportHiFontFlag = false;
            if (mRecyclerViewWeakReference != null) {
                RecyclerView recyclerView = mRecyclerViewWeakReference.get();
                if (recyclerView == null) {
                    return;
                }
                int count = recyclerView.getChildCount();
                if (count > 0) {
                    for (int position = 0; position < count; position++) {
                        RecyclerView.ViewHolder holder = recyclerView
                                .findViewHolderForLayoutPosition(position);
                        if (holder == null) {
                            continue;
                        }
                        if (holder instanceof PromotionViewHolder) {
                            reportHiFontShow();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns at once while the flag is true; otherwise sets it, so between two clearReportFlag
     * calls only the first call gets past the check.
     */
    private void reportHiFontShow() {
        if (mReportHiFontFlag) {
            return;
        }
        mReportHiFontFlag = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Binds font rows and the promotion row; tip rows get no binding here, since their holder sets
     * its own text when created.
     */
    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FontOnlineViewHolder) {
            FontOnlineViewHolder fontHolder = (FontOnlineViewHolder) holder;
            // Data index drops only the tip row, because the promotion item is inside mOnlineData:
            // with both shown, position 2 gives data index 1. getFontByPosition clamps the index.
            final FontInfo fontInfo = getFontByPosition(position - (isDownloadSizeTipsShow ? 1 : 0));
            // The display index drops both extra rows, so with both shown, position 2 becomes 0.
            fontHolder.bind(fontInfo.toViewItem(), position - (isHifontCanShow ? 1 : 0) - (isDownloadSizeTipsShow ? 1 : 0));
            // Rows of type 4113 hide the preview text and action area and stop here, so none of
            // the selection or click setup below runs for them.
            if (fontInfo.type == 4113) {
                fontHolder.textFontPreview.setVisibility(View.GONE);
                fontHolder.flAction.setVisibility(View.GONE);
                return;
            } else {
                // Visibility is restored because holders are reused across rows of different
                // kinds.
                fontHolder.textFontPreview.setVisibility(View.VISIBLE);
                fontHolder.flAction.setVisibility(View.VISIBLE);
            }
            final Font font = fontInfo.font;
            fontHolder.font = font;
            fontHolder.textFontName.setText(fontInfo.name);
            Context context = fontHolder.itemView.getContext();
            // The saved font name and path written by applyFont are compared with each row to
            // place the check mark.
            String name = com.bralerix.modularization.Font.readFontSettingName(null);
            String path = com.bralerix.modularization.Font.readFontSettingPath(null);
            if (ThemeManager.getInstance().isUsingCustomTheme()) {
                // 用户正在设定自定义主题中的字体
                ThemeItem hcTheme = (ThemeItem) ThemeManager.getInstance().getCurrentTheme();
                // A version-1 custom theme stores its own FontInfo, and only an equal row is
                // marked. Other custom themes that can change fonts hide the mark, and
                // mCurrentSelectedPos is not updated in this branch.
                if (hcTheme.getVersion() == 1) {
                    FontInfo hcFont = hcTheme.getFont();
                    if (fontInfo.equals(hcFont)) {
                        fontHolder.imageFontSelect.setVisibility(View.VISIBLE);
                    } else {
                        fontHolder.imageFontSelect.setVisibility(View.GONE);
                    }
                } else if (hcTheme.canChangeFont()) {
                    fontHolder.imageFontSelect.setVisibility(View.GONE);
                }
            } else {
                boolean selected;
                if (path != null) {
                    // With a saved path, a row is selected when its non-empty path equals it, or
                    // when its name equals the saved name. For example, a saved path "/f/a.ttf"
                    // marks a row whose path is "/f/a.ttf", and a row with no path but the same
                    // name.
                    selected = (!TextUtils.isEmpty(fontInfo.path) && TextUtils.equals(path, fontInfo.path))
                            || TextUtils.equals(name, fontInfo.name);
                } else {
                    // Without a saved path only the built-in default font can be the selected one
                    selected = font == null && (TextUtils.isEmpty(name) || "Default".equals(name))
                            && TextUtils.isEmpty(fontInfo.path) && Theme.isSupport()
                            && Theme.getInstance().getThemeFontType() == null;
                }
                if (selected) {
                    fontHolder.imageFontSelect.setVisibility(View.VISIBLE);
                    // Remembered so notifyItemStateChanged can repaint this row later.
                    mCurrentSelectedPos = position;
                } else {
                    fontHolder.imageFontSelect.setVisibility(View.GONE);
                }
            }
            View.OnClickListener downloadListener;
            // Rows backed by a remote Font show its preview image; rows without one render sample
            // text in their own typeface.
            if (font != null) {
                fontHolder.imageFontPreview.setVisibility(View.VISIBLE);
                fontHolder.textFontPreview.setVisibility(View.GONE);
                // The preview is loaded into the card with corners rounded to the big card radius.
                Glide.with(context)
                        .load(font.getPreviewUrl())
                        .fitCenter()
                        .apply(new RequestOptions()
                                .centerCrop()
                                .transforms(new RoundedCornersTransformation(context, context
                                        .getResources().getDimensionPixelOffset(R.dimen.card_view_corner_radius_big), 0)))
                        .into(fontHolder.imageFontPreview);
                // contains uses Font equality; a downloaded font has no download button and
                // applies on a tap anywhere on the row.
                if (mDownloadedFontList != null
                        && mDownloadedFontList.contains(fontHolder.font)) {
                    fontHolder.actionDownload.setVisibility(View.GONE);
                    fontHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            applyFont(fontInfo, view.getContext());
                        }
                    });
                } else {
                    // One listener serves both the download button and the whole row. When the
                    // setup-wizard check returns true, it shows the step-2 dialog instead;
                    // otherwise it logs the click with the font key and adapter position, then
                    // opens the detail screen.
                    downloadListener = view -> {
                        if (SetupWizardManager.getInstance().checkAndMarkSelectStep(view.getContext())) {
                            SetupWizardManager.getInstance().showStep2Dialog(view.getContext());
                            return;
                        }
                        EventLogger.EventParams params = EventLogger.newParams();
                        params.put("n", font.getFontKey());
                        params.put("i", String.valueOf(position));
                        EventLogger.reportEvent(view.getContext(), "font_online", "click", "item", params);
                        view.getContext().startActivity(
                                FontDetailActivity.newIntent(view.getContext(), font, "font"));
                    };
                    fontHolder.actionDownload.setVisibility(View.VISIBLE);
                    fontHolder.actionDownload.setOnClickListener(downloadListener);
                    fontHolder.itemView.setOnClickListener(downloadListener);
                }
                // Reported on every bind, so a row scrolled back into view is reported again.
                FontEventReporter.reportShow(font.getFontKey(), 4);
            } else {
                fontHolder.actionDownload.setVisibility(View.GONE);
                // The sample text is one of two strings chosen by DeviceUtils from the screen
                // size.
                fontHolder.textFontPreview.setText(DeviceUtils.pickStringBySize(
                        fontHolder.textFontPreview.getContext(),
                        R.string.font_preview_text_l,
                        R.string.font_preview_text_s));
                fontHolder.textFontPreview.setTypeface(fontInfo.getTypeface(context));
                fontHolder.textFontPreview.setVisibility(View.VISIBLE);
                fontHolder.imageFontPreview.setVisibility(View.GONE);

                fontHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        applyFont(fontInfo, view.getContext());
                    }
                });
            }
        } else if (holder instanceof PromotionViewHolder) {
            // The ad tag is shown or hidden by the flag read when the adapter was built.
            final PromotionViewHolder promotionViewHolder = (PromotionViewHolder) holder;
            if (mIsShowGoogleAdTag) {
                promotionViewHolder.setAdTagRes(R.drawable.img_google_ad_bottom);
            } else {
                promotionViewHolder.setAdTagRes(0);
            }
            // The adapter position is used directly as the data index, since the promotion row is
            // position 0 and data index 0.
            final Font promotionFont = mOnlineData.get(position).font;
            // Without an image URL, the row gets no image, no click listener and no show report.
            if (TextUtils.isEmpty(promotionFont.getShowImg())) {
                return;
            }
            Glide.with(promotionViewHolder.imageView.getContext())
                    .load(promotionFont.getShowImg())
                    .apply(new RequestOptions().placeholder(R.color.image_place_holder).error(R.color.image_place_holder))
                    .into(promotionViewHolder.imageView);
            promotionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String value;
                    // The tap opens the app if its package is installed, otherwise opens the
                    // market page for the promotion's package. Both event systems log the chosen
                    // value.
                    if (PackageUtils.isInstalled(view.getContext(), "com.xinmei365.font")) {
                        value = "hifont_click_open";
                        PackageUtils.launchApp(view.getContext(), "com.xinmei365.font", null);
                    } else {
                        value = "font_online_downloaded";
                        AppInstaller.openMarket(view.getContext(), promotionFont.getPkgName(), "clavier");
                    }
                    EventLogger.logEvent(view.getContext(), "hifont_promotion", value, "item");
                    AnalyticsReporter.getInstance().logEvent("hifont_promotion".concat("_").concat(value), 2);
                }
            });
            reportHiFontShow();
        }
    }

    /**
     * Maps view types to holders; any other type returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            return FontOnlineViewHolder.create(inflater, parent);
        } else if (viewType == TYPE_PROMOTION) {
            View view = inflater.inflate(R.layout.layout_item_promotion, parent, false);
            return new PromotionViewHolder(view);
        } else if (viewType == TYPE_TIPS) {
            return new ResourceDownloadSizeViewHolder(inflater.inflate(R.layout.layout_resource_download_size, parent, false));
        }
        return null;
    }

    /**
     * Replaces the list contents in place and prepends the promotion item when its app is not
     * installed and constructHifontItem builds a model. It refreshes the tip flag, copies local
     * paths from downloaded fonts, sorts and redraws.
     */
    public void setList(List<FontInfo> newList) {
        synchronized (mObject) {
            mOnlineData.clear();
            mOnlineData.addAll(newList);
            mDownloadedFontList = FontCenter.getInstance().getDownloadedFonts();
            Font model;
            if (mOnlineData.size() >= 0
                    && !PackageUtils.isInstalled(AppContext.getInstance().getContext(), "com.xinmei365.font")
                    && (model = constructHifontItem()) != null) {
                // The promotion entry wraps the parsed Font with an empty second argument.
                mOnlineData.add(0, new FontInfo(model, ""));
                isHifontCanShow = true;
            } else {
                isHifontCanShow = false;
            }
            // The tip flag is refreshed only here, so count and type mapping follow the latest
            // setList call.
            isDownloadSizeTipsShow = ResourceSizeFlag.isCategoryResourceSizeEnabled();
            if (!mOnlineData.isEmpty() && mDownloadedFontList != null) {
                for (FontInfo info : mOnlineData) {
                    if (info != null) {
                        Font font = info.font;
                        if (font != null) {
                            int index = mDownloadedFontList.indexOf(font);
                            if (index >= 0) {
                                info.path = mDownloadedFontList.get(index).getEnLocalPath();
                            }
                        }
                    }
                }
            }
            // The sort is told whether index 0 holds the promotion item.
            mOnlineData = FontListSorter.sort(mOnlineData, isHifontCanShow);
            notifyDataSetChanged();
        }
    }

    /**
     * Builds the promotion Font only when remote config "promotion_hifont" is 1 (its default) and
     * the asset JSON is non-empty. A parse exception is logged and null is returned, which leaves
     * the promotion out.
     */
    private Font constructHifontItem() {
        int remoteValue = ConfigManager.getInstance().getInt("promotion_hifont", 1);
        if (remoteValue != 1) {
            return null;
        }
        String localData = FileUtils.readAsset(AppContext.getInstance().getContext(), "promition_hifont.json");
        if (TextUtils.isEmpty(localData)) {
            return null;
        }
        JSONObject jsonObject;
        Font model = null;
        try {
            jsonObject = new JSONObject(localData);
            model = HiFontParser.parse(AppContext.getInstance().getContext(), jsonObject);
        } catch (Exception e) {
            ErrorLogger.logException(e, false);
        }
        return model;
    }

    /**
     * Order matters. It first checks IME setup (showing the step-3 dialog), then blocks custom
     * themes that can change fonts with a dialog leading to the "diy" downloads page. It clears
     * other font styles, updates a version-1 custom theme, writes the settings, redraws and opens
     * the tryout screen.
     */
    private void applyFont(FontInfo fontInfo, Context context) {
        if (SetupWizardManager.getInstance().checkImeNotReady(context)) {
            SetupWizardManager.getInstance().showStep3Dialog(context);
            return;
        }
        if (ThemeManager.getInstance().isUsingCustomTheme()) {
            // 用户正在设定自定义主题中的字体
            ThemeItem hcTheme = (ThemeItem) ThemeManager.getInstance().getCurrentTheme();
            if (hcTheme.canChangeFont()) {
                new MaterialDialog.Builder(context)
                        .content(R.string.msg_font_can_not_set_for_custom_theme)
                        .positiveText(R.string.action_modify_custom_theme)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Intent intent = MyDownloadsActivity.newIntent(context, "diy");
                                context.startActivity(intent);
                            }
                        })
                        .negativeText(R.string.action_ok)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        }).build().show();
                return;
            }
        }
        // An active cool-font style is reset to empty before the new font is saved.
        if (CoolFont.isSupport() && !TextUtils.isEmpty(CoolFont.getInstance().getCoolFontStyle())) {
            CoolFont.getInstance().writeCoolFontStyle(context, "");
        }
        // A theme-supplied font type is cleared and the apk-theme font flag is written as true.
        if (Theme.isSupport() && Theme.getInstance().getThemeFontType() != null) {
            com.bralerix.modularization.Font.writeFontSettingWithApkTheme(true);
            Theme.getInstance().setThemeFontType(null);
        }
        if (ThemeManager.getInstance().isUsingCustomTheme()) {
            // 用户正在设定自定义主题中的字体
            ThemeItem hcTheme = (ThemeItem) ThemeManager.getInstance().getCurrentTheme();
            if (hcTheme.getVersion() == 1) {
                FontInfo hcFont = hcTheme.getFont();
                // Tapping the font the version-1 theme already uses returns here, so no settings
                // are written and no tryout opens.
                if (hcFont == null || !hcFont.equals(fontInfo)) {
                    hcTheme.setFont(fontInfo);
                    com.bralerix.modularization.Font.writeFontSettingWithCustomTheme(true);
                } else {
                    return;
                }
            }
        }
        // These three values are what binding reads back to place the check mark.
        com.bralerix.modularization.Font.writeFontSettingPackageName(fontInfo.packageName);
        com.bralerix.modularization.Font.writeFontSettingName(fontInfo.name);
        com.bralerix.modularization.Font.writeFontSettingPath(fontInfo.path);
        ((KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING)).setLayoutChanged(true);
        // Applies the typeface without changing the theme's own font.
        com.bralerix.font.Font.setFontTypeWithoutChangeThemeFont(fontInfo.getTypeface(context));
        if (mOnlineData != null && !mOnlineData.isEmpty()) {
            // Redraw so the check mark moves to the applied font.
            notifyDataSetChanged();
        }
        Intent intent = TryoutKeyboardActivity.newKeyboardThemeIntent(context, "font",
                ThemeManager.getInstance().getCurrentTheme());
        context.startActivity(intent);
    }

    /**
     * Clamps the index into range: with 5 entries, -1 gives 0 and 7 gives 4. An empty list returns
     * null.
     */
    private FontInfo getFontByPosition(int position) {
        if (mOnlineData.isEmpty()) {
            return null;
        }
        position = Math.max(0, position);
        position = Math.min(mOnlineData.size() - 1, position);
        return mOnlineData.get(position);
    }

    /**
     * Holds the promotion image and its ad tag; setAdTagRes(0) hides the tag, and any other id
     * shows it.
     */
    private class PromotionViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView imageView;
        AppCompatImageView adTagView;

        PromotionViewHolder(View view) {
            super(view);
            imageView = view.findViewById(com.applovin.mediation.adapters.google.R.id.image_view);
            adTagView = view.findViewById(R.id.iv_font_ad_tag);
        }

        void setAdTagRes(int resId) {
            if (resId == 0) {
                adTagView.setVisibility(View.GONE);
            } else {
                adTagView.setImageResource(resId);
                adTagView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The tip row has fixed content: side spacers hidden and the size-tip text set once when the
     * holder is created.
     */
    private class ResourceDownloadSizeViewHolder extends RecyclerView.ViewHolder {

        ResourceDownloadSizeViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.space_left).setVisibility(View.GONE);
            itemView.findViewById(R.id.space_right).setVisibility(View.GONE);
            ((TextView) itemView.findViewById(R.id.tv_resource_download_size))
                    .setText(R.string.resource_download_size_tips_under_200);
        }
    }

}
