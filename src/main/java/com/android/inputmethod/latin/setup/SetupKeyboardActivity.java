package com.android.inputmethod.latin.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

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
    }
}
