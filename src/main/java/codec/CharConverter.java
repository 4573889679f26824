package codec;

public final class CharConverter {
    // Characters outside the lookup table map to 0.
    public static final byte charToByte(char c) {
        // The bound is exclusive, so '~' itself also maps to 0.
        return c < '~' ? CharTables.byteByChar[c] : (byte) 0;
    }

    public static final char indexToChar(int i) {
        return i < 117 ? CharTables.charByIndex[i] : '\0';
    }
}
