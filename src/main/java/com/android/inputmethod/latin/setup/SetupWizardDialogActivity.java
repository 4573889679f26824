package com.android.inputmethod.latin.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import keyboard.extras.SetupWizardManager;

/**
 * A dialog for one setup step: 1 asks to enable the keyboard and opens the system settings, 2 asks
 * to choose it and opens the keyboard picker, 3 asks to finish the setup and opens the setup
 * screen.
 */
public class SetupWizardDialogActivity extends AppCompatActivity {

    private static final String EXTRA_STEP = "extra_setup_step";

    private int step;

    public static void start(Context context, int step) {
        Intent intent = new Intent(context, SetupWizardDialogActivity.class);
        intent.putExtra(EXTRA_STEP, step);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_wizard_dialog);
        step = getIntent().getIntExtra(EXTRA_STEP, 1);
        TextView message = findViewById(R.id.tv_setup_message);
        TextView action = findViewById(R.id.tv_setup_action);
        if (step == 1) {
            message.setText(R.string.setup_step1_message);
            action.setText(R.string.setup_step1_action);
        } else if (step == 2) {
            message.setText(R.string.setup_step2_message);
            action.setText(R.string.setup_step2_action);
        } else {
            message.setText(R.string.setup_step3_message);
            action.setText(R.string.setup_step3_action);
        }
        action.setOnClickListener(v -> runStep());
        findViewById(R.id.tv_setup_cancel).setOnClickListener(v -> finish());
    }

    private void runStep() {
        if (step == 1) {
            SetupWizardManager.openInputMethodSettings(this);
        } else if (step == 2) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showInputMethodPicker();
        } else {
            startActivity(SetupKeyboardActivity.newIntent(this, null));
        }
        finish();
    }
}
