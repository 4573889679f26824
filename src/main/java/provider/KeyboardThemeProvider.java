package provider;

import com.bralerix.inputmethod.keyboard.ui.data.DataPipeline;

/**
 * The keyboard's state service (ServiceType.SERVICE_STATE) as a pipeline sees it: a recycled
 * pipeline is taken off its list before it goes back to the pool.
 */
public interface KeyboardThemeProvider {
    void remove(DataPipeline pipeline);
}
