package com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.tip;

import com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor.ResultType;

/** One item of the search word row: a word (Tip), a placeholder (TipNull) or the settings entry (TipSetting). */
public class FlashPopTip {
    public final ResultType type;
    public final String tip;

    public FlashPopTip(ResultType type) {
        this(type, null);
    }

    public FlashPopTip(ResultType type, String tip) {
        this.type = type;
        this.tip = tip;
    }
}
