package app.keyboard.emoji;

import com.bralerix.inputmethod.keyboard.ui.data.DataPipeline;
import com.bralerix.inputmethod.keyboard.ui.data.DataPipelineBase;
import com.bralerix.inputmethod.keyboard.ui.data.DataPipelinePool;

import app.theme.listener.KeyboardThemeListener;
import provider.KeyboardThemeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The keyboard's shared state (ServiceType.SERVICE_STATE): panels acquire a pipeline by their
 * name and a state type ("KeyboardSize", "state_sticker_guide"...). Every pipeline of one type
 * reads and writes that type's attributes, and a write is told to the listener of each pipeline
 * of the type still held. recycle() gives a pipeline back.
 */
public class KeyboardDataManager implements Lifecycle2, KeyboardThemeProvider {

    private final DataPipelinePool pool = new DataPipelinePool(16);
    private final Map<String, DataPipelineBase> types = new HashMap<>();
    private final List<DataPipeline> held = new ArrayList<>();

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    public DataPipeline acquire(String name, String typeName) {
        DataPipelineBase type = types.get(typeName);
        if (type == null) {
            type = new StateType(typeName);
            types.put(typeName, type);
        }
        DataPipeline pipeline = pool.acquire(name, type);
        held.add(pipeline);
        return pipeline;
    }

    @Override
    public void remove(DataPipeline pipeline) {
        held.remove(pipeline);
    }

    private class StateType extends DataPipelineBase {
        private final KeyboardThemeListener listener = new KeyboardThemeListener() {
            @Override
            public void onApply(DataPipeline pipeline, String node) {
                for (DataPipeline other : new ArrayList<>(held)) {
                    if (other.getListener() != null && name.equals(other.getTypeName())) {
                        other.getListener().onApply(other, node);
                    }
                }
            }
        };

        StateType(String name) {
            super(name);
        }

        @Override
        public KeyboardThemeListener getListener() {
            return listener;
        }
    }
}
