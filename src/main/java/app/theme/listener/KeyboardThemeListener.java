/*
 * Theme lifecycle callbacks that take a DataPipeline and the current theme name; subclasses must
 * implement onApply, while onStart, onStop and onReset do nothing by default.
 */
package app.theme.listener;

import com.bralerix.inputmethod.keyboard.ui.data.DataPipeline;

public abstract class KeyboardThemeListener {
    public void onStart(DataPipeline pipeline, String curTheme) {
    }

    public abstract void onApply(DataPipeline pipeline, String curTheme);

    public void onStop(DataPipeline pipeline, String curTheme) {
    }

    public void onReset(DataPipeline pipeline, String curTheme) {
    }
}
