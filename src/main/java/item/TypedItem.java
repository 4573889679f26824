/*
 * Marks an Item that also reports an integer view type.
 */
package item;

import com.bralerix.app.data.model.common.Item;

public interface TypedItem extends Item {

    int getViewType();
}
