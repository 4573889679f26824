/*
 * Declares a sink that takes chars, longs, names and strings, one value per call.
 */
package codec;

public interface PrimitiveWriter {
    void writeChar(char c);

    void writeLong(long j);

    void writeName(String str);

    void writeString(String str);
}
