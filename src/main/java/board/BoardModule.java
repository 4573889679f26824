package board;

import app.board.BoardInputModule;

import app.module.Panel;

/**
 * Declares each panel: the class to instantiate, how a repeated launch is handled, and the slot it
 * occupies. BoardManager uses the class name as the panel's identity, so two entries sharing a
 * class would share cache and stack lookups.
 */
public enum  BoardModule {
    BOARD_INPUT(BoardInputModule.class, Panel.LaunchMode.SINGLEINSTANCE, Panel.PanelSlot.BOARD),
    BOARD_EMOJI("app.board.FunBoardModule", Panel.LaunchMode.SINGLEINSTANCE, Panel.PanelSlot.SECONDARY),
    BOARD_MENU("app.board.BoardMenuModule", Panel.LaunchMode.SINGLEINSTANCE, Panel.PanelSlot.SECONDARY),
    BOARD_THEME_GUIDE("app.board.ThemeGuideBoard", Panel.LaunchMode.STANDARD,Panel.PanelSlot.SECONDARY),
    BOARD_LANGUAGE("app.board.BoardLanguageModule", Panel.LaunchMode.STANDARD,Panel.PanelSlot.SECONDARY),
    BOARD_THEME("app.board.BoardThemeModule", Panel.LaunchMode.SINGLEINSTANCE,Panel.PanelSlot.SECONDARY),
    BOARD_GIF_TEXT("app.board.GifTextBoard", Panel.LaunchMode.SINGLEINSTANCE,Panel.PanelSlot.SECONDARY),
    BOARD_MOJITOK_GROUP_DETAIL("app.board.MojitokGroupDetailPanel",Panel.LaunchMode.SINGLEINSTANCE,Panel.PanelSlot.SECONDARY),
    EXTRA_CLIPBOARD("extra.ExtraClipboardView", Panel.LaunchMode.SINGLEINSTANCE, Panel.PanelSlot.EXTRA),
    EXTRA_COOL_FONT_BANNER("extra.ExtraCoolFontBannerModule", Panel.LaunchMode.SINGLEINSTANCE,Panel.PanelSlot.EXTRA),
    EXTRA_RESOURCE_BANNER("extra.ExtraResourceBannerModule",Panel.LaunchMode.SINGLEINSTANCE,Panel.PanelSlot.EXTRA),
    POPUP_POLICY("popup.PopupPolicyModule", Panel.LaunchMode.STANDARD,Panel.PanelSlot.POPUP),
    POPUP_PASTE_EXTRACTED("popup.PopupPasteExtractedModule",Panel.LaunchMode.STANDARD,Panel.PanelSlot.POPUP),
    POPUP_GIF_TEXT_TIPS("popup.PopupGifTextTipsModule", Panel.LaunchMode.SINGLEINSTANCE,Panel.PanelSlot.POPUP),
    FLOAT_CLIPBOARD_CLEAR("floating.FloatClipboardClearModule", Panel.LaunchMode.SINGLEINSTANCE, Panel.PanelSlot.FLOAT),
    KEYBOARD_GUIDE("popup.KeyboardGuideModule",Panel.LaunchMode.SINGLEINSTANCE,Panel.PanelSlot.POPUP),
    BOARD_LAYOUT("app.board.BoardLayoutModule",Panel.LaunchMode.SINGLEINSTANCE,Panel.PanelSlot.SECONDARY),
    BOARD_CLIPBOARD("app.board.ClipboardBoardModule",Panel.LaunchMode.SINGLEINSTANCE,Panel.PanelSlot.SECONDARY),
    BOARD_COOLFONT("app.board.CoolFontBoardModule",Panel.LaunchMode.SINGLEINSTANCE,Panel.PanelSlot.SECONDARY),
    BOARD_OWN_FONT_EMPTY("app.board.OwnFontEmptyModule", Panel.LaunchMode.SINGLEINSTANCE, Panel.PanelSlot.SECONDARY),
    FLOATING_EMOJI("floating.FloatingEmojiModule",Panel.LaunchMode.SINGLEINSTANCE,Panel.PanelSlot.FLOAT),
    BOARD_OWN_FONT_EXTRA("app.board.BoardOwnFontExtraModule", Panel.LaunchMode.STANDARD, Panel.PanelSlot.EXTRA),
    BOARD_TOAST_MODULE("popup.BoardToastModule",Panel.LaunchMode.SINGLEINSTANCE,Panel.PanelSlot.POPUP),
    FLOAT_FONT_UNLOCK("floating.FloatFontUnlockModule",Panel.LaunchMode.SINGLEINSTANCE, Panel.PanelSlot.FLOAT),
    STICKER_DESIGN_POP("popup.StickerDesignPopModule", Panel.LaunchMode.SINGLEINSTANCE,Panel.PanelSlot.POPUP),
    ;
    /**
     * Holds the panel slot, exposed through windowMode().
     */
    private Class mCreator;
    private String mCreatorName;
    private Panel.LaunchMode mLaunchMode;
    private Panel.PanelSlot mWindowMode;

    BoardModule(Class creator, Panel.LaunchMode launchMode, Panel.PanelSlot windowMode) {
        this(creator.getName(), launchMode, windowMode);
        mCreator = creator;
    }

    /**
     * Panels of keyboard areas that are not in the build yet are named by class; create() loads
     * the class when it is there and returns null otherwise.
     */
    BoardModule(String creatorName, Panel.LaunchMode launchMode, Panel.PanelSlot windowMode) {
        mCreatorName = creatorName;
        mLaunchMode = launchMode;
        mWindowMode = windowMode;
    }

    /**
     * Instantiates through the public no-argument constructor. Returns null if the class is
     * abstract, lacks that constructor, is inaccessible or the constructor throws. The cast to T
     * is unchecked, so a wrong T fails only where the caller uses the result.
     */
    public <T extends Panel> T create() {

        try{
            return (T) (mCreator != null ? mCreator : Class.forName(mCreatorName)).newInstance();
        }catch (Exception e){
            return null;
        }

    }

    /** False while the panel's class is not in the build. */
    public boolean isBuilt() {
        try {
            return mCreator != null || Class.forName(mCreatorName) != null;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public Panel.LaunchMode launchMode() {
        return mLaunchMode;
    }

    /**
     * Equals getClass().getName() of every instance create() returns, which is what BoardManager's
     * cache and stack lookups rely on.
     */
    public String moduleName() {
        return mCreatorName;
    }

    public Panel.PanelSlot windowMode() {
        return mWindowMode;
    }
}
