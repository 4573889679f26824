package dictionary;

/**
 * The payload of a DICTIONARY_AVAILABLE event: a dictionary of one type ("main", ...) lies ready
 * at a path.
 */
public class DictionaryEvent {
    public final String dictType;
    public final String dictPath;

    public DictionaryEvent(String dictType, String dictPath) {
        this.dictType = dictType;
        this.dictPath = dictPath;
    }
}
