/*
 * Extends Item with a single onSelected callback for its implementers.
 */
package listitem;

import com.bralerix.app.data.model.common.Item;

public interface SelectableItem extends Item {
    void onSelected();
}
