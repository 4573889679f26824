package com.bralerix.inputmethod.keyboard.pop.flash.model.tagconfig;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/** The sticker tags file: the words that have suggestions, and the typing delay before a match. */
@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS)
public class PopupTagsConfig {
    @JsonField(name = "tags")
    public String[] tags;
    @JsonField(name = "delay_when_typing")
    public int delayWhenTyping;
}
