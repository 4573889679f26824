/*
 * Stores attribute values in one map keyed by node name, shared by every DataPipeline built on
 * this base. Subclasses supply the listener that surrounds each access.
 */
package com.bralerix.inputmethod.keyboard.ui.data;

import app.theme.listener.KeyboardThemeListener;

import java.util.HashMap;
import java.util.Map;

public abstract class DataPipelineBase {

    protected String name;
    private Map<String, Object> attributes;

    public DataPipelineBase(String name) {
        this.name = name;
        attributes = new HashMap<>();
    }

    // Notified before and after every attribute read and write; may be null.
    public abstract KeyboardThemeListener getListener();

    /**
     * The write sits between onReset and onApply, and it replaces any earlier value for the node.
     */
    protected void putAttribute(DataPipeline outer, String node, Object value) {
        if (getListener() != null) {
            getListener().onReset(outer, node);
            attributes.put(node, value);
            getListener().onApply(outer, node);
        } else {
            attributes.put(node, value);
        }
    }

    /**
     * The read sits between onStop and onStart; a node never written gives null.
     */
    protected Object getAttribute(DataPipeline outer, String node) {
        if (getListener() != null) {
            getListener().onStop(outer, node);
            Object result = attributes.get(node);
            getListener().onStart(outer, node);
            return result;
        }
        return attributes.get(node);
    }
}
