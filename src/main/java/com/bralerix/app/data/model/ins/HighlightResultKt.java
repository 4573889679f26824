/*
 * Gathers the items of each section of a highlight result into one new list, section by section in
 * iteration order. Sections whose items are null or empty are skipped, and a null result gives the
 * shared empty list from ListUtils.
 */
package com.bralerix.app.data.model.ins;

import com.bralerix.app.data.model.highlight.HighlightItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import collections.ListUtils;

public final class HighlightResultKt {
    public static final List<HighlightItem> getAllItems(HighlightData data) {
        if (data == null) {
            return ListUtils.emptyList();
        } else {
            Collection result = new ArrayList();
            Iterable sections = data.getSections();
            // Sections are filtered first, so the copy loop only sees non-empty item collections.
            // For example, items [x], [] and [y, z] give [x, y, z].
            Collection nonEmptySections = new ArrayList();
            Iterator sectionIterator = sections.iterator();

            // The loop body runs only once, since the return exits after both passes.
            while (true) {
                while (sectionIterator.hasNext()) {
                    Object element = sectionIterator.next();
                    HighlightSection section = (HighlightSection) element;
                    Collection items = section.getItems();
                    if (!(items == null || items.isEmpty())) {
                        nonEmptySections.add(element);
                    }
                }

                Iterator nonEmptyIterator = nonEmptySections.iterator();

                while (nonEmptyIterator.hasNext()) {
                    HighlightSection section = (HighlightSection) nonEmptyIterator.next();
                    Collection items = section.getItems();
                    if (!(items == null || items.isEmpty())) {
                        result.addAll(section.getItems());
                    }
                }

                return (List) result;
            }
        }
    }
}
