/*
 * Reports whether the contacts dictionary is enabled, looking up the settings service from
 * ServiceRouter on each call.
 */
package engine;

import app.keyboard.emoji.KeyboardSettings;
import app.service.ServiceRouter;
import app.service.ServiceType;

public class ServiceSettingChecker {
    public boolean isEnabled() {
        return ((KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING)).isUseContactsDict();
    }
}
