/*
 * Keeps the names of four suggestion strip colour attributes in a fixed order and returns that
 * same list on each call.
 */
package suggestion;

import java.util.List;

import collections.ListUtils;

public final class SuggestionColors {

    private static final List<String> colorAttributes = ListUtils.asList(new String[]{
        "SuggestionStripView_colorAutoCorrect",
        "SuggestionStripView_colorSuggested",
        "SuggestionStripView_colorTypedWord",
        "SuggestionStripView_colorValidTypedWord"
    });

    public static final List getColorAttributes() {
        return colorAttributes;
    }
}
