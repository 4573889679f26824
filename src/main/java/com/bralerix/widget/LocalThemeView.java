package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.theme.KeyboardTheme;
import app.theme.ThemeManager;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * A theme on the user's downloads page: the card marks the theme in use; while editing, a
 * removable theme shows its delete button and a DIY theme its edit button.
 */
public class LocalThemeView extends SingleThemeView {

    private View mDelete;
    private View mEdit;
    private View mChecked;

    public LocalThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mDelete = findViewById(R.id.delete_button_action);
        mEdit = findViewById(R.id.edit_button_action);
        mChecked = findViewById(R.id.checked);
        mDelete.setOnClickListener(this::onActionClick);
        mEdit.setOnClickListener(this::onActionClick);
    }

    /**
     * Types: 1 built-in, 2 theme app, 3 DIY, 5 theme pack, 6 the creator entry, 7 synced. Built-in
     * themes and the creator entry cannot be deleted.
     */
    public void bind(KeyboardTheme theme, boolean editing) {
        int type = theme.getType();
        mName.setText(type == 6 ? getContext().getString(R.string.theme_local_create) : theme.getName());
        if (type == 6) {
            mPreview.setImageResource(android.R.drawable.ic_input_add);
        } else {
            mPreview.setImageDrawable(theme.getIcon());
        }
        mChecked.setVisibility(type != 6 && ThemeManager.getInstance().isCurrentTheme(theme) ? VISIBLE : GONE);
        mDelete.setVisibility(editing && type != 1 && type != 6 ? VISIBLE : GONE);
        mEdit.setVisibility(editing && type == 3 ? VISIBLE : GONE);
    }
}
