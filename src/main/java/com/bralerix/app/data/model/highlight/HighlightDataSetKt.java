/*
 * Flattens a highlight data set into one new list that holds the items of its sections in section
 * order. A null data set, or one whose sections are null or empty, yields the shared empty list
 * from ListUtils instead.
 */
package com.bralerix.app.data.model.highlight;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import collections.ListUtils;

public final class HighlightDataSetKt {
    public static final List<HighlightItem> getAllItems(HighlightDataSet dataSet) {

        Collection sections;
        if (dataSet != null) {
            sections = dataSet.getSections();
            boolean isEmpty = false;
            // getSections is read here for the check and again below for the loop, so both reads
            // must give the same sections.
            if (sections == null || sections.isEmpty()) {
                isEmpty = true;
            }

            if (!isEmpty) {
                Collection result = new ArrayList();
                Iterable allSections = dataSet.getSections();
                // The first pass keeps only sections whose item collection is non-null and
                // non-empty. For example, sections with items [a, b], null and [c] give [a, b, c].
                Collection nonEmptySections = new ArrayList();
                Iterator sectionIterator = allSections.iterator();

                while (true) {
                    while (sectionIterator.hasNext()) {
                        Object element = sectionIterator.next();
                        HighlightSelectionItem section = (HighlightSelectionItem) element;
                        Collection items = section.getItems();
                        if (!(items == null || items.isEmpty())) {
                            nonEmptySections.add(element);
                        }
                    }

                    Iterator nonEmptyIterator = nonEmptySections.iterator();

                    while (nonEmptyIterator.hasNext()) {
                        HighlightSelectionItem section = (HighlightSelectionItem) nonEmptyIterator.next();
                        Collection items = section.getItems();
                        if (!(items == null || items.isEmpty())) {
                            result.addAll(section.getItems());
                        }
                    }

                    // The while (true) loop runs only once, because this return ends it after both
                    // passes.
                    return (List) result;
                }
            }
        }

        return ListUtils.emptyList();
    }
}
