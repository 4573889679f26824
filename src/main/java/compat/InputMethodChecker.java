/*
 * Always reports the service as usable, whatever is passed, null included.
 */
package compat;

import android.inputmethodservice.InputMethodService;

public final class InputMethodChecker {
    public static boolean canUseService(InputMethodService ims) {
        return true;
    }
}
