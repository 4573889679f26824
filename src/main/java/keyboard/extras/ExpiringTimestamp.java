/*
 * Remembers when something last happened under a preferences key, loading the stored time when
 * constructed and treating it as expired once more than interval, one day by default, has passed
 * since then.
 */
package keyboard.extras;

import app.process.PrefsUtils;
import com.bralerix.application.AppContext;

import java.util.concurrent.TimeUnit;

public class ExpiringTimestamp {
    protected static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
    protected long interval = ONE_DAY_MILLIS;
    protected long lastTime;
    protected String key;

    public ExpiringTimestamp(String key) {
        this.key = key;
        // A key that was never saved reads as 0, so a new timestamp counts as expired right away.
        this.lastTime = PrefsUtils.getLong(AppContext.getInstance().getContext(), key, 0L);
    }

    public boolean isExpired() {
        long elapsed = System.currentTimeMillis() - lastTime;
        return elapsed > interval;
    }

    public void markNow() {
        lastTime = System.currentTimeMillis();
        PrefsUtils.putLong(AppContext.getInstance().getContext(), key, lastTime);
    }
}
