/*
 * Receives the list of theme likes once a load or fetch finishes.
 */
package drametec;

import androidx.annotation.NonNull;

import com.bralerix.theme.like.ThemeLike;

import java.util.List;

public interface ThemeLikeCallback {

    void onLoaded(@NonNull List<ThemeLike> likes);

}
