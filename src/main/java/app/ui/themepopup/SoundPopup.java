/*
 * Shows the keyboard's sound picker as a grid. It merges the sound service's local sounds with the
 * sound manager's list, splits them into an unlocked group and a locked group, and passes the
 * merged list to an adapter that reports clicks back here. Picking an item turns key sound on or
 * off, saves the chosen name in keyboard settings, and gives a matching KeySound to the input
 * controller. It then logs the choice and, after 500 ms, shows a toast and closes the board menu.
 * Any package change reloads the list, and release() detaches the popup from the package monitor
 * and the adapter.
 */
package app.ui.themepopup;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.android.inputmethod.latin.InputController;
import com.android.inputmethod.latin.LatinIME;
import com.kika.kikaguide.moduleBussiness.sound.SoundService;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.kika.modulesystem.SystemContext;
import com.bralerix.app.ui.subscribe.SubscribeActivity;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.ikeyboarduirestruct.NavigationGate;
import com.bralerix.receiver.ApkMonitorReceiver;
import com.bralerix.sound.ui.adapter.SoundAdapter;
import com.bralerix.sound.ui.adapter.holder.SoundManagementViewHolder;
import com.bralerix.widget.UltimateRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.process.PackageUtils;

import java.util.ArrayList;
import java.util.List;

import app.keyboard.emoji.KeyboardSettings;

import app.receiver.ApkChangeListener;

import app.effect.BannerEventSender;

import app.sound2.SoundManager;
import app.sound2.KeySound;
import app.sound2.ResourceSound;
import app.sound2.PlaybackSound;

import keyboard.extras.SetupWizardManager;
import keyboard.extras.AnalyticsReporter;

import app.service.ServiceRouter;
import app.service.ServiceType;

import app.theme.KeyboardTheme;
import app.theme.ThemeManager;

import board.BoardModule;

import config.ConfigManager;

/**
 * The view held by the base holder is the inflated layout root, which initView casts straight to
 * UltimateRecyclerView.
 */
public class SoundPopup extends BaseViewHolder implements ApkChangeListener, SoundAdapter.OnActionClickListener {
    private UltimateRecyclerView recyclerView;
    /**
     * This is the list handed to the adapter, so adapter positions index straight into it and its
     * order must match what the grid shows.
     */
    private List<Sound> soundList = new ArrayList<>();
    private SoundAdapter adapter;
    private Context context;
    /**
     * The last applied sound is kept so that a type 4 theme sound can be cleared before a new
     * pick; release() resets it to null.
     */
    private Sound currentSound;

    /**
     * The constructor is private, so callers use create(); initView runs here, so the grid is
     * filled as soon as the popup exists.
     */
    private SoundPopup(Context context, View root) {
        super(root);
        this.context = context;
        initView();
    }

    /**
     * This rebuilds the list on every call. It clears the old entries, collects sounds from both
     * sources, assigns each one to the unlocked or locked group by its index, and passes the two
     * groups to updateSounds.
     */
    private void loadSounds() {
        soundList.clear();
        // The sound service is looked up by its string key and cast; the result is used without a
        // null check.
        SoundService soundService = (SoundService) SystemContext.getInstance().getSystemService("kika_sound");
        ArrayList<Sound> localResult = soundService.querySoundsFromLocal();
        ArrayList<Sound> lockSounds = new ArrayList<Sound>();
        ArrayList<Sound> unLockSounds = new ArrayList<Sound>();
        // The extra add entry appears only when the config value is exactly "1"; a missing key
        // falls back to "0", which hides it.
        boolean showAddItem = "1".equals(ConfigManager.getInstance().getString("sound_add", "0"));
        if (showAddItem) {
            // When shown, the add entry goes first in the unlocked group, so it takes grid
            // position 0.
            unLockSounds.add(new Sound(100));
        }
        // The manager's sounds are appended after the service's local results in the same list, so
        // indexes count service sounds first.
        localResult.addAll(SoundManager.getInstance().getSoundList());
        if (!localResult.isEmpty()) {
            // Items below hiddenCount become unlocked with vip_status 0, and the rest become
            // locked with vip_status 1. For example, with five sounds and hiddenCount 3, items 0
            // to 2 are unlocked and items 3 and 4 are locked.
            int hiddenCount = SoundManager.getInstance().getHiddenCount(localResult);
            for (int i = 0; i < localResult.size(); i++) {
                Sound sound = localResult.get(i);
                if (i < hiddenCount) {
                    sound.vip_status = 0;
                    unLockSounds.add(sound);
                } else {
                    sound.vip_status = 1;
                    lockSounds.add(localResult.get(i));
                }
            }
        }

        updateSounds(unLockSounds, lockSounds);
    }

    /**
     * Inflation uses the LatinIME instance as its inflater context, while the given context is
     * kept for resources, toasts and starting activities.
     */
    public static SoundPopup create(Context context) {
        LayoutInflater inflater = LayoutInflater.from(LatinIME.getInstance());
        View contentView = inflater.inflate(R.layout.pop_sound, null);
        return new SoundPopup(context, contentView);
    }

    private void initView() {
        recyclerView = (UltimateRecyclerView) getView();
        soundList = new ArrayList<>();
        // The popup registers for package-change callbacks here; release() must unregister it, or
        // the listener keeps this popup reachable.
        ApkMonitorReceiver.addListener(this);

        int spanCount;
        // The grid uses 5 columns when one-hand mode is allowed; otherwise the column count comes
        // from an integer resource.
        if (KeyboardSettings.isOneHandModeAllowed()) {
            spanCount = 5;
        } else {
            spanCount = context.getResources().getInteger(R.integer.recycler_view_grid_layout_manager_keyboard_sound_span_count);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new SoundAdapter(1);
        adapter.setOnActionClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.hideEmptyView();

        // The list is loaded only after the adapter is attached, so refreshAdapter has a target to
        // fill.
        loadSounds();
    }

    /**
     * Unlocked sounds go first, then locked ones, and every click handler resolves its position
     * against this combined order.
     */
    private void updateSounds(final ArrayList<Sound> unLockSounds, final ArrayList<Sound> lockSounds) {
        soundList.clear();
        soundList.addAll(unLockSounds);
        soundList.addAll(lockSounds);
        refreshAdapter();
    }

    /**
     * The adapter gets the same list instance, then a full redraw is requested.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.setList(soundList);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void OnAPKChanged(String packageName, String state) {
        // Every package change reloads the whole list; the package name and state are not
        // examined.
        loadSounds();
    }

    @Override
    public void onDeleteClick(SoundManagementViewHolder holder, int pos) {
        // Only type 3 entries are uninstalled, through their package name; every other type shows
        // a cannot-delete toast. The delete event is logged in both cases, with the sound's name
        // and position.
        Sound sound = soundList.get(pos);
        if (sound.type == 3) {
            PackageUtils.uninstall(context, sound.pkgName);
        } else {
            Toast.makeText(context, R.string.can_not_delete, Toast.LENGTH_SHORT).show();
        }

        EventLogger.EventParams params = EventLogger.newParams();
        params.put("n", sound.name);
        params.put("i", String.valueOf(pos));
        EventLogger.logEventWithParams(context,
                "sound_local",
                "sound_delete",
                "item",
                params);
    }

    @Override
    public void onLockedItemClick(SoundManagementViewHolder holder, int pos) {
        // The subscription screen gets a source tag. NEW_TASK lets startActivity launch it from a
        // non-activity context, and CLEAR_TASK starts that task fresh.
        Intent intent = SubscribeActivity.newIntent(context, "Keyboard_Menu_Sound_Vip");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Intent nagvIntent = NavigationActivity
                .newIntent(context.getApplicationContext(), intent);
        // When the navigation gate is on, the subscription intent is wrapped in the navigation
        // activity's intent; otherwise it is started directly.
        context.startActivity(NavigationGate.isEnabled() ? nagvIntent : intent);
    }

    @Override
    public void onItemClick(SoundManagementViewHolder holder, int pos) {
        // If setup is not finished, the setup step dialog is shown and nothing is applied.
        if (SetupWizardManager.getInstance().checkImeNotReady(context)) {
            SetupWizardManager.getInstance().showStep3Dialog(context);
            return;
        }

        // A position outside the current list, for example one left over after a reload shrank it,
        // is ignored.
        if (soundList==null||soundList.size()<=pos) {
            return;
        }

        Sound selectedSound = soundList.get(pos);
        // Stop the theme sound that was playing for the previously selected sound
        if (currentSound != null && currentSound.type == 4) {
            KeyboardTheme theme = ThemeManager.getInstance().getCurrentTheme();
            if (theme != null && theme.hasSound()) {
                theme.onCleared();
            }
        }

        // The adapter is told the new selection before any playback object is built, so the
        // highlight follows the click.
        currentSound = selectedSound;
        if (adapter != null) {
            adapter.currentSound(currentSound);
        }

        KeySound keySound = null;
        boolean isSoundOn = true;
        // Type 1 entries are matched by package name against two literals. Package name "Sound
        // Off" turns sound off, and "Default" builds a default KeySound. Any other type 1 entry
        // leaves keySound null and sound on.
        switch (currentSound.type) {
            case 1:
                if ("Sound Off".endsWith(selectedSound.pkgName)) {
                    isSoundOn = false;
                } else if ("Default".endsWith(selectedSound.pkgName)) {
                    keySound = new KeySound("Default", selectedSound.type);
                }
                break;
            default:
                break;

        }
        // For types 2 to 5, a playback object is built from this switch: types 2 and 5 by name,
        // type 3 as a resource sound from the package, and type 4 as a playback sound from the
        // package. Type 1 is not listed here, so its result from the switch above stands.
        switch (selectedSound.type) {
            case 2:
                keySound = new KeySound(selectedSound.name, selectedSound.type);
                break;
            case 3:
                keySound = new ResourceSound(selectedSound.pkgName);
                break;
            case 4:
                keySound = new PlaybackSound(selectedSound.pkgName);
                break;
            case 5:
                keySound = new KeySound(selectedSound.name, selectedSound.type);
                break;
            default:
                break;
        }

        ((KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING)).setSoundOn(isSoundOn);

        // A type 5 sound is saved by its name, and only once it has been downloaded, in which case
        // the apply event is also logged. Every other type is saved by its package name.
        if (selectedSound.type == 5) {
            if (SoundManager.getInstance().isSoundDownloaded(selectedSound)) {
                KeyboardSettings.setKeyPressSoundName(AppContext.getInstance().getContext(), selectedSound.name);
                EventLogger.logEventWithParams(context,
                        "sound_download",
                        "apply",
                        "item",
                        null);
                AnalyticsReporter.getInstance().logEventWithFlags("sound_download" + "_" + "apply",
                        null,
                        2);
            }
        } else {
            KeyboardSettings.setKeyPressSoundName(AppContext.getInstance().getContext(), selectedSound.pkgName);
        }
        // The controller gets the new KeySound first and is then reloaded, so the next key press
        // uses it; a null KeySound is passed on as is.
        InputController.getInstance().setKeySound(keySound);
        InputController.getInstance().reloadSound();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        EventLogger.EventParams eventParams = new EventLogger.EventParams();
        eventParams.put("n", selectedSound.name);
        eventParams.put("i", String.valueOf(pos));
        EventLogger.logEventWithParams(context, "keyboard_menu_sound", "sound_apply", "item", eventParams);
        AnalyticsReporter.getInstance().logEventWithFlags("keyboard_menu_sound" + "_" + "sound_apply", null, 2);
        // After 500 ms on the view's handler, the popup shows the sound-changed toast and closes
        // the board menu module.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                BannerEventSender.showToast(R.string.sound_changed, Toast.LENGTH_SHORT);
                BannerEventSender.closeModule(BoardModule.BOARD_MENU);
            }
        }, 500);

    }


    /**
     * This undoes initView's registrations: it removes the package listener, detaches the adapter
     * from the grid, and forgets the current sound.
     */
    public void release() {
        ApkMonitorReceiver.removeListener(this);
        recyclerView.setAdapter(null);
        currentSound=null;
    }
}
