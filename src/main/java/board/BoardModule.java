/*
 * Lists the panels the board can show, each tied to its class or class name, a launch mode and a
 * slot. BoardManager uses moduleName to match panels by class name, launchMode to decide reuse and
 * create to build new ones. Class-based entries store both the class and its name; string-based
 * entries store only the name, which is resolved at run time.
 */
package board;

import app.board.BoardInputModule;
import app.board.BoardLanguageModule;
import app.board.BoardLayoutModule;
import app.board.BoardMenuModule;
import app.board.BoardOwnFontExtraModule;
import app.board.BoardThemeModule;
import app.board.ClipboardBoardModule;
import app.board.CoolFontBoardModule;
import app.board.FunBoardModule;
import app.board.GifTextBoard;
import app.board.MojitokGroupDetailPanel;
import app.board.OwnFontEmptyModule;
import app.board.ThemeGuideBoard;

import app.module.Panel;

import extra.ExtraClipboardView;
import extra.ExtraCoolFontBannerModule;
import extra.ExtraResourceBannerModule;

import floating.FloatFontUnlockModule;

import popup.StickerDesignPopModule;

public enum  BoardModule {
    BOARD_INPUT(BoardInputModule.class, Panel.LaunchMode.SINGLEINSTANCE, Panel.PanelSlot.BOARD),
    BOARD_EMOJI(FunBoardModule.class, Panel.LaunchMode.SINGLEINSTANCE, Panel.PanelSlot.SECONDARY),
    BOARD_MENU(BoardMenuModule.class, Panel.LaunchMode.SINGLEINSTANCE, Panel.PanelSlot.SECONDARY),
    BOARD_THEME_GUIDE(ThemeGuideBoard.class, Panel.LaunchMode.STANDARD,Panel.PanelSlot.SECONDARY),
    BOARD_LANGUAGE(BoardLanguageModule.class, Panel.LaunchMode.STANDARD,Panel.PanelSlot.SECONDARY),
    BOARD_THEME(BoardThemeModule.class, Panel.LaunchMode.SINGLEINSTANCE,Panel.PanelSlot.SECONDARY),
    BOARD_GIF_TEXT(GifTextBoard.class, Panel.LaunchMode.SINGLEINSTANCE,Panel.PanelSlot.SECONDARY),
    BOARD_MOJITOK_GROUP_DETAIL(MojitokGroupDetailPanel.class,Panel.LaunchMode.SINGLEINSTANCE,Panel.PanelSlot.SECONDARY),
    EXTRA_CLIPBOARD(ExtraClipboardView.class, Panel.LaunchMode.SINGLEINSTANCE, Panel.PanelSlot.EXTRA),
    EXTRA_COOL_FONT_BANNER(ExtraCoolFontBannerModule.class, Panel.LaunchMode.SINGLEINSTANCE,Panel.PanelSlot.EXTRA),
    EXTRA_RESOURCE_BANNER(ExtraResourceBannerModule.class,Panel.LaunchMode.SINGLEINSTANCE,Panel.PanelSlot.EXTRA),
    /**
     * Quoted entries name their class as a string, so this file compiles without those classes;
     * each create or isBuilt call looks the name up again with Class.forName.
     */
    POPUP_POLICY("popup.PopupPolicyModule", Panel.LaunchMode.STANDARD,Panel.PanelSlot.POPUP),
    POPUP_PASTE_EXTRACTED("popup.PopupPasteExtractedModule",Panel.LaunchMode.STANDARD,Panel.PanelSlot.POPUP),
    POPUP_GIF_TEXT_TIPS("popup.PopupGifTextTipsModule", Panel.LaunchMode.SINGLEINSTANCE,Panel.PanelSlot.POPUP),
    FLOAT_CLIPBOARD_CLEAR("floating.FloatClipboardClearModule", Panel.LaunchMode.SINGLEINSTANCE, Panel.PanelSlot.FLOAT),
    KEYBOARD_GUIDE("popup.KeyboardGuideModule",Panel.LaunchMode.SINGLEINSTANCE,Panel.PanelSlot.POPUP),
    BOARD_LAYOUT(BoardLayoutModule.class,Panel.LaunchMode.SINGLEINSTANCE,Panel.PanelSlot.SECONDARY),
    BOARD_CLIPBOARD(ClipboardBoardModule.class,Panel.LaunchMode.SINGLEINSTANCE,Panel.PanelSlot.SECONDARY),
    BOARD_COOLFONT(CoolFontBoardModule.class,Panel.LaunchMode.SINGLEINSTANCE,Panel.PanelSlot.SECONDARY),
    BOARD_OWN_FONT_EMPTY(OwnFontEmptyModule.class, Panel.LaunchMode.SINGLEINSTANCE, Panel.PanelSlot.SECONDARY),
    FLOATING_EMOJI("floating.FloatingEmojiModule",Panel.LaunchMode.SINGLEINSTANCE,Panel.PanelSlot.FLOAT),
    BOARD_OWN_FONT_EXTRA(BoardOwnFontExtraModule.class, Panel.LaunchMode.STANDARD, Panel.PanelSlot.EXTRA),
    BOARD_TOAST_MODULE("popup.BoardToastModule",Panel.LaunchMode.SINGLEINSTANCE,Panel.PanelSlot.POPUP),
    FLOAT_FONT_UNLOCK(FloatFontUnlockModule.class,Panel.LaunchMode.SINGLEINSTANCE, Panel.PanelSlot.FLOAT),
    STICKER_DESIGN_POP(StickerDesignPopModule.class, Panel.LaunchMode.SINGLEINSTANCE,Panel.PanelSlot.POPUP),
    ;
    /**
     * Null for entries declared by name.
     */
    private Class mCreator;
    /**
     * Set for every entry; for class entries it is Class.getName, the same form BoardManager
     * compares against getClass().getName().
     */
    private String mCreatorName;
    private Panel.LaunchMode mLaunchMode;
    /**
     * Holds the panel's slot, returned by windowMode.
     */
    private Panel.PanelSlot mWindowMode;

    BoardModule(Class creator, Panel.LaunchMode launchMode, Panel.PanelSlot windowMode) {
        // The delegating call must come first, so mCreator is filled in afterwards.
        this(creator.getName(), launchMode, windowMode);
        mCreator = creator;
    }

    /**
     * Panels that no code opens, whose classes the project does not have, are named by class
     * name; create() loads the class when it is there and returns null otherwise.
     */
    BoardModule(String creatorName, Panel.LaunchMode launchMode, Panel.PanelSlot windowMode) {
        mCreatorName = creatorName;
        mLaunchMode = launchMode;
        mWindowMode = windowMode;
    }

    public <T extends Panel> T create() {

        try{
            // Builds through the public no-argument constructor; a missing class, a failing
            // constructor or any other exception all end as null, so callers cannot tell these
            // cases apart.
            return (T) (mCreator != null ? mCreator : Class.forName(mCreatorName)).newInstance();
        }catch (Exception e){
            return null;
        }

    }

    /** False while the panel's class is not in the build. */
    public boolean isBuilt() {
        try {
            // Class.forName returns a class or throws, so for named entries the result is true
            // exactly when the class loads; errors such as a failing static initializer are not
            // caught here and propagate.
            return mCreator != null || Class.forName(mCreatorName) != null;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public Panel.LaunchMode launchMode() {
        return mLaunchMode;
    }

    public String moduleName() {
        // Not the enum constant's name but the panel class name.
        return mCreatorName;
    }

    public Panel.PanelSlot windowMode() {
        return mWindowMode;
    }
}
