/*
 * Write interface shared by both stores and the manager; implementations decide whether changes
 * apply at once or on flush.
 */
package drametec;

import androidx.annotation.NonNull;

import com.bralerix.theme.like.ThemeLike;

import java.util.List;

public interface ThemeLikeSyncTarget {

    void removeKeys(@NonNull List<String> keys);

    void addLikes(@NonNull List<ThemeLike> likes);

    void addLike(@NonNull ThemeLike like);

    void flush();
}
