/*
 * Caches package entries for installed emoji styles and keeps them in step with package install
 * and removal broadcasts. A process-wide singleton holds one list guarded by a ReentrantLock.
 * OnAPKChanged and addPackage add type 3 entries, while removal broadcasts and getInstalledEmojis
 * drop them. Both removal paths reset the selected emoji style and reload the emoji loader when
 * the chosen package goes away. getDefaultEmojis builds the built-in styles separately, so they
 * never enter the cached list.
 */
package keyboard.extras;

import android.content.Intent;
import android.text.TextUtils;

import app.keyboard.emoji.EmojiLoader;
import app.keyboard.emoji.KeyboardSettings;
import app.process.PackageUtils;
import app.receiver.ApkChangeListener;
import app.service.ServiceRouter;
import app.service.ServiceType;

import com.bralerix.application.AppContext;
import com.bralerix.model.app.Emoji;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.locks.ReentrantLock;

public class EmojiPackageCache implements ApkChangeListener {

    /**
     * The three default arrays are parallel: index i of each describes one default style, so they
     * must keep the same length.
     */
    private static final String[] defaultPkgNames = new String[]{"Default", "System"};
    private static final String[] defaultLabels = new String[]{"Default", "System"};
    private static final String[] defaultIcons = new String[]{"emoji_style_default", "emoji_style_default"};

    private static EmojiPackageCache instance = null;

    private ArrayList<Emoji> emojiList;
    private final ReentrantLock lock = new ReentrantLock();

    private EmojiPackageCache() {
        emojiList = new ArrayList<>();
    }

    public static synchronized EmojiPackageCache getInstance() {
        if (instance == null) {
            instance = new EmojiPackageCache();
        }
        return instance;
    }

    /**
     * Duplicate check used before adding. It tests the emoji as given, then a probe with the same
     * package and type 3, so a cached type 3 entry for that package counts as a match. Both tests
     * go through Emoji.equals.
     */
    private boolean containsPackage(Emoji emoji) {
        if (emojiList.contains(emoji)) {
            return true;
        }
        Emoji tmpEmoji = new Emoji();
        tmpEmoji.pkgName = emoji.pkgName;
        tmpEmoji.type = 3;
        return emojiList.contains(tmpEmoji);
    }

    public static boolean isAppInstalled(String pkgName) {
        return !TextUtils.isEmpty(pkgName) && PackageUtils.isInstalled(AppContext.getInstance().getContext(), pkgName);
    }

    @Override
    public void OnAPKChanged(String action, String pkgName) {
        lock.lock();
        try {
            // Packages with this sticker prefix are never cached as emoji styles, and a null
            // package name is ignored for additions.
            if (Intent.ACTION_PACKAGE_ADDED.equals(action) && pkgName != null && !pkgName.startsWith("com.ikeyboard.emoji.sticker")) {
                Emoji emoji = new Emoji();
                emoji.pkgName = pkgName;
                emoji.type = 3;
                if (!containsPackage(emoji)) {
                    emojiList.add(emoji);
                }

            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                // Removal matches by Emoji.equals against a probe with only pkgName set. The
                // loader is force-reloaded after every removal broadcast, whether or not an entry
                // was removed.
                Emoji emoji = new Emoji();
                emoji.pkgName = pkgName;
                emojiList.remove(emoji);

                KeyboardSettings settings = ServiceRouter.get(ServiceType.SERVICE_SETTING);
                if (pkgName != null && pkgName.equals(settings.getEmojiStyle())) {
                    settings.reloadEmojiStyle();
                }

                EmojiLoader emojiLoader = ServiceRouter.get(ServiceType.SERVICE_EMOJI);
                emojiLoader.reload(true);   // force reload
            }
        } finally {
            lock.unlock();
        }
    }

    public List<Emoji> getDefaultEmojis() {
        List<Emoji> defaultEmojis = new ArrayList<>();
        for (int i = 0; i < defaultPkgNames.length; i++) {
            Emoji emoji = new Emoji();
            emoji.pkgName = defaultPkgNames[i];
            emoji.name = defaultLabels[i];
            emoji.icon = defaultIcons[i];
            emoji.type = 1;    // default styles
            defaultEmojis.add(emoji);
        }
        return defaultEmojis;
    }

    public ArrayList<Emoji> getInstalledEmojis() {
        lock.lock();
        try {
            KeyboardSettings settings = ServiceRouter.get(ServiceType.SERVICE_SETTING);
            String selectedStyle = settings.getEmojiStyle();
            // A null selected style becomes "", so the equals check below cannot throw.
            if (TextUtils.isEmpty(selectedStyle)) {
                selectedStyle = "";
            }
            // Each call prunes entries whose package is no longer installed, resetting the style
            // first when the selected one is among them. It returns a shallow clone, so callers
            // can iterate without holding the lock. An empty cache yields a fresh empty list.
            if (emojiList != null && !emojiList.isEmpty()) {
                ListIterator<Emoji> emojiIterator = emojiList.listIterator();
                while (emojiIterator.hasNext()) {
                    Emoji emoji = emojiIterator.next();
                    boolean isAppInstalled = PackageUtils.isPackageInstalled(AppContext.getInstance().getContext(), emoji.pkgName);
                    if (!isAppInstalled) {
                        // If the current style's package is gone, reset the emoji style.
                        if (selectedStyle.equals(emoji.pkgName)) {
                            settings.reloadEmojiStyle();
                            EmojiLoader emojiLoader = ServiceRouter.get(ServiceType.SERVICE_EMOJI);
                            emojiLoader.reload(true);   // force reload
                        }
                        // Removing through the iterator avoids ConcurrentModificationException
                        // while walking the list.
                        emojiIterator.remove();
                    }
                }
                return (ArrayList<Emoji>) emojiList.clone();
            }
        } finally {
            lock.unlock();
        }

        return new ArrayList<>();
    }

    public void addPackage(String packageName) {
        lock.lock();
        try {
            // Same filter and duplicate check as the install broadcast path, for callers that add
            // packages directly.
            if (TextUtils.isEmpty(packageName)
                    || packageName.startsWith("com.ikeyboard.emoji.sticker")) {
                return;
            }
            Emoji emoji = new Emoji();
            emoji.pkgName = packageName;
            emoji.type = 3;
            if (!containsPackage(emoji)) {
                emojiList.add(emoji);
            }

        } finally {
            lock.unlock();
        }
    }
}
