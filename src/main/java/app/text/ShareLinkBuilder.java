package app.text;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses key specs: comma-separated lists where "\\," is a comma itself, and a spec
 * "label|output" shows its label.
 */
public class ShareLinkBuilder {

    public static String[] splitPunctuations(String text) {
        List<String> specs = new ArrayList<>();
        StringBuilder spec = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length()) {
                spec.append(text.charAt(++i));
            } else if (c == ',') {
                specs.add(spec.toString());
                spec.setLength(0);
            } else {
                spec.append(c);
            }
        }
        specs.add(spec.toString());
        return specs.toArray(new String[0]);
    }

    /** The label of a key spec. */
    public static String toWord(String spec) {
        int bar = spec.indexOf('|');
        return bar > 0 ? spec.substring(0, bar) : spec;
    }
}
