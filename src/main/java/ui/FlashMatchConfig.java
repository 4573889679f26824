/*
 * Declares read-only flash settings: three on/off switches plus the match method.
 */
package ui;

import com.bralerix.inputmethod.keyboard.pop.flash.model.MatchMethod;

public interface FlashMatchConfig {

    boolean isFlashEnabled();

    boolean isShowInputEnabled();

    boolean isShowSendEnabled();

    MatchMethod getMatchMethod();
}
