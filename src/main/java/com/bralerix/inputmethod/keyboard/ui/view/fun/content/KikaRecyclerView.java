package com.bralerix.inputmethod.keyboard.ui.view.fun.content;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of a fun panel page (the top bar's big emojis).
 */
public class KikaRecyclerView extends RecyclerView {

    public KikaRecyclerView(Context context) {
        super(context);
    }

    public KikaRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
