package com.bralerix.model.app;

import java.util.List;

/**
 * The engine settings in assets/engine.json: the default engine type and the version of each
 * engine.
 */
public class EngineConfig {

    public int defaultEngineType;
    public List<EngineInfo> engineInfos;

    public static class EngineInfo {
        public int engineType;
        public int engineVersion;
    }
}
