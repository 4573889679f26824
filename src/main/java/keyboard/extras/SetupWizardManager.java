package keyboard.extras;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.android.inputmethod.latin.setup.SetupWizardDialogActivity;

import app.process.ErrorLogger;
import app.process.PrefsUtils;
import inpututil.ImeStatusChecker;

/**
 * Manages the setup wizard step flags.
 * Decides whether Step 1 or Step 2 should be shown.
 */
public class SetupWizardManager {

    /**
     * Created lazily by getInstance(); the only construction path, since the constructor is
     * private.
     */
    private static SetupWizardManager instance;

    /** Step 1 should be shown. */
    public boolean enableStepPending = false;
    /** Step 2 should be shown. */
    public boolean selectStepPending = false;
    /** Suppresses step 1 when set. */
    public boolean wizardFinished = false;
    /** Suppresses step 2 when set. */
    public boolean wizardDismissed = false;
    /**
     * Only reset() writes this field in this class.
     */
    public boolean wizardShown = false;

    private SetupWizardManager() {
    }

    /**
     * Returns true unless the IME passes both status checks; an error counts as not ready.
     */
    public static boolean isImeNotReady(Context context) {
        // Looked up on every call; no reference is kept between calls.
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean enabled = false;
        try {
            // Both checks must pass: an IME that is enabled but not the current one still counts
            // as not ready.
            if (ImeStatusChecker.isImeEnabled(context, imm) &&
                    ImeStatusChecker.isImeCurrent(context, imm)) {
                enabled = true;
            }
        } catch (Exception e) {
            // ignore
        }
        return !enabled;
    }

    /**
     * Double-checked locking: the unsynchronized first test skips the lock once the instance
     * exists, and the second test stops two threads that both saw null from each creating one.
     */
    public static SetupWizardManager getInstance() {
        if (instance == null) {
            synchronized (SetupWizardManager.class) {
                if (instance == null) {
                    instance = new SetupWizardManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true if the wizard has been entered before.
     */
    public static boolean hasEnteredSetupWizard(Context context) {
        return PrefsUtils.getBoolean(context, "sp_has_entered_setup_wizard", false);
    }

    /**
     * Opens the system IME settings page.
     */
    public static void openInputMethodSettings(Activity activity) {
        // Only ActivityNotFoundException is caught. It is reported, and the user stays on the
        // current screen.
        try {
            final Intent intent = new Intent();
            intent.setAction("android.settings.INPUT_METHOD_SETTINGS");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Request code 1001 is what the calling activity receives in onActivityResult when the
            // settings page returns.
            activity.startActivityForResult(intent, 1001);
        } catch (ActivityNotFoundException e) {
            ErrorLogger.reportError(e, 10);
        }
    }

    /**
     * Launches the specified activity with clear-top, single-top and reset-task flags.
     */
    public static void launchActivityClearTop(Context context, Class target) {
        Intent intent = new Intent();
        intent.setClass(context, target);
        // setFlags replaces any flags already on the intent rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    /**
     * Returns true if the IME is not ready.
     */
    public boolean checkImeNotReady(Context context) {
        return isImeNotReady(context);
    }

    /**
     * Checks if step 2 should be shown.
     * Returns true if the IME is not ready and the wizard hasn't been dismissed.
     */
    public boolean checkAndMarkSelectStep(Context context) {
        // The pending flag is recorded even when the wizard was dismissed, so showStep2Dialog
        // still sees the IME state after a dismissal.
        selectStepPending = isImeNotReady(context);
        return selectStepPending && !wizardDismissed;
    }

    /**
     * Resets all flags.
     */
    public void reset() {
        enableStepPending = false;
        selectStepPending = false;
        wizardFinished = false;
        wizardDismissed = false;
        wizardShown = false;
    }

    /**
     * Shows the step 1 dialog if pending.
     */
    public void showStep1Dialog(Context context) {
        if (context == null) return;
        if (!enableStepPending) return;
        if (wizardFinished) return;
        // Runs only if step 1 is pending and the wizard is not finished; a null context is
        // ignored.
        SetupWizardDialogActivity.start(context, 1);
    }

    /**
     * Shows the step 2 dialog if pending.
     */
    public void showStep2Dialog(Context context) {
        if (context == null) return;
        if (!selectStepPending) return;
        if (wizardDismissed) return;
        // Runs only if step 2 is pending and the wizard is not dismissed.
        SetupWizardDialogActivity.start(context, 2);
    }

    /**
     * Shows the step 3 dialog.
     */
    public void showStep3Dialog(Context context) {
        if (context == null) return;
        // Unlike steps 1 and 2, no flag gates this step.
        SetupWizardDialogActivity.start(context, 3);
    }
}
