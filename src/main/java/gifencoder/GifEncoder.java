package gifencoder;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes an animated GIF89a frame by frame: start, addFrame (with setDelay for the frames that
 * follow), finish. Every frame uses one global 256-colour palette (3 bits red, 3 green, 2 blue)
 * and is packed with GIF's variable-length LZW.
 */
public class GifEncoder {
    private OutputStream out;
    private boolean started;
    private boolean firstFrame = true;
    private int repeat = -1;
    private int delay;

    /**
     * The colour-sampling quality of palette-building encoders. This one's palette is fixed, so
     * the value changes nothing.
     */
    public void setQuality(int quality) {
    }

    /** Times the animation plays again: 0 loops for ever, -1 (the default) writes no loop block. */
    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    /** The display time in milliseconds of the frames added from now on. */
    public void setDelay(int ms) {
        delay = Math.round(ms / 10f);
    }

    public boolean start(OutputStream os) {
        if (os == null) {
            return false;
        }
        out = os;
        try {
            writeString("GIF89a");
            started = true;
        } catch (IOException e) {
            started = false;
        }
        return started;
    }

    /** False when not started or on a write error. The first frame sets the image size. */
    public boolean addFrame(Bitmap frame) {
        if (frame == null || !started) {
            return false;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] argb = new int[width * height];
        frame.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] indexed = new byte[argb.length];
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            indexed[i] = (byte) ((c >> 16 & 0xe0) | (c >> 11 & 0x1c) | (c >> 6 & 0x03));
        }
        try {
            if (firstFrame) {
                writeShort(width);
                writeShort(height);
                // global colour table of 2^(7+1) entries, 8 bits per primary
                out.write(0xf7);
                out.write(0);
                out.write(0);
                for (int i = 0; i < 256; i++) {
                    out.write((i >> 5 & 7) * 255 / 7);
                    out.write((i >> 2 & 7) * 255 / 7);
                    out.write((i & 3) * 255 / 3);
                }
                if (repeat >= 0) {
                    out.write(0x21);
                    out.write(0xff);
                    out.write(11);
                    writeString("NETSCAPE2.0");
                    out.write(3);
                    out.write(1);
                    writeShort(repeat);
                    out.write(0);
                }
                firstFrame = false;
            }
            // graphic control extension: no transparency, the frame's delay
            out.write(0x21);
            out.write(0xf9);
            out.write(4);
            out.write(0);
            writeShort(delay);
            out.write(0);
            out.write(0);
            // image descriptor: the whole screen, global palette
            out.write(0x2c);
            writeShort(0);
            writeShort(0);
            writeShort(width);
            writeShort(height);
            out.write(0);
            writeLzw(indexed);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the trailer and flushes; the stream stays open for the caller to close. */
    public boolean finish() {
        if (!started) {
            return false;
        }
        started = false;
        try {
            out.write(0x3b);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void writeLzw(byte[] pixels) throws IOException {
        final int minCodeSize = 8;
        final int clear = 1 << minCodeSize;
        final int end = clear + 1;
        out.write(minCodeSize);
        BitWriter bits = new BitWriter(out);
        Map<Integer, Integer> table = new HashMap<>();
        int codeSize = minCodeSize + 1;
        int next = end + 1;
        bits.write(clear, codeSize);
        int prefix = pixels.length == 0 ? -1 : pixels[0] & 0xff;
        for (int i = 1; i < pixels.length; i++) {
            int k = pixels[i] & 0xff;
            int key = prefix << 8 | k;
            Integer code = table.get(key);
            if (code != null) {
                prefix = code;
                continue;
            }
            bits.write(prefix, codeSize);
            if (next < 4096) {
                table.put(key, next++);
                // the decoder, one entry behind, widens its codes when its table reaches 2^codeSize
                if (next > 1 << codeSize) {
                    codeSize++;
                }
            } else {
                bits.write(clear, codeSize);
                table.clear();
                codeSize = minCodeSize + 1;
                next = end + 1;
            }
            prefix = k;
        }
        if (prefix >= 0) {
            bits.write(prefix, codeSize);
        }
        bits.write(end, codeSize);
        bits.flush();
        out.write(0);
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xff);
        out.write(value >> 8 & 0xff);
    }

    private void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            out.write((byte) s.charAt(i));
        }
    }

    /** Packs codes low bit first into data sub-blocks of at most 255 bytes. */
    private static final class BitWriter {
        private final OutputStream out;
        private final byte[] block = new byte[255];
        private int count;
        private int acc;
        private int accBits;

        BitWriter(OutputStream out) {
            this.out = out;
        }

        void write(int code, int size) throws IOException {
            acc |= code << accBits;
            accBits += size;
            while (accBits >= 8) {
                put(acc & 0xff);
                acc >>>= 8;
                accBits -= 8;
            }
        }

        void flush() throws IOException {
            if (accBits > 0) {
                put(acc & 0xff);
                acc = 0;
                accBits = 0;
            }
            if (count > 0) {
                out.write(count);
                out.write(block, 0, count);
                count = 0;
            }
        }

        private void put(int b) throws IOException {
            block[count++] = (byte) b;
            if (count == 255) {
                out.write(255);
                out.write(block, 0, 255);
                count = 0;
            }
        }
    }
}
