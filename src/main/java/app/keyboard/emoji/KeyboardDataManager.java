package app.keyboard.emoji;

import com.bralerix.inputmethod.keyboard.ui.data.DataPipeline;
import com.bralerix.inputmethod.keyboard.ui.data.DataPipelineBase;
import com.bralerix.inputmethod.keyboard.ui.data.DataPipelinePool;

import java.util.HashMap;
import java.util.Map;

import app.theme.listener.KeyboardThemeListener;
import provider.KeyboardThemeProvider;

/**
 * The keyboard's state service (ServiceType.SERVICE_STATE): panels acquire a pipeline on a named
 * type ("KeyboardSize", ...) and read or set its attributes; every pipeline on one type shares them.
 */
public class KeyboardDataManager extends KeyboardThemeProvider {

    private final DataPipelinePool pool = new DataPipelinePool(16);
    private final Map<String, DataPipelineBase> types = new HashMap<>();

    public DataPipeline acquire(String name, String typeName) {
        DataPipelineBase type = types.get(typeName);
        if (type == null) {
            type = new DataPipelineBase(typeName) {
                @Override
                public KeyboardThemeListener getListener() {
                    return null;
                }
            };
            types.put(typeName, type);
        }
        DataPipeline pipeline = pool.acquire(name, type);
        pipelines.add(pipeline);
        return pipeline;
    }
}
