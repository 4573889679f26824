package com.android.inputmethod.latin.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.bralerix.ui.dialog.setup.BottomSetUpDialogFragment;
import com.bralerix.ui.dialog.setup.SetupBundleBuilder;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import inpututil.ImeStatusChecker;
import keyboard.extras.SetupWizardManager;

/**
 * Sets the keyboard up in two steps: enable it in the system settings, then choose it as the
 * keyboard in use. Each time the screen comes back it checks the system state again; once both
 * steps are done it finishes with RESULT_OK. The extras it was started with are handed back.
 */
public class SetupKeyboardActivity extends AppCompatActivity {

    private View step1;
    private View step2;
    private View step1Done;

    public static Intent newIntent(Context context, Bundle extras) {
        Intent intent = new Intent(context, SetupKeyboardActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_keyboard);
        step1 = findViewById(R.id.ll_step1);
        step2 = findViewById(R.id.ll_step2);
        step1Done = findViewById(R.id.iv_step1_finish);
        step1.setOnClickListener(v -> SetupWizardManager.openInputMethodSettings(this));
        step2.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showInputMethodPicker();
        });
        // The setup sheet's tapped step runs here.
        getSupportFragmentManager().setFragmentResultListener(BottomSetUpDialogFragment.REQUEST_CODE_ENABLE, this,
                (key, result) -> {
                    String code = result.getString(BottomSetUpDialogFragment.RESULT_CODE_ENABLE);
                    if (BottomSetUpDialogFragment.RESULT_START_STEP1.equals(code)) {
                        step1.performClick();
                    } else if (BottomSetUpDialogFragment.RESULT_START_STEP2.equals(code)) {
                        step2.performClick();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshSteps();
    }

    /** The keyboard picker is a dialog over this screen, so its answer comes with the focus. */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            refreshSteps();
        }
    }

    private void refreshSteps() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean enabled = ImeStatusChecker.isImeEnabled(this, imm);
        if (enabled && ImeStatusChecker.isImeCurrent(this, imm)) {
            setResult(RESULT_OK, new Intent().putExtras(getIntent()));
            finish();
            return;
        }
        // Only the step to do now can be tapped.
        step1.setEnabled(!enabled);
        step1Done.setVisibility(enabled ? View.VISIBLE : View.GONE);
        step2.setEnabled(enabled);
        showSetupSheet(enabled ? 2 : 1);
    }

    /** The setup sheet over this screen, at the step to do now. */
    private void showSetupSheet(int step) {
        BottomSetUpDialogFragment sheet = (BottomSetUpDialogFragment)
                getSupportFragmentManager().findFragmentByTag(BottomSetUpDialogFragment.SHOW_TAG);
        if (sheet == null) {
            String themeName = getIntent().getStringExtra(SetupBundleBuilder.KEY_THEME_NAME);
            BottomSetUpDialogFragment.Companion.newInstance(step, themeName != null ? themeName : "")
                    .showAllowingStateLoss(getSupportFragmentManager(), BottomSetUpDialogFragment.SHOW_TAG);
        } else if (sheet.getRealBinding() != null) {
            sheet.updateUi(step);
        }
    }
}
