/*
 * EngineManager's switch matches DLEngine by its ordinal 2, so reordering these constants changes
 * its behavior.
 */
package engine;

public enum EngineType {
    GoogleEngine,
    KikaEngine,
    DLEngine
}
