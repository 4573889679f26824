/*
 * Backs a searchable list of keyboard languages. setSubtypeData loads the added and available
 * subtypes together with the locale strings that count as added and enabled, and the Filter from
 * getFilter matches the query against each subtype's display name and locale display name.
 * publishResults swaps in the matches, or a single placeholder subtype with the "no_result" locale
 * when nothing matched, which getItemViewType spots to show the empty-result row. Content rows
 * show an add button for locales not yet added and a checkbox for added ones; the add button marks
 * the locale added and enabled and notifies the listener, while the checkbox adds and selects, or
 * removes, the subtype through SubtypeManager.
 */
package com.bralerix.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.subtype.KeyboardSubtype;
import com.bralerix.subtype.SubtypeManager;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import locales.LocaleTextUtils;

public class SearchLanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements Filterable {

    private LanguageFilter mLanguageFilter;

    /**
     * The full search source, added subtypes first, then available ones; filtering only reads it.
     */
    private List<KeyboardSubtype> mOriginSubtypeList = new ArrayList<>();
    /**
     * Null until the first filter result is published, so no rows are shown before a search runs.
     */
    private List<KeyboardSubtype> mSearchResultSubtypeList;
    /**
     * Locale strings of added subtypes; decides per row whether the checkbox or the add button is
     * shown.
     */
    private Set<String> mAddedSubtypeLocaleStrSet = new HashSet<>();
    /**
     * Locale strings currently enabled; sets the checkbox state and is kept in step with
     * SubtypeManager by the checkbox listener.
     */
    private Set<String> mEnableSubtypeLocaleStrSet = new HashSet<>();

    /**
     * Marker locale of the placeholder subtype meaning "no matches"; that placeholder's name
     * carries the query text.
     */
    private String NO_RESULT_LOCALE = "no_result";
    private SubtypeManager mSubtypeContainer;

    /**
     * Longest query length shown in the no-result text before it is cut and "..." appended.
     */
    private final int MAX_SHOW_SIZE = 36;
    private final int TYPE_CONTENT = 1;
    private final int TYPE_NO_RESULT = 2;

    private OnAddClickListener mOnAddClickListener;

    public SearchLanguageAdapter() {
        mSubtypeContainer = SubtypeManager.getInstance();
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused afterwards.
        if (mLanguageFilter == null) {
            mLanguageFilter = new LanguageFilter();
        }
        return mLanguageFilter;
    }

    @Override
    public int getItemCount() {
        return mSearchResultSubtypeList == null ? 0 : mSearchResultSubtypeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only a one-item list whose item carries the marker locale counts as no-result, so a
        // genuine single match still renders as content.
        if (mSearchResultSubtypeList != null && mSearchResultSubtypeList.size() == 1) {
            KeyboardSubtype keyboardSubtype = mSearchResultSubtypeList.get(0);
            if (keyboardSubtype != null && NO_RESULT_LOCALE.equals(keyboardSubtype.getLocaleString())) {
                return TYPE_NO_RESULT;
            }
        }
        return TYPE_CONTENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_NO_RESULT) {
            return new EmptyResultHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.lang_search_result_empty_item, parent,
                            false));
        } else {
            return new ContentHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.lang_search_result_item, parent,
                            false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_NO_RESULT) {
            EmptyResultHolder emptyResultHolder = (EmptyResultHolder) holder;
            // The placeholder's name is the query, possibly shortened, inserted into the no-result
            // message.
            emptyResultHolder.textView.setText(emptyResultHolder.itemView.getResources().getString(R.string.search_language_no_result_content, mSearchResultSubtypeList.get(0).getName()));
        } else {
            ContentHolder contentHolder = (ContentHolder) holder;
            KeyboardSubtype item = mSearchResultSubtypeList.get(position);
            contentHolder.nameText.setText(item.getDisplayName());
            final String locale = item.getLocaleString();
            contentHolder.subNameText.setText(LocaleTextUtils.getLocaleDisplayName(locale));
            if (mAddedSubtypeLocaleStrSet.contains(locale)) {
                contentHolder.addButton.setVisibility(View.GONE);
                contentHolder.checkBox.setVisibility(View.VISIBLE);
                // The old listener is removed before setChecked so restoring the state of a
                // recycled view does not fire the previous row's listener and add or remove a
                // subtype.
                contentHolder.checkBox.setOnCheckedChangeListener(null);
                contentHolder.checkBox.setChecked(mEnableSubtypeLocaleStrSet.contains(locale));
                contentHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // Checked against the set so a callback that does not change the state neither
                    // adds nor removes the subtype again.
                    if (isChecked && !mEnableSubtypeLocaleStrSet.contains(locale)) {
                        mEnableSubtypeLocaleStrSet.add(locale);
                        if (mSubtypeContainer != null) {
                            mSubtypeContainer.addSubtype(item);
                            mSubtypeContainer.selectSubtype(item);
                        }
                    } else if (!isChecked && mEnableSubtypeLocaleStrSet.contains(locale)) {
                        mEnableSubtypeLocaleStrSet.remove(locale);
                        if (mSubtypeContainer != null) {
                            mSubtypeContainer.removeSubtype(item);
                        }
                    }
                });

            } else {
                contentHolder.addButton.setVisibility(View.VISIBLE);
                contentHolder.checkBox.setVisibility(View.GONE);
                contentHolder.addButton.setOnClickListener(view -> {
                    String locale1 = item.getLocaleString();
                    // Marks the locale both added and enabled, so the rebound row shows a checked
                    // checkbox in place of the add button.
                    mAddedSubtypeLocaleStrSet.add(locale1);
                    mEnableSubtypeLocaleStrSet.add(locale1);
                    if (mOnAddClickListener != null) {
                        mOnAddClickListener.onAddClick(item);
                    }
                    // Rebinds only this row, using the position captured when it was bound.
                    notifyItemRangeChanged(position, 1);
                });
            }
        }
    }

    public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
        mOnAddClickListener = onAddClickListener;
    }

    /**
     * Has to run before filtering, since the filter searches only the lists loaded here; the
     * enabled set is built from its own list, separately from the added list.
     */
    public void setSubtypeData(List<KeyboardSubtype> addedSubtypelist,
                               List<KeyboardSubtype> availableSubtypeList,
                               List<KeyboardSubtype> enableSubtypeList) {
        mOriginSubtypeList.clear();
        mOriginSubtypeList.addAll(addedSubtypelist);
        mOriginSubtypeList.addAll(availableSubtypeList);
        mAddedSubtypeLocaleStrSet.clear();
        for (KeyboardSubtype item : addedSubtypelist) {
            mAddedSubtypeLocaleStrSet.add(item.getLocaleString());
        }
        mEnableSubtypeLocaleStrSet.clear();
        for (KeyboardSubtype item : enableSubtypeList) {
            mEnableSubtypeLocaleStrSet.add(item.getLocaleString());
        }
    }

    private class LanguageFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            // Case-insensitive substring match, since query and both names are lowercased; e.g.
            // "eng" matches a display name "English", and an empty query matches every subtype
            // because contains("") is true.
            String patten = charSequence.toString().toLowerCase();
            List filterData = null;
            if (mOriginSubtypeList != null) {
                filterData = new ArrayList<KeyboardSubtype>();
                for (KeyboardSubtype item : mOriginSubtypeList) {
                    if (item.getDisplayName().toLowerCase().contains(patten) || LocaleTextUtils.getLocaleDisplayName(item.getLocaleString()).toLowerCase().contains(patten)) {
                        filterData.add(item);
                    }
                }
            }

            filterResults.values = filterData;
            filterResults.count = filterData == null ? 0 : filterData.size();
            return filterResults;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // With zero matches the list becomes one placeholder whose name is the query; e.g. a
            // 40-character query keeps its first 36 characters plus "...".
            if (filterResults.count == 0) {
                mSearchResultSubtypeList = new ArrayList<>();
                CharSequence searchContent = charSequence;
                if (charSequence.toString().length() > MAX_SHOW_SIZE) {
                    searchContent = charSequence.subSequence(0, MAX_SHOW_SIZE) + "...";
                }

                KeyboardSubtype subtype =
                        new KeyboardSubtype(NO_RESULT_LOCALE, searchContent.toString(), false, 0, "");
                mSearchResultSubtypeList.add(subtype);
            } else {
                // With matches, the filtered list built in performFiltering becomes the displayed
                // list directly.
                mSearchResultSubtypeList = (List<KeyboardSubtype>) filterResults.values;
            }
            notifyDataSetChanged();
        }

    }

    /**
     * Views of a content row: the add button shows for locales not yet added, the checkbox for
     * added ones.
     */
    static class ContentHolder extends RecyclerView.ViewHolder {
        View addButton;
        TextView nameText;
        TextView subNameText;
        AppCompatCheckBox checkBox;

        ContentHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            subNameText = itemView.findViewById(R.id.tv_sub_name);
            addButton = itemView.findViewById(R.id.iv_add);
            checkBox = itemView.findViewById(R.id.cb_lang);
        }
    }

    static class EmptyResultHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public EmptyResultHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_search_content);
        }
    }

    /**
     * Called after the add button marks a subtype added; on add the adapter itself makes no
     * SubtypeManager call.
     */
    public interface OnAddClickListener {
        void onAddClick(KeyboardSubtype subtype);
    }
}
