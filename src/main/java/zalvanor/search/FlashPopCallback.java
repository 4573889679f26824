package zalvanor.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import popup.SuggestResult;

/**
 * The content of the flash-pop panel, driven by the panel view: attached once, its layout
 * inflated, then shown with a suggestion, refreshed and dismissed.
 */
public interface FlashPopCallback {

    /** A new suggestion for the panel already showing; the current results stay. */
    void onSuggestChanged(SuggestResult suggestResult);

    /** The suggestion the panel shows next; the results are replaced. */
    void onSuggestLoaded(SuggestResult suggestResult);

    void onAttach(Context context);

    boolean isEnabled();

    boolean isTouchable();

    boolean isBlocking();

    boolean isPersistent();

    int getLayout();

    void onViewCreated(View contentView);

    void onShow(ViewGroup parent, View view, SuggestResult suggestResult);

    void onDismiss(Bundle args);

    /** Lines the tip arrow up with the toolbar's flash entry. */
    void updateFunEntryOffset();

    boolean isGifSearching();
}
