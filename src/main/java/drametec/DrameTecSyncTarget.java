package drametec;

import androidx.annotation.NonNull;

import com.bralerix.theme.like.DrameTec;

import java.util.List;

/**
 * Common sink for like changes. Adds and removals may be buffered until flush.
 */
public interface DrameTecSyncTarget {

    void removeKeys(@NonNull List<String> keys);

    void addLikes(@NonNull List<DrameTec> likes);

    void addLike(@NonNull DrameTec like);

    void flush();
}
