/*
 * Holds either a name or a Dictionary, depending on the constructor used, and leaves the other
 * null. getSourceFor ignores its id and returns the same Dictionary as getSource.
 */
package engine;

import dictionary.Dictionary;

public class EngineSource {
    public final String name;
    private final Dictionary source;

    @Deprecated
    public EngineSource(String name) {
        this.name = name;
        this.source = null;
    }

    public EngineSource(Dictionary link) {
        this.name = null;
        this.source = link;
    }

    public Dictionary getSource() {
        return this.source;
    }

    public Dictionary getSourceFor(String id) {
        return this.source;
    }
}
