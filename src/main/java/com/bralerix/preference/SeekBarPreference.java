package com.bralerix.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * A number setting picked on a slider in a dialog. Its value is read and written through the
 * ValueProxy, not the preference's own storage. The range comes from the XML attributes minValue
 * and maxValue (0 to 100 when missing).
 */
public class SeekBarPreference extends Preference {

    public interface ValueProxy {
        int getValue(String key);

        String getDisplayValue(int value);

        int getDefaultValue(String key);

        void setValueTemp(int value);

        void putValue(int value, String key);

        void removeValue(String key);
    }

    private final int minValue;
    private final int maxValue;
    private ValueProxy valueProxy;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        minValue = attrs.getAttributeIntValue(null, "minValue", 0);
        maxValue = attrs.getAttributeIntValue(null, "maxValue", 100);
    }

    public void setValueProxy(ValueProxy proxy) {
        valueProxy = proxy;
        setSummary(proxy.getDisplayValue(proxy.getValue(getKey())));
    }

    /** A tap asks the host fragment to show the dialog (its onDisplayPreferenceDialog). */
    @Override
    protected void onClick() {
        getPreferenceManager().showDialog(this);
    }

    /** The dialog: OK stores the slider's value, Default removes it, Cancel keeps the old one. */
    public void show(Fragment host) {
        if (valueProxy == null) {
            return;
        }
        Context context = host.requireContext();
        TextView label = new TextView(context);
        SeekBar seekBar = new SeekBar(context);
        seekBar.setMax(maxValue - minValue);
        int current = valueProxy.getValue(getKey());
        seekBar.setProgress(Math.max(current, minValue) - minValue);
        label.setText(valueProxy.getDisplayValue(current));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                int value = progress + minValue;
                label.setText(valueProxy.getDisplayValue(value));
                valueProxy.setValueTemp(value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = Math.round(20 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, 0);
        content.addView(label);
        content.addView(seekBar);
        new AlertDialog.Builder(context)
                .setTitle(getTitle())
                .setView(content)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        store(seekBar.getProgress() + minValue))
                .setNeutralButton(R.string.settings_default, (dialog, which) -> {
                    valueProxy.removeValue(getKey());
                    refreshSummary();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) ->
                        valueProxy.setValueTemp(valueProxy.getValue(getKey())))
                .show();
    }

    private void store(int value) {
        valueProxy.putValue(value, getKey());
        refreshSummary();
    }

    private void refreshSummary() {
        setSummary(valueProxy.getDisplayValue(valueProxy.getValue(getKey())));
    }
}
