package com.bralerix.model.app;

import java.io.Serializable;
import java.util.Objects;

/**
 * An emoji style: type 1 is a built-in style, type 3 an installed emoji app named by pkgName.
 * Serializable: the style's page takes it as an extra.
 */
public class Emoji implements Serializable {
    public String pkgName;
    public String name;
    public String icon;
    public int type;
    public int id;
    public String key;
    public String description;
    public String detailIcon;
    public String downloadUrl;
    public String preview;
    public String url;
    public int priority;

    /** Styles are the same when their packages are. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Emoji)) {
            return false;
        }
        return Objects.equals(pkgName, ((Emoji) o).pkgName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(pkgName);
    }
}
