package synezo;

import android.text.TextUtils;
import android.widget.TextView;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;

import app.theme.ThemeManager;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Shows the item's text; data types 13, 14 and 15 keep their own text color.
 */
public class DataTypeTextBinder extends FunItemBinder {

    /**
     * Types 13, 14 and 15 keep whatever text color the view already has instead of taking the
     * theme color.
     */
    private boolean isSpecialDataType(FunItemModel o) {
        return o.dataType == 13
                || o.dataType == 15
                || o.dataType == 14;
    }

    @Override
    protected void bindItem(FunItemModel o) {
        TextView emptyView = aQuery.id(R.id.text_view).getTextView();
        if (!isSpecialDataType(o)) {
            emptyView.setTextColor(ThemeManager.getInstance().getColor("emojiBaseContainerColor", 0));
        }
        String str = o.dataItem.getString();
        int resId = o.dataItem.getInt();
        // The string comes first, then the resource id. With 0 or -1 and no string, the view is
        // cleared.
        if (!TextUtils.isEmpty(str)) {
            emptyView.setText(str);
        } else if (resId != 0 && resId != -1) {
            emptyView.setText(resId);
        } else {
            emptyView.setText("");
        }
    }
}
