// Stand-in for the loading-indicator view of im.amomo (not served by any registry here): a
// platform spinner under the class name the layouts use.
package im.amomo.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class LoadingIndicatorView extends ProgressBar {

    public LoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
