package dictionary;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.UserDictionary;
import android.widget.SimpleCursorAdapter;

import androidx.fragment.app.ListFragment;

/** The words of the user dictionary (the system's user dictionary provider), one a row. */
public class UserDictionarySettingsFragment extends ListFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Cursor cursor = requireContext().getContentResolver().query(UserDictionary.Words.CONTENT_URI,
                new String[]{UserDictionary.Words._ID, UserDictionary.Words.WORD}, null, null,
                UserDictionary.Words.WORD);
        setListAdapter(new SimpleCursorAdapter(requireContext(), android.R.layout.simple_list_item_1,
                cursor, new String[]{UserDictionary.Words.WORD}, new int[]{android.R.id.text1}, 0));
    }

    @Override
    public void onDestroyView() {
        if (getListAdapter() instanceof SimpleCursorAdapter) {
            ((SimpleCursorAdapter) getListAdapter()).changeCursor(null);
        }
        super.onDestroyView();
    }
}
