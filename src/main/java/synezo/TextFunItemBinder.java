package synezo;

import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunItemModel;

import app.theme.ThemeManager;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Shows the item's text, taken either as a string or as a string resource id.
 */
public class TextFunItemBinder extends FunItemBinder {

    private static final String logTag = "b";

    @Override
    protected void bindItem(FunItemModel o) {
        TextView emptyView = aQuery.id(R.id.text_view).getTextView();
        emptyView.setTextColor(ThemeManager.getInstance().getColor("emojiBaseContainerColor", 0));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        emptyView.setSingleLine(false);
        // A non-empty string wins over the int. An int of 0 or -1 means there is no resource id,
        // so the text is cleared and an error is logged.
        if (!TextUtils.isEmpty(o.dataItem.getString())) {
            emptyView.setText(o.dataItem.getString());
        } else if (o.dataItem.getInt() != 0 && o.dataItem.getInt() != -1) {
            // setText(int) treats the value as a string resource id.
            emptyView.setText(o.dataItem.getInt());
        } else {
            emptyView.setText("");
            Log.e(logTag, "bind error model");
        }
    }
}
