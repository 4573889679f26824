package opportunity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import theme.ThemeController;

/**
 * Config value "1": the menu's theme hint plays once per screen session. A refresh after the hint
 * turns it off; turning the screen on again brings it back. apply() stops listening when the
 * provider is replaced.
 */
public class ScreenOpportunity extends ThemeController {

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            state = "clothes";
        }
    };

    public ScreenOpportunity(Context context) {
        super(context);
        context.getApplicationContext().registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    protected void updateView() {
    }

    @Override
    public void apply() {
        context.getApplicationContext().unregisterReceiver(receiver);
    }
}
