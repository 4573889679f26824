package provider;

import com.bralerix.inputmethod.keyboard.ui.data.DataPipeline;

import java.util.ArrayList;
import java.util.List;

import app.keyboard.emoji.Lifecycle2;

/**
 * Keeps the data pipelines handed out to the keyboard's panels until each is recycled.
 */
public class KeyboardThemeProvider implements Lifecycle2 {

    protected final List<DataPipeline> pipelines = new ArrayList<>();

    /** Drops a recycled pipeline; it goes back to its pool afterwards. */
    public void remove(DataPipeline pipeline) {
        pipelines.remove(pipeline);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
