package ui;

import com.bralerix.model.app.ConfigSticker2;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Supplies sticker configuration data and is told when the view is hidden.
 */
public interface StickerConfigSource {

    long getLastUpdateTime();

    List<String> getStickerNames();

    void onViewHidden();

    int getConfigVersion();

    Map<String, ConfigSticker2.ApplicationInfo> getApplicationInfos();

    Set<String> getPackageNames();
}
