/*
 * A bounded androidx SimplePool of DataPipeline objects that clears fields on the way in and out,
 * so a reused object carries no earlier name, type or listener.
 */
package com.bralerix.inputmethod.keyboard.ui.data;

import androidx.core.util.Pools;

public class DataPipelinePool extends Pools.SimplePool<DataPipeline> {
    public DataPipelinePool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public DataPipeline acquire() {
        DataPipeline pipeline = super.acquire();
        if (pipeline != null) {
            pipeline.type = null;
            pipeline.name = null;
        }
        return pipeline;
    }

    /**
     * An empty pool yields a new pipeline bound to this pool; otherwise a pooled one is rebound.
     */
    public DataPipeline acquire(String name, DataPipelineBase type) {
        DataPipeline pipeline = acquire();
        if (pipeline == null) {
            pipeline = new DataPipeline(name, type, this);
        } else {
            pipeline.type = type;
            pipeline.name = name;
            pipeline.listener = null;
        }
        return pipeline;
    }

    @Override
    public boolean release(DataPipeline instance) {
        instance.type = null;
        instance.name = null;
        instance.listener = null;
        // SimplePool returns false when full, leaving the cleared object to be discarded, and
        // throws if it is already pooled.
        return super.release(instance);
    }
}
