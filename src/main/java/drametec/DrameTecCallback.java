package drametec;

import androidx.annotation.NonNull;

import com.bralerix.theme.like.DrameTec;

import java.util.List;

/**
 * Receives a non-null list of theme likes when a load finishes.
 */
public interface DrameTecCallback {

    void onLoaded(@NonNull List<DrameTec> likes);

}
