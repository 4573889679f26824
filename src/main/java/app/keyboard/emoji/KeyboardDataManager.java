package app.keyboard.emoji;

import com.bralerix.inputmethod.keyboard.ui.data.DataPipeline;
import com.bralerix.inputmethod.keyboard.ui.data.DataPipelineBase;
import com.bralerix.inputmethod.keyboard.ui.data.DataPipelinePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.theme.listener.KeyboardThemeListener;
import provider.KeyboardThemeProvider;

/**
 * The keyboard's shared state (service SERVICE_STATE): named data types ("KeyboardSize",
 * "state_sticker_guide"...) whose attributes the panels read and write through pipelines. Every
 * pipeline of a type sees the same attributes, and a write reaches the listener of each pipeline
 * of that type. A pipeline is given back with recycle(), which calls remove.
 */
public class KeyboardDataManager implements KeyboardThemeProvider, Lifecycle2 {

    private final DataPipelinePool pool = new DataPipelinePool(16);
    private final Map<String, DataType> types = new HashMap<>();
    private final List<DataPipeline> pipelines = new ArrayList<>();

    /** A pipeline onto the named type, for the named owner. */
    public DataPipeline acquire(String owner, String typeName) {
        DataType type = types.get(typeName);
        if (type == null) {
            type = new DataType(typeName);
            types.put(typeName, type);
        }
        DataPipeline pipeline = pool.acquire(owner, type);
        pipelines.add(pipeline);
        return pipeline;
    }

    @Override
    public void remove(DataPipeline pipeline) {
        pipelines.remove(pipeline);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    private class DataType extends DataPipelineBase {

        private final KeyboardThemeListener dispatcher = new KeyboardThemeListener() {
            @Override
            public void onApply(DataPipeline written, String attribute) {
                // A listener may recycle its pipeline, so the pipelines are walked over a copy.
                for (DataPipeline pipeline : new ArrayList<>(pipelines)) {
                    if (name.equals(pipeline.getTypeName()) && pipeline.getListener() != null) {
                        pipeline.getListener().onApply(pipeline, attribute);
                    }
                }
            }
        };

        DataType(String name) {
            super(name);
        }

        @Override
        public KeyboardThemeListener getListener() {
            return dispatcher;
        }
    }
}
