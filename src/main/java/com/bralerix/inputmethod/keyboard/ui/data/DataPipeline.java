/*
 * Holds a name and routes attribute reads and writes to a DataPipelineBase, which stores the
 * values and calls its listener. Instances come from a DataPipelinePool and go back to it through
 * recycle.
 */
package com.bralerix.inputmethod.keyboard.ui.data;

import app.theme.listener.KeyboardThemeListener;
import provider.KeyboardThemeProvider;
import app.service.ServiceRouter;
import app.service.ServiceType;

public class DataPipeline {
    protected String name;
    protected DataPipelinePool pool;
    protected DataPipelineBase type;
    protected KeyboardThemeListener listener;

    public DataPipeline(String name, DataPipelineBase type, DataPipelinePool pool) {
        this.name = name;
        this.type = type;
        this.pool = pool;
    }

    /**
     * The provider removal runs before release because release nulls type, name and listener, and
     * the pool may then hand this object to another caller.
     */
    public void recycle() {
        KeyboardThemeProvider provider = (KeyboardThemeProvider) ServiceRouter.get(ServiceType.SERVICE_STATE);
        provider.remove(this);
        pool.release(this);
    }

    public Object getAttribute(String node) {
        // Without a type, reads return null and writes are dropped, which is the state after
        // recycle.
        if (type == null) {
            return null;
        }
        return type.getAttribute(this, node);
    }

    public String getName() {
        return name;
    }

    public KeyboardThemeListener getListener() {
        return listener;
    }

    /**
     * This has no null check, so calling it after recycle throws.
     */
    public String getTypeName() {
        return type.name;
    }

    public DataPipeline setAttribute(String node, Object value) {
        if (type == null) {
            return this;
        }
        type.putAttribute(this, node, value);
        return this;
    }

    public void setListener(KeyboardThemeListener listener) {
        this.listener = listener;
    }
}
