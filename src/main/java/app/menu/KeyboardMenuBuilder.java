/*
 * Builds the keyboard's pop-up menu as a list of MenuItem2 objects and holds the actions those
 * items run when tapped. getMenuItems puts every candidate item into a map keyed by name, then
 * copies out only the keys listed in DEFAULT_MENU_KEYS, in that order. Some taps toggle one of
 * five PanelBase pop-ups inside panelContainer. Others hide the soft input, route an intent or
 * splash launch to another screen, and close the menu module. Most taps record an event through
 * logMenuClick or logMenuClickWithParams, and within this class isFetchingLocation is the one
 * field changed after construction, set and cleared by the location flow.
 */
package app.menu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.menu2.AnimatedMenuItem;
import app.menu2.AnimatedMenuItemBuilder;
import app.menu2.ImageMenuItem;
import app.menu2.ImageMenuItemBuilder;
import app.menu2.MenuItem2;
import app.menu2.SoundMenuItem;
import app.menu2.SoundMenuItemBuilder;
import app.menu2.SwitchMenuItem;

import com.android.inputmethod.latin.LatinIME;
import com.quaberia.diy.theme.create.CreateThemeActivity;
import com.bralerix.app.splash.SplashArgs;
import com.bralerix.app.splash.SplashLauncher;
import com.bralerix.app.track.TrackSpec;
import com.bralerix.app.ui.subscribe.SubscribeActivity;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.event.app.EventLogger.EventParams;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.ui.LanguageChooserActivity;
import com.bralerix.ui.SettingsActivity;
import com.bralerix.ui.Sticker2PopupSettingActivity;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import menupop.ClipboardPop;
import menupop.LayoutPop;
import menupop.SelectorPop;
import menupop.SoundPop;
import app.menu.theme.ThemePop;

import app.support.ActivityStack;
import app.support.AppInstaller;
import support.LocationFetcher;
import app.support.PermissionUtils;

import board.BoardModule;
import app.process.PrefsUtils;
import app.push.PushRedDots;
import app.keyboard.emoji.KeyboardSettings;
import app.service.ServiceRouter;
import app.service.ServiceType;
import app.effect.BannerEventSender;
import keyboard.host.KeyboardHostEntryManage;
import app.ime2.InputSessionState;
import keyboard.extras.DailyCheckUtils;
import keyboard.extras.AnalyticsReporter;

import panel.PanelBase;
import popup.ImageCacheManager;
import popup.ViewAnchor;
import config.AppConfig;
import inputstate.InputStateHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One builder is tied to one panelContainer, and its panels are created with the builder, so every
 * item from every getMenuItems call on this instance toggles the same panel objects.
 */
public class KeyboardMenuBuilder {

	// Keys of the items that are shown, in menu order; other built items are left out.
	private static final String[] DEFAULT_MENU_KEYS = {
			"theme", "vibrate", "language", "preference", "clipboard", "selector", "size",
			"layout", "auto_correct"};

	/**
	 * Set in requestLocation just before a fetch starts and cleared only inside the
	 * LocationFetcher callbacks.
	 */
	private boolean isFetchingLocation;
	/**
	 * The ViewGroup that every panel toggle passes, together with R.id.tab_animation_container, to
	 * PanelBase.show and hide.
	 */
	private ViewGroup panelContainer;
	/**
	 * The panels are protected, so a subclass can substitute its own PanelBase; the click
	 * listeners read these fields at click time, so a replacement made after getMenuItems still
	 * takes effect.
	 */
	protected PanelBase themePanel = new ThemePop();
	protected PanelBase soundPanel = new SoundPop();
	protected PanelBase clipboardPanel = new ClipboardPop();
	protected PanelBase selectorPanel = new SelectorPop();
	protected PanelBase layoutPanel = new LayoutPop();

	public KeyboardMenuBuilder(ViewGroup panelContainer) {
		this.panelContainer = panelContainer;
	}

	/**
	 * Builds the language chooser intent with back_to_me_page set, hides the soft input where
	 * allowed, and hands the intent to KeyboardHostEntryManage through putTrackingExtras with its
	 * open type and utm medium; the menu module is then closed and a "language" click is logged.
	 */
	private void openLanguageChooser() {
		Context context = AppContext.getInstance().getContext();
		Intent intent = LanguageChooserActivity.Companion.newIntent(context);
		intent.putExtra("back_to_me_page", true);
		// The soft input is hidden only on Android 10 (API 29) and below, and both getInstance and
		// getInputMethodImpl are null-checked first, so the call is skipped when either is null;
		// the same guard recurs in the other launchers.
		if (LatinIME.getInstance() != null && LatinIME.getInstance().getInputMethodImpl() != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
			LatinIME.getInstance().getInputMethodImpl().hideSoftInput(0, null);
		}
		putTrackingExtras(intent, "keyboard_menu_language", "menu_language");
		BannerEventSender.closeModule(BoardModule.BOARD_MENU);
		logMenuClick(AppContext.getInstance().getContext(), "language", -1);
	}

	/**
	 * Two gates must pass before any fetch: at least one of fine or coarse location permission,
	 * and an enabled GPS provider. With neither permission, only a permission event carrying a
	 * rationale and a guide title is posted and no fetch happens, so the user must tap the item
	 * again after granting.
	 */
	private void requestLocation(final Context context) {
		if (!PermissionUtils.isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
				&& !PermissionUtils.isPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
			PermissionUtils.postPermissionEvent(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
					context.getString(R.string.permission_rationale_gps_content), AppContext.getInstance().getContext().getString(R.string.permission_guide_title));
		} else {
			// checkGpsEnabled also opens a system settings screen when GPS is off, so a false
			// result means a settings screen was started or no LocationManager was available.
			if (checkGpsEnabled()) {
				// Blocks a second fetch while one is running. The flag is cleared on success only
				// when a keyboard view exists, and on failure only when LatinIME.getInstance().getInputMethodImpl() is
				// non-null.
				if (isFetchingLocation) {
					return;
				}
				isFetchingLocation = true;
				BannerEventSender.showToast(R.string.location_fetching, 0);
				LocationFetcher locationFetcher = new LocationFetcher(context, new LocationFetcher.LocationCallback() {
					@Override
					public void onSuccess(String gpsAddress) {
						KeyboardView keyboardView = BannerEventSender.getKeyboardView();
						if (keyboardView != null) {
							EventLogger.logEventWithParams(AppContext.getInstance().getContext(), "loc_permission", "share", "event", null);
							AnalyticsReporter.getInstance().logEventWithFlags("loc_permission_share", null, 2);
							// The resolved address is inserted as text through the keyboard view's
							// action listener, and the success is logged to both EventLogger and
							// AnalyticsReporter first.
							keyboardView.getActionListener().commitText(gpsAddress);
							isFetchingLocation = false;
						}
					}

					@Override
					public void onFailure() {
						if (LatinIME.getInstance().getInputMethodImpl() != null) {
							BannerEventSender.showToast(R.string.location_fail, 0);
							isFetchingLocation = false;
						}
						// Failure is logged to both event sinks whether or not the failure toast
						// was shown.
						EventLogger.logEventWithParams(AppContext.getInstance().getContext(), "loc_permission", "failed", "event", null);
						AnalyticsReporter.getInstance().logEventWithFlags("loc_permission_failed", null, 2);
					}
				});
				locationFetcher.start();
			}
		}
	}

	/**
	 * When SettingsActivity is already current and holds at most one fragment, this returns
	 * without logging or closing the menu; for example, one fragment returns at once, while two
	 * fragments go on to build the intent.
	 */
	private void openSettings() {
		Activity currentActivity = ActivityStack.getCurrentActivity();
		if (currentActivity instanceof SettingsActivity) {
			if (((SettingsActivity) currentActivity).getSupportFragmentManager().getFragments().size() <= 1) {
				return;
			}
		}
		final Context context = AppContext.getInstance().getContext();
		Intent intent = new Intent(context, SettingsActivity.class);
		intent.putExtra("back_to_me_page", true);
		// NEW_TASK lets the intent start from a context that is not an Activity; CLEAR_TOP clears
		// activities above an existing SettingsActivity in its task rather than adding another one
		// on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (LatinIME.getInstance() != null && LatinIME.getInstance().getInputMethodImpl() != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
			LatinIME.getInstance().getInputMethodImpl().hideSoftInput(0, null);
		}
		putTrackingExtras(intent, "keyboard_menu_preference", "menu_preferences");
		logMenuClick(context, "preference", -1);
		BannerEventSender.closeModule(BoardModule.BOARD_MENU);
	}

	/**
	 * No intent is built here: SplashLauncher.newStartLights receives the context and the source
	 * tag "menu_keyboard_setting", and the click is logged under "settings".
	 */
	private void openKeyboardSettings() {
		if (LatinIME.getInstance() != null && LatinIME.getInstance().getInputMethodImpl() != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
			LatinIME.getInstance().getInputMethodImpl().hideSoftInput(0, null);
		}
		SplashLauncher.newStartLights(AppContext.getInstance().getContext(), "menu_keyboard_setting");
		logMenuClick(AppContext.getInstance().getContext(), "settings", -1);
		BannerEventSender.closeModule(BoardModule.BOARD_MENU);
	}

	/**
	 * The popup needs the keyboard view attached to a window; if the view is missing or has no
	 * window token, nothing is shown, nothing is logged and the menu stays open.
	 */
	private void showSizeSetting() {
		View parentView = BannerEventSender.getKeyboardView();
		if (parentView != null && parentView.getWindowToken() != null) {
			ViewAnchor animAnchor = new ViewAnchor(LatinIME.getInstance(), parentView);
			ImageCacheManager.getInstance().show(parentView, animAnchor);
			logMenuClick(AppContext.getInstance().getContext(), "size", -1);
			BannerEventSender.closeModule(BoardModule.BOARD_MENU);
		}
	}

	/**
	 * Logs first, then builds the Sticker2PopupSettingActivity intent, hides the soft input under
	 * the usual guard, starts the intent directly and closes the menu.
	 */
	private void openStickerPopupSetting() {
		logMenuClick(AppContext.getInstance().getContext(), "pref_sticker2_suggestion_new", -1);
		Intent intent = Sticker2PopupSettingActivity.newIntent(AppContext.getInstance().getContext());
		if (LatinIME.getInstance() != null && LatinIME.getInstance().getInputMethodImpl() != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
			LatinIME.getInstance().getInputMethodImpl().hideSoftInput(0, null);
		}
		AppContext.getInstance().getContext().startActivity(intent);
		BannerEventSender.closeModule(BoardModule.BOARD_MENU);
	}

	/**
	 * Returns true only when a LocationManager exists and the GPS provider is enabled. When GPS is
	 * off it shows a long toast and opens location source settings; if that start throws, for
	 * example because no activity handles the action, it falls back to the general settings
	 * screen, and both paths return false.
	 */
	private boolean checkGpsEnabled() {
		LocationManager locationManager = (LocationManager) AppContext.getInstance().getContext().getSystemService(Context.LOCATION_SERVICE);
		if (locationManager != null) {
			boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			if (!gpsEnabled) {
				Toast.makeText(AppContext.getInstance().getContext(), R.string.gps_setting, Toast.LENGTH_LONG).show();
				try {
					Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					// NEW_TASK is set on both settings intents so they can be started from the
					// shared application-level context.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					AppContext.getInstance().getContext().startActivity(intent);
				} catch (Exception e) {
					Intent intent = new Intent();
					intent.setAction(Settings.ACTION_SETTINGS);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					AppContext.getInstance().getContext().startActivity(intent);
					e.printStackTrace();
				}
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * Passes the intent, open type and utm medium to KeyboardHostEntryManage.launchWithOpenType
	 * with its last flag false; the language and preference launchers use it.
	 */
	private void putTrackingExtras(Intent intent, String openType, String utmMedium) {
		KeyboardHostEntryManage.launchWithOpenType(intent, openType, utmMedium, false);
	}

	/**
	 * A feedback of -1 records a plain click, and any other value records the same click with a
	 * push=1 extra; every caller in this class passes -1. The analytics name is the prefix plus
	 * the item id, so "size" becomes "keyboard_menu_setting_size".
	 */
	private void logMenuClick(Context context, String itemId, int feedback) {
		if (feedback == -1) {
			EventLogger.logClick(context, "keyboard_menu_setting", itemId, "item");
		} else {
			EventLogger.logClickWithPush(context, "keyboard_menu_setting", itemId, "item", "push", "1");
		}
		AnalyticsReporter.getInstance().logEvent("keyboard_menu_setting_" + itemId, 2);
	}

	/**
	 * A null params gets a fresh EventParams, but a non-null one is written into directly, so the
	 * caller's object gains push=1 when feedback is not -1. The same params go to EventLogger and,
	 * as a map, to AnalyticsReporter; for example, action "vibrate" logs
	 * "keyboard_menu_setting_vibrate".
	 */
	private void logMenuClickWithParams(Context context, String action, int feedback, EventLogger.EventParams params) {
		EventParams eventParams = params == null ? new EventParams() : params;
		if (feedback != -1) {
			eventParams.put("push", "1");
		}
		EventLogger.logEventWithParams(context, "keyboard_menu_setting", action, "item", eventParams);
		AnalyticsReporter.getInstance().logEventWithFlags("keyboard_menu_setting_" + action, eventParams.toMap(), 2);
	}

	/**
	 * Returns a new list on each call. All nine keys in DEFAULT_MENU_KEYS are put into the map
	 * unconditionally, so the result always holds nine items: theme, vibrate, language,
	 * preference, clipboard, selector, size, layout and auto_correct.
	 */
	public ArrayList<MenuItem2> getMenuItems(final Context context) {
		Map<String, MenuItem2> itemMap = new HashMap<>();
		PrefsUtils.getInt(context, "pub_id", -1);
		itemMap.put("language", new ImageMenuItemBuilder().setTitle(context.getResources().getString(R.string.subtype_locale)).setIconRes(R.drawable.menu_icon_language).setClickListener(new ImageMenuItem.ClickListener() {
			@Override
			public void onClick(ImageMenuItem menuItem2) {
				openLanguageChooser();
			}
		}).build());
		// The update item is built only when DailyCheckUtils reports a forced upgrade, with its
		// red point on. Its click opens the market listing for the app's package with
		// utm_source=keyboard_menu.
		if (DailyCheckUtils.needsForceUpgrade(context)) {
			itemMap.put("force_update", new ImageMenuItemBuilder().setTitle(context.getResources().getString(R.string.update)).setIconRes(R.drawable.menu_icon_update).setRedPointEnabled(true).setClickListener(new ImageMenuItem.ClickListener() {
				@Override
				public void onClick(ImageMenuItem menuItem2) {
					AppInstaller.openMarket(context, "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes", "utm_source=keyboard_menu");
					logMenuClick(context, "update", -1);
				}
			}).build());
		}
		// Animates with HEART_BEAT and is bound to the RD_KB_THEME red-dot type. A click toggles
		// themePanel, hiding it when shown and otherwise showing it under the item's title, and
		// logs nothing.
		itemMap.put("theme", new AnimatedMenuItemBuilder().setTitle(context.getResources().getString(R.string.edit_tool_bar_keyboard)).setIconRes(R.drawable.menu_icon_theme).setCallback(PushRedDots.RedDotType.RD_KB_THEME).setAnimationType(AnimatedMenuItem.AnimationType.HEART_BEAT).setClickListener(new AnimatedMenuItem.ClickListener() {
			@Override
			public void onClick(AnimatedMenuItem menuItem3) {
				if (themePanel.isShown()) {
					themePanel.hide(panelContainer);
				} else {
					themePanel.show(context, panelContainer, R.id.tab_animation_container, menuItem3.getTitle());
				}
			}
		}).build());
		// Visible until the KEYBOARD_MENU_VIP_RED_POINT preference becomes true; it reads as false
		// when unset, so the item shows at first. The icon is passed as a Drawable and the item is
		// finished with buildWithDrawables.
		itemMap.put("vip", new ImageMenuItemBuilder().setTitle(context.getResources().getString(R.string.title_category_vip)).setIcon(context.getResources().getDrawable(R.drawable.menu_icon_vip)).setVisibilityCondition(new ImageMenuItem.VisibilityCondition() {
			@Override
			public boolean isVisible() {
				return !PrefsUtils.getBoolean(context, "KEYBOARD_MENU_VIP_RED_POINT", false);
			}
		}).setClickListener(new ImageMenuItem.ClickListener() {
			@Override
			public void onClick(ImageMenuItem menuItem2) {
				Intent intent = SubscribeActivity.newIntent(context, "Keyboard_Menu_Vip");
				// NEW_TASK together with CLEAR_TASK starts the subscribe screen in a task that is
				// cleared of its existing activities first.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				context.startActivity(intent);
				logMenuClick(context, "vip", -1);
			}
		}).buildWithDrawables());
		// Hides the soft input under the usual guard, then launches CreateThemeActivity through
		// the splash flow with a fresh TrackSpec and the tags "menu_diy_theme" and
		// "keyboard_diy_theme", logging "customized_theme"; it does not close the menu module.
		itemMap.put("customized", new ImageMenuItemBuilder().setTitle(context.getResources().getString(R.string.customized)).setIconRes(R.drawable.menu_icon_customized).setClickListener(new ImageMenuItem.ClickListener() {
			@Override
			public void onClick(ImageMenuItem menuItem2) {
				if (LatinIME.getInstance() != null && LatinIME.getInstance().getInputMethodImpl() != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
					LatinIME.getInstance().getInputMethodImpl().hideSoftInput(0, null);
				}
				TrackSpec trackSpec = new TrackSpec();
				KeyboardHostEntryManage.launchWithSplash(CreateThemeActivity.newIntent(context, trackSpec), new SplashArgs("menu_diy_theme", "keyboard_diy_theme"), false);
				KeyboardMenuBuilder.this.logMenuClick(context, "customized_theme", -1);
			}
		}).build());
		// SoundPop.prepare() runs inside the visibility check, so each evaluation reads isEnabled
		// after preparing. The click logs "sound" only when it opens the panel, not when it closes
		// it.
		itemMap.put("sound_store", new SoundMenuItemBuilder().setTitle(context.getResources().getString(R.string.menu_sound)).setIconRes(R.drawable.menu_icon_sound_off).setBadgeRes(0).setRedPointEnabled(false).setVisibilityCondition(new SoundMenuItem.VisibilityCondition() {
			@Override
			public boolean isVisible() {
				SoundPop.prepare();
				return SoundPop.isEnabled();
			}
		}).setClickListener(new SoundMenuItem.ClickListener() {
			@Override
			public void onClick(SoundMenuItem menuItem2) {
				if (soundPanel.isShown()) {
					soundPanel.hide(panelContainer);
				} else {
					soundPanel.show(context, panelContainer, R.id.tab_animation_container, menuItem2.getTitle());
					KeyboardMenuBuilder.this.logMenuClick(context, "sound", -1);
				}
			}
		}).build());
		// Clipboard and selector log a click on both opening and closing their panels, under
		// "clip_board" and "selector".
		itemMap.put("clipboard", new ImageMenuItemBuilder().setTitle(context.getResources().getString(R.string.clip_board)).setIconRes(R.drawable.menu_icon_clipboard).setClickListener(new ImageMenuItem.ClickListener() {
			@Override
			public void onClick(ImageMenuItem menuItem2) {
				if (clipboardPanel.isShown()) {
					clipboardPanel.hide(panelContainer);
				} else {
					clipboardPanel.show(context, panelContainer, R.id.tab_animation_container, menuItem2.getTitle());
				}
				logMenuClick(context, "clip_board", -1);
			}
		}).build());
		itemMap.put("selector", new ImageMenuItemBuilder().setTitle(context.getResources().getString(R.string.edit_tool_bar_selector)).setIconRes(R.drawable.menu_icon_selector).setClickListener(new ImageMenuItem.ClickListener() {
			@Override
			public void onClick(ImageMenuItem menuItem2) {
				if (selectorPanel.isShown()) {
					selectorPanel.hide(panelContainer);
				} else {
					selectorPanel.show(context, panelContainer, R.id.tab_animation_container, menuItem2.getTitle());
				}
				logMenuClick(context, "selector", -1);
			}
		}).build());
		// Delegates to openKeyboardSettings, which hides the soft input, launches through the
		// splash path and closes the menu.
		itemMap.put("setting", new ImageMenuItemBuilder().setTitle(context.getResources().getString(R.string.spoken_description_settings)).setIconRes(R.drawable.menu_icon_setting).setClickListener(new ImageMenuItem.ClickListener() {
			@Override
			public void onClick(ImageMenuItem menuItem2) {
				openKeyboardSettings();
			}
		}).build());
		itemMap.put("preference", new ImageMenuItemBuilder().setTitle(context.getResources().getString(R.string.title_preferences)).setIconRes(R.drawable.menu_icon_preference).setClickListener(new ImageMenuItem.ClickListener() {
			@Override
			public void onClick(ImageMenuItem menuItem2) {
				openSettings();
			}
		}).build());
		// The switch starts checked unless the stored threshold equals the "off" index string;
		// KeyboardSettings is given the "modest" index as the fallback when it reads the
		// threshold.
		itemMap.put("auto_correct", new SwitchMenuItem.SwitchMenuItemBuilder(context).setTitle(context.getResources().getString(R.string.auto_correction)).setOnIconRes(R.drawable.menu_icon_autocorrection).setOffIconRes(R.drawable.menu_icon_autocorrection).setDefaultValueProvider(new SwitchMenuItem.DefaultValueProvider() {
			@Override
			public boolean getDefaultValue() {
				String off_value = AppContext.getInstance().getContext().getResources().getString(R.string.auto_correction_threshold_mode_index_off);
				String auto_correct = KeyboardSettings.getAutoCorrectionThreshold(PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance().getContext()), AppContext.getInstance().getContext().getString(R.string.auto_correction_threshold_mode_index_modest));
				return !auto_correct.equals(off_value);
			}
		}).setClickListener(new SwitchMenuItem.ClickListener() {
			@Override
			public void onClick(SwitchMenuItem menuItem2) {
				String auto_correct;
				// When checked, the saved "previous_auto_correct_status" is restored, falling back
				// to the modest index; when unchecked, the off index is used. The value is stored
				// under "auto_correction_threshold" with apply, then resetAutoCorrection is called
				// on the setting service, and the logged status is "1" or "0" from the same
				// isChecked state.
				if (menuItem2.isChecked()) {
					String modest_value = AppContext.getInstance().getContext().getResources().getString(R.string.auto_correction_threshold_mode_index_modest);
					auto_correct = PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance().getContext()).getString("previous_auto_correct_status", modest_value);
				} else {
					auto_correct = AppContext.getInstance().getContext().getResources().getString(R.string.auto_correction_threshold_mode_index_off);
				}
				PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance().getContext()).edit().putString("auto_correction_threshold", auto_correct).apply();
				((KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING)).resetAutoCorrection();
				EventParams params = EventLogger.newParams();
				params.put("status", menuItem2.isChecked() ? "1" : "0");
				logMenuClickWithParams(context, "auto_correct_keyboard", -1, params);
			}
		}).build());
		// Toggles layoutPanel the same way as the other panels but records no click event.
		itemMap.put("layout", new ImageMenuItemBuilder().setTitle(context.getResources().getString(R.string.layout)).setIconRes(R.drawable.menu_icon_layout).setClickListener(new ImageMenuItem.ClickListener() {
			@Override
			public void onClick(ImageMenuItem menuItem2) {
				if (layoutPanel.isShown()) {
					layoutPanel.hide(panelContainer);
				} else {
					layoutPanel.show(context, panelContainer, R.id.tab_animation_container, menuItem2.getTitle());
				}
			}
		}).build());
		// Delegates to showSizeSetting, which logs and closes the menu only when the popup could
		// be shown.
		itemMap.put("size", new ImageMenuItemBuilder().setTitle(context.getResources().getString(R.string.edit_tool_bar_size)).setIconRes(R.drawable.menu_icon_size).setClickListener(new ImageMenuItem.ClickListener() {
			@Override
			public void onClick(ImageMenuItem menuItem2) {
				showSizeSetting();
			}
		}).build());
		// Built only when AppConfig.locationEnabled is set, InputSessionState orientation is not
		// 2, and InputStateHolder reports enabled. Its click logs a menu-item click and a loc_icon
		// event before calling requestLocation.
		if (AppConfig.locationEnabled && InputSessionState.getInstance().getOrientation() != 2 && InputStateHolder.getInstance().isEnabled()) {
			itemMap.put("location", new ImageMenuItemBuilder().setTitle(context.getResources().getString(R.string.location_title)).setIconRes(R.drawable.menu_icon_location_a).setClickListener(new ImageMenuItem.ClickListener() {
				@Override
				public void onClick(ImageMenuItem menuItem2) {
					EventLogger.logClick(context, "keyboard_menu_setting", "location", "item");
					EventLogger.logEventSimple(AppContext.getInstance().getContext(), "loc_icon", "click", "event");
					AnalyticsReporter.getInstance().logEvent("loc_icon_click", 2);
					requestLocation(context);
				}
			}).build());
		}
		// Delegates to openStickerPopupSetting, which logs under "pref_sticker2_suggestion_new".
		itemMap.put("sticker2_pop", new ImageMenuItemBuilder().setTitle(context.getResources().getString(R.string.sticker_menu_name)).setIconRes(R.drawable.menu_icon_sticker2_pop_on).setClickListener(new ImageMenuItem.ClickListener() {
			@Override
			public void onClick(ImageMenuItem onClick) {
				openStickerPopupSetting();
			}
		}).build());
		// Tied to the "vibrate_on" preference key, with its default taken from
		// KeyboardSettings.isVibrateOn. On click the event is logged first with n=on or n=off, and
		// then setVibrateOn stores the same checked state in the setting service.
		itemMap.put("vibrate", new SwitchMenuItem.SwitchMenuItemBuilder(context).setTitle(context.getResources().getString(R.string.vibrate)).setOnIconRes(R.drawable.menu_icon_vibrate_on).setOffIconRes(R.drawable.menu_icon_vibrate_off).setPreferenceKey("vibrate_on").setDefaultValueProvider(new SwitchMenuItem.DefaultValueProvider() {
			@Override
			public boolean getDefaultValue() {
				return ((KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING)).isVibrateOn();
			}
		}).setClickListener(new SwitchMenuItem.ClickListener() {
			@Override
			public void onClick(SwitchMenuItem menuItem) {
				EventParams params = new EventParams();
				params.put("n", menuItem.isChecked() ? "on" : "off");
				logMenuClickWithParams(context, "vibrate", -1, params);
				((KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING)).setVibrateOn(menuItem.isChecked());
			}
		}).build());
		// Iterating DEFAULT_MENU_KEYS instead of the HashMap gives a fixed display order, since
		// HashMap iteration order is unspecified; the containsKey check skips any key that has no
		// built item.
		ArrayList<MenuItem2> result = new ArrayList<>();
		for (String key : DEFAULT_MENU_KEYS) {
			if (itemMap.containsKey(key)) {
				result.add(itemMap.get(key));
			}
		}
		return result;
	}
}
