/*
 * Turns key codes into Hangul text for an Android input method, building each syllable one jamo at
 * a time in the editor's composing region. processKey is the entry point: a backspace code goes to
 * composeKey's delete branch, codes outside the compatibility-jamo range commit any pending text
 * and are sent as text or key events, and jamo go to composeJamo. composeJamo runs a state machine
 * on composeState and keeps the pieces of the current syllable in the static arrays jamoState and
 * jamoIndices. It hands each new or changed character to composeKey, which edits the composing
 * buffer and pushes it to the InputConnection. The arrays are static and shared by every instance,
 * while the buffer and state number belong to one instance. reset clears only the jamo state and
 * the state number, and resetAll also empties the buffer.
 */
package hangul;

import app.ime.SuggestionManager;
import app.ime2.InputViewState;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.android.inputmethod.latin.LanguageComposer;

/**
 * onCodeInput fetches the InputConnection itself, while processKey and the other public methods
 * take one from the caller.
 */
public class KoreanComposer extends LanguageComposer {
    // Initial (choseong) index of each compatibility consonant U+3131..U+314E; compound
    // consonants that can't start a syllable have 0 and are split before use.
    final static char[] leadingJamos = {
            0, 1, 0, 2, 0, 0, 3, 4, 5, 0, 0, 0, 0, 0, 0, 0, 6, 7, 8, 0, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18
    };
    // Final (jongseong) index of each compatibility consonant, shifted by one: entry 0 is "no
    // final", entry i + 1 belongs to consonant i; 0 for those that can't end a syllable.
    final static char[] trailingJamos = {
            0, 1, 2, 3, 4, 5, 6, 7, 0, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 0, 18, 19, 20, 21, 22, 0, 23, 24, 25, 26, 27
    };
    // Two-set (dubeolsik) layout: the compatibility-jamo index (consonants 0..29, vowels 30..50)
    // of a..z, then of A..Z.
    final static int[] latinKeyMap = {
            16, 47, 25, 22, 6, 8, 29, 38, 32, 34, 30, 50, 48, 43, 31, 35, 17, 0, 3, 20, 36, 28, 23, 27, 42, 26,
            16, 47, 25, 22, 7, 8, 29, 38, 32, 34, 30, 50, 48, 43, 33, 37, 18, 1, 3, 21, 36, 28, 24, 27, 42, 26
    };

    /**
     * Mode for composeKey's delete branch; it keeps the default char value 0, so it differs from
     * the four compose modes 1..4.
     */
    private static char deleteMode;
    /**
     * In composeKey, modeFirst and modeFinal append to the buffer, modeLast finishes the current
     * composing region and opens a new one, and modeMiddle overwrites the buffer's first
     * character.
     */
    private static char modeFirst = 1;
    private static char modeLast = 2;
    private static char modeMiddle = 3;
    private static char modeFinal = 4;
    /**
     * Pieces of the syllable being typed, as compatibility-jamo indices: [0] lone or initial
     * consonant, [1] second consonant joined to it, [2] vowel, [3] second vowel of a compound, [4]
     * first final consonant, [5] second final.
     */
    private static int[] jamoState = {0, 0, 0, 0, 0, 0};
    /**
     * Values the syllable is built from: [0] initial (possibly a joined index), [1] vowel in
     * 30..50 (possibly compound), [2] final consonant index, read through trailingJamos[index +
     * 1].
     */
    private static int[] jamoIndices = {0, 0, 0};

    /**
     * Shared instance, created lazily by getInstance.
     */
    static KoreanComposer instance;
    /**
     * Text of the current composing region; modeMiddle rewrites index 0 and modeLast clears it
     * before appending, so it normally holds one character.
     */
    private StringBuilder composing;
    /**
     * 0 empty, 1 one consonant, 2 two joined consonants, 3 vowel with no consonant, 4 initial plus
     * vowel, 5 plus one final, 6 plus two finals.
     */
    private int composeState;

    /**
     * When nonzero, the next lowercase letter uses the uppercase half of latinKeyMap, and the
     * value drops back to 0.
     */
    private int shiftState;

    public KoreanComposer() {
        this.composing = new StringBuilder();
        this.shiftState = 0;
        this.composeState = 0;
    }

    /**
     * Commits the buffer as typed text and empties it; an empty buffer leaves the editor
     * untouched.
     */
    private void commitComposing(InputConnection ic) {
        if (this.composing.length() > 0) {
            ic.commitText(this.composing, this.composing.length());
            this.composing.setLength(0);
        }
    }

    /**
     * On the first call this creates the instance and runs onStart once for it; later calls return
     * the same object.
     */
    public static KoreanComposer getInstance() {
        if (KoreanComposer.instance == null) {
            KoreanComposer.instance = new KoreanComposer();
            KoreanComposer.instance.onStart();
        }
        return KoreanComposer.instance;
    }

    // Updates the composing text: append, start a new character, replace the current one, or handle deletion.
    private void composeKey(int key, int mode, InputConnection ic) {
        // Each compose mode falls through to setComposingText at the end, while the delete branch
        // returns on its own.
        if (mode == modeFirst || mode == modeFinal) {
            this.composing.append((char) key);
        } else if (mode == modeLast) {
            // finishComposingText leaves the previous character in the editor and closes its
            // region, so the char appended next opens a fresh one; with an empty buffer there is
            // nothing to finish.
            if (this.composing.length() > 0) {
                this.composing.setLength(0);
                ic.finishComposingText();
            }
            this.composing.append((char) key);
        } else if (mode == modeMiddle) {
            // On an empty buffer it appends, so that setCharAt always has an index 0 to replace.
            if (this.composing.length() == 0) {
                this.composing.append((char) key);
            } else {
                this.composing.setCharAt(0, (char) key);
            }
        } else if (mode == deleteMode) {
            // -1 sends a plain DEL key press and drops the jamo state, leaving the buffer as it
            // is.
            if (key == -1) {
                this.sendKeyPress(KeyEvent.KEYCODE_DEL, ic);
                this.reset();
                return;
            }
            // -2 backs up one jamo according to composeState, and each case rebuilds the shown
            // character through modeMiddle, which also updates the editor. State 0 has nothing
            // composed, so a real DEL is sent instead.
            if (key == -2) {
                switch (this.composeState) {
                    case 0:
                        this.sendKeyPress(KeyEvent.KEYCODE_DEL, ic);
                        return;
                    case 1:
                        break;
                    case 2:
                        // State 2: drop the second joined consonant and show the first alone;
                        // 12593 plus an index gives its compatibility-jamo code point, and index 0
                        // gives U+3131.
                        int jamo1 = jamoState[0] + 12593;
                        this.composeKey(jamo1, modeMiddle, ic);
                        jamoState[1] = 0;
                        jamoIndices[0] = jamoState[0];
                        this.composeState = 1;
                        return;
                    case 3:
                        // State 3 with a compound vowel falls back to its first vowel; index - 30
                        // + 12623 equals index + 12593. A single vowel breaks out of the switch
                        // and clears everything.
                        if (jamoState[3] != 0) {
                            jamoState[3] = 0;
                            key = jamoState[2] - 30 + 12623;
                            this.composeKey(key, modeMiddle, ic);
                            jamoIndices[1] = jamoState[2];
                            this.composeState = 3;
                            return;
                        }
                        break;
                    case 4:
                        // State 4 with a single vowel: remove the vowel and show the initial
                        // consonant alone, back in state 1.
                        if (jamoState[3] == 0) {
                            jamoState[2] = 0;
                            jamoIndices[1] = 0;
                            this.composeKey(12593 + jamoIndices[0], modeMiddle, ic);
                            this.composeState = 1;
                            return;
                        }
                        // With a compound vowel, keep its first vowel and stay in state 4.
                        jamoIndices[1] = jamoState[2];
                        jamoState[3] = 0;
                        key = leadingJamos[jamoIndices[0]] * 21 * 28 + (jamoIndices[1] - 30) * 28 + trailingJamos[jamoIndices[2]] + 44032;
                        this.composeKey(key, modeMiddle, ic);
                        return;
                    case 5:
                        // State 5: remove the final consonant, leaving initial plus vowel in state
                        // 4.
                        jamoIndices[2] = 0;
                        jamoState[4] = 0;
                        key = leadingJamos[jamoIndices[0]] * 21 * 28 + (jamoIndices[1] - 30) * 28 + trailingJamos[jamoIndices[2]] + 44032;
                        this.composeKey(key, modeMiddle, ic);
                        this.composeState = 4;
                        return;
                    case 6:
                        // State 6: drop the second final and put the first back into
                        // jamoIndices[2], giving state 5.
                        jamoState[5] = 0;
                        jamoIndices[2] = jamoState[4];
                        key = leadingJamos[jamoIndices[0]] * 21 * 28 + (jamoIndices[1] - 30) * 28 + trailingJamos[jamoIndices[2] + 1] + 44032;
                        this.composeKey(key, modeMiddle, ic);
                        this.composeState = 5;
                        return;
                    default:
                        return;
                }
                // Reached from state 1, or from state 3 with a single vowel: the only jamo is
                // removed, so the buffer is emptied, the composing text is replaced with nothing
                // and the state returns to 0.
                this.composing.setLength(0);
                ic.commitText("", 0);
                this.reset();
                this.composeState = 0;
                return;
            }
            if (key == -3) {
                // -3 trims the buffer's last character but keeps at least one, and nothing is sent
                // to the editor.
                int length = this.composing.length();
                if (length > 1) {
                    this.composing.delete(length - 1, length);
                }
                return;
            }

            return;
        }
        // newCursorPosition 1 places the cursor after the composing text.
        ic.setComposingText(this.composing, 1);
    }

    // Returns the index of the compound jamo formed from the stored jamo and the given one, or 0 if none.
    private int findCompoundJamo(int type, int key) {
        // type 0 or 4 reads the stored consonant in jamoState[0] or jamoState[4], and type 2 reads
        // the stored vowel in jamoState[2]. For example, jamoState[4] == 8 with key 0 gives 9.
        int result = 0;
        int mapping;
        if (type != 2) {
            mapping = jamoState[type];
            if (mapping != 0) {
                switch (mapping) {
                    case 3:
                        if (key == 23) {
                            result = 4;
                        } else if (key == 29) {
                            result = 5;
                        }
                        break;
                    case 8:
                        if (key == 0) {
                            result = 9;
                        } else if (key == 16) {
                            result = 10;
                        } else if (key == 17) {
                            result = 11;
                        } else if (key == 20) {
                            result = 12;
                        } else if (key == 27) {
                            result = 13;
                        } else if (key == 28) {
                            result = 14;
                        } else if (key == 29) {
                            result = 15;
                        }
                        break;
                    case 17:
                        if (key == 20) {
                            result = 19;
                        }
                        break;
                    default:
                        break;
                }

            } else if (key == 20) {
                result = 2;
            }
        } else {
            // Vowel pairs: stored 38 with 30, 31 or 50; stored 43 with 34, 35 or 50; stored 48
            // with 50. The results 39..49 lie in the vowel range, so callers store them directly
            // in jamoIndices[1].
            mapping = jamoState[type];
            if (mapping != 38) {
                if (mapping != 43) {
                    if (mapping == 48 && key == 50) {
                        result = 49;
                    }
                } else if (key == 34) {
                    result = 44;
                } else if (key == 35) {
                    result = 45;
                } else if (key == 50) {
                    result = 46;
                }
            } else if (key == 30) {
                result = 39;
            } else if (key == 31) {
                result = 40;
            } else if (key == 50) {
                result = 41;
            }
        }

        return result;
    }

    /**
     * True outside 12592..12687; processKey commits those codes through commitNonJamo instead of
     * composing them.
     */
    private boolean isNotJamo(int key) {
        return key < 12592 || key > 12687;
    }

    /**
     * Sends a down event and then an up event for the key code; with no connection nothing is
     * sent.
     */
    private void sendKeyPress(int key, InputConnection ic) {
        if (ic == null) {
            return;
        }
        ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        return;
    }

    /**
     * Newline (10) becomes an Enter key press, and '0'..'9' become digit key presses, so '7' (55)
     * gives KEYCODE_0 + 7. Any other code is committed as a single char.
     */
    private void commitNonJamo(int code, InputConnection ic) {
        int keycode;
        if (code != 10) {
            if (code < 48 || code > 57) {
                ic.commitText(String.valueOf((char) code), 1);
                return;
            }
            keycode = KeyEvent.KEYCODE_0 + (code - 48);
        } else {
            keycode = KeyEvent.KEYCODE_ENTER;
        }
        this.sendKeyPress(keycode, ic);
    }

    /**
     * Clears the state number and both jamo arrays but not the buffer.
     */
    public void reset() {
        this.composeState = 0;
        jamoState[0] = 0;
        jamoState[1] = 0;
        jamoState[2] = 0;
        jamoState[3] = 0;
        jamoState[4] = 0;
        jamoState[5] = 0;
        jamoIndices[0] = 0;
        jamoIndices[1] = 0;
        jamoIndices[2] = 0;
    }

    public int getComposingLength() {
        return this.composing.length();
    }

    // Syllables are built as 44032 + (lead * 21 + vowel) * 28 + tail.
    public void composeJamo(int jamo, InputConnection ic) {
        if (ic == null) {
            return;
        }
        // Letters a..z and A..Z map through latinKeyMap, and code points 12593..12643 give their
        // index directly; anything else resets and goes to commitNonJamo. Through processKey, only
        // codes in 12592..12687 arrive here, so 12592 and 12644..12687 take that non-Korean path.
        boolean isKorean = false;
        int index = -1;
        if (jamo >= 97 && jamo <= 122) {
            isKorean = true;
            // A set shiftState is used up by this one letter.
            if (this.shiftState == 0) {
                index = latinKeyMap[jamo - 97];
            } else {
                index = latinKeyMap[jamo - 97 + 26];
                this.shiftState = 0;
            }
        } else if (jamo >= 65 && jamo <= 90) {
            isKorean = true;
            index = latinKeyMap[jamo - 65 + 26];
        } else if (jamo >= 12593 && jamo <= 12643) {
            isKorean = true;
            index = jamo - 12593;
        }
        if (isKorean) {
            switch (this.composeState) {
                case 0:
                    // State 0: indices below 30 are consonants and start state 1, and the rest are
                    // vowels that start state 3 on their own.
                    if (index < 30) {
                        composeKey(index + 12593, modeFirst, ic);
                        jamoState[0] = index;
                        jamoIndices[0] = index;
                        this.composeState = 1;
                    } else {
                        composeKey(index - 30 + 12623, modeFirst, ic);
                        jamoState[2] = index;
                        jamoIndices[1] = index;
                        this.composeState = 3;
                    }
                    return;
                case 1:
                    if (index < 30) {
                        // State 1 with a consonant: try to join it to the stored one, which shows
                        // as one compound jamo in state 2. Without a compound, the stored
                        // consonant stays and the new one starts a fresh character.
                        int compoundIndex = findCompoundJamo(0, index);
                        if (compoundIndex > 0) {
                            jamoState[1] = index;
                            jamoIndices[0] = compoundIndex;
                            composeKey(12593 + compoundIndex, modeMiddle, ic);
                            this.composeState = 2;
                            return;
                        }
                        composeKey(12593 + jamoIndices[0], modeMiddle, ic);
                        composeKey(12593 + index, modeLast, ic);
                        jamoState[0] = index;
                        jamoIndices[0] = index;
                        this.composeState = 1;
                        return;
                    }
                    // A vowel after one consonant forms a syllable. Example: jamoIndices[0] = 3
                    // with vowel 32 and no final gives leadingJamos[3] = 2, so 2 * 588 + 2 * 28 +
                    // 0 + 44032 = 45264.
                    jamoState[2] = index;
                    jamoIndices[1] = index;
                    composeKey(leadingJamos[jamoIndices[0]] * 21 * 28 + (jamoIndices[1] - 30) * 28 + trailingJamos[jamoIndices[2]] + 44032, modeMiddle, ic);
                    this.composeState = 4;
                    return;
                case 2:
                    // State 2 with another consonant: the joined pair stays as one character and
                    // the new consonant starts the next.
                    if (index < 30) {
                        composeKey(12593 + jamoIndices[0], modeMiddle, ic);
                        jamoState[0] = index;
                        jamoIndices[0] = index;
                        jamoIndices[1] = 0;
                        composeKey(12593 + index, modeLast, ic);
                        this.composeState = 1;
                        return;
                    }
                    // State 2 with a vowel: the pair splits, leaving the first consonant alone,
                    // while the second becomes the initial of a new syllable with this vowel.
                    int firstIndex = jamoState[0];
                    composeKey(12593 + firstIndex, modeMiddle, ic);
                    jamoState[0] = jamoState[1];
                    jamoIndices[0] = jamoState[0];
                    jamoState[1] = 0;
                    jamoState[2] = index;
                    jamoIndices[1] = jamoState[2];
                    composeKey(leadingJamos[jamoIndices[0]] * 21 * 28 + (jamoIndices[1] - 30) * 28 + 0 + 44032, modeLast, ic);
                    this.composeState = 4;
                    return;
                case 3:
                    int compoundIndex;
                    // State 3 with a consonant: the lone vowel stays and the consonant starts a
                    // new character.
                    if (index < 30) {
                        composeKey(jamoIndices[1] - 30 + 12623, modeMiddle, ic);
                        composeKey(index + 12593, modeLast, ic);
                        jamoState[0] = index;
                        jamoIndices[0] = index;
                        jamoIndices[1] = 0;
                        this.composeState = 1;
                        return;
                    }
                    // A single vowel may join the new one into a compound shown in place;
                    // otherwise, or after a compound, the new vowel starts another lone-vowel
                    // character.
                    if (jamoState[3] == 0) {
                        compoundIndex = findCompoundJamo(2, index);
                        if (compoundIndex > 0) {
                            composeKey(compoundIndex - 30 + 12623, modeMiddle, ic);
                            jamoState[3] = index;
                            jamoIndices[1] = compoundIndex;
                            this.composeState = 3;
                            return;
                        }
                        composeKey(jamoIndices[1] - 30 + 12623, modeMiddle, ic);
                        composeKey(index - 30 + 12623, modeLast, ic);
                        jamoState[2] = index;
                        jamoIndices[1] = index;
                        this.composeState = 3;
                        return;
                    }
                    composeKey(jamoIndices[1] - 30 + 12623, modeMiddle, ic);
                    composeKey(index - 30 + 12623, modeLast, ic);
                    jamoState[2] = index;
                    jamoIndices[1] = index;
                    jamoState[3] = 0;
                    this.composeState = 3;
                    return;
                case 4:
                    // State 4 with a consonant: try it as the final. trailingJamos gives 0 when it
                    // cannot end a syllable, and then the syllable stays without a final while the
                    // consonant starts a new character in state 1.
                    if (index < 30) {
                        jamoState[4] = index;
                        jamoIndices[2] = jamoState[4];
                        composeKey(leadingJamos[jamoIndices[0]] * 21 * 28 + (jamoIndices[1] - 30) * 28 + trailingJamos[jamoIndices[2] + 1] + 44032, modeMiddle, ic);
                        if (trailingJamos[jamoIndices[2] + 1] == 0) {
                            jamoState[0] = index;
                            jamoState[1] = 0;
                            jamoState[1] = 0;
                            jamoState[2] = 0;
                            jamoState[3] = 0;
                            jamoState[4] = 0;
                            jamoIndices[0] = index;
                            jamoIndices[1] = 0;
                            jamoIndices[2] = 0;
                            composeKey(12593 + index, modeLast, ic);
                            this.composeState = 1;
                            return;
                        }
                        this.composeState = 5;
                        return;
                    }
                    // State 4 with a vowel: it may join the current vowel into a compound in
                    // place; otherwise the syllable is closed and the vowel stands alone in state
                    // 3.
                    if (jamoState[3] == 0) {
                        compoundIndex = findCompoundJamo(2, index);
                        if (compoundIndex > 0) {
                            jamoState[3] = index;
                            jamoIndices[1] = compoundIndex;
                            composeKey(leadingJamos[jamoIndices[0]] * 21 * 28 + (jamoIndices[1] - 30) * 28 + 0 + 44032, modeMiddle, ic);
                            this.composeState = 4;
                            return;
                        }
                        composeKey(leadingJamos[jamoIndices[0]] * 21 * 28 + (jamoIndices[1] - 30) * 28 + 0 + 44032, modeMiddle, ic);
                        composeKey(index - 30 + 12623, modeLast, ic);
                        jamoState[0] = 0;
                        jamoState[1] = 0;
                        jamoIndices[0] = 0;
                        jamoState[2] = index;
                        jamoIndices[1] = index;
                        this.composeState = 3;
                        return;
                    }
                    composeKey(leadingJamos[jamoIndices[0]] * 21 * 28 + (jamoIndices[1] - 30) * 28 + 0 + 44032, modeMiddle, ic);
                    composeKey(index - 30 + 12623, modeLast, ic);
                    jamoState[0] = 0;
                    jamoState[1] = 0;
                    jamoIndices[0] = 0;
                    jamoState[2] = index;
                    jamoIndices[1] = index;
                    jamoState[3] = 0;
                    this.composeState = 3;
                    return;
                case 5:
                    if (index < 30) {
                        // State 5 with a consonant: join it with the first final into a double
                        // final (state 6), or else close the syllable and start the consonant
                        // anew.
                        compoundIndex = findCompoundJamo(4, index);
                        if (compoundIndex > 0) {
                            jamoState[5] = index;
                            jamoIndices[2] = compoundIndex;
                            composeKey(leadingJamos[jamoIndices[0]] * 21 * 28 + (jamoIndices[1] - 30) * 28 + trailingJamos[jamoIndices[2] + 1] + 44032, modeMiddle, ic);
                            this.composeState = 6;
                            return;
                        }
                        composeKey(leadingJamos[jamoIndices[0]] * 21 * 28 + (jamoIndices[1] - 30) * 28 + trailingJamos[jamoIndices[2] + 1] + 44032, modeMiddle, ic);
                        jamoState[0] = index;
                        jamoState[1] = 0;
                        jamoState[2] = 0;
                        jamoState[3] = 0;
                        jamoState[4] = 0;
                        jamoIndices[0] = index;
                        jamoIndices[1] = 0;
                        jamoIndices[2] = 0;
                        composeKey(12593 + index, modeLast, ic);
                        this.composeState = 1;
                        return;
                    }
                    // State 5 with a vowel: the final moves to become the initial of a new
                    // syllable with this vowel. The old syllable must be rewritten without its
                    // final through modeMiddle before modeLast finishes it and opens the new one.
                    composeKey(leadingJamos[jamoIndices[0]] * 21 * 28 + (jamoIndices[1] - 30) * 28 + 0 + 44032, modeMiddle, ic);
                    jamoState[0] = jamoState[4];
                    jamoState[1] = 0;
                    jamoState[2] = index;
                    jamoState[3] = 0;
                    jamoState[4] = 0;
                    jamoIndices[0] = jamoState[0];
                    jamoIndices[1] = jamoState[2];
                    jamoIndices[2] = 0;
                    composeKey(leadingJamos[jamoIndices[0]] * 21 * 28 + (jamoIndices[1] - 30) * 28 + 0 + 44032, modeLast, ic);
                    this.composeState = 4;
                    return;
                case 6:
                    if (index < 30) {
                        // State 6 with a consonant: keep the syllable with both finals and start
                        // the consonant as a new character.
                        composeKey(leadingJamos[jamoIndices[0]] * 21 * 28 + (jamoIndices[1] - 30) * 28 + trailingJamos[jamoIndices[2] + 1] + 44032, modeMiddle, ic);
                        jamoState[0] = index;
                        jamoState[1] = 0;
                        jamoState[2] = 0;
                        jamoState[3] = 0;
                        jamoState[4] = 0;
                        jamoIndices[0] = index;
                        jamoIndices[1] = 0;
                        jamoIndices[2] = 0;
                        composeKey(12593 + index, modeLast, ic);
                        this.composeState = 1;
                        return;
                    }
                    // State 6 with a vowel: the second final moves to the new syllable, and the
                    // first stays as the old syllable's final.
                    jamoIndices[2] = jamoState[4];
                    composeKey(leadingJamos[jamoIndices[0]] * 21 * 28 + (jamoIndices[1] - 30) * 28 + trailingJamos[jamoIndices[2] + 1] + 44032, modeMiddle, ic);
                    jamoState[0] = jamoState[5];
                    jamoState[1] = 0;
                    jamoState[2] = index;
                    jamoState[3] = 0;
                    jamoState[4] = 0;
                    jamoState[5] = 0;
                    jamoIndices[0] = jamoState[0];
                    jamoIndices[1] = jamoState[2];
                    jamoIndices[2] = 0;
                    composeKey(leadingJamos[jamoIndices[0]] * 21 * 28 + (jamoIndices[1] - 30) * 28 + 0 + 44032, modeLast, ic);
                    this.composeState = 4;
                    return;
                default:
                    return;
            }
        } else {
            // Non-Korean input: the jamo state is dropped and the code committed, but the buffer
            // itself is neither committed nor cleared here.
            reset();
            this.commitNonJamo(jamo, ic);
        }
    }

    public void onCodeInput(int code) {
        // Codes for which isOutsideBmp holds go to commitWhole, since the rest of the class casts
        // codes to a single char; others use the InputConnection of SuggestionManager's input
        // service.
        if (isOutsideBmp(code)) {
            commitWhole(code);
        } else {
            InputConnection ic = SuggestionManager.getInstance().getInputService().getInputConnection();
            this.processKey(code, ic);
        }
    }

    /**
     * Empty here; getInstance calls it once, right after creating the instance.
     */
    public void onStart() {
    }

    public void clearComposing() {
        // Only the buffer is emptied; the jamo arrays and composeState are kept.
        this.composing.setLength(0);
    }

    public void processKey(int key, InputConnection ic) {
        // -5 is one backspace step through composeKey's delete branch with -2, while -1 and -3 are
        // ignored.
        if (key == -5) {
            this.composeKey(-2, deleteMode, ic);
            return;
        } else if (key == -1) {
            return;
        } else if (key == -3) {
            return;
        }

        if (this.isNotJamo(key)) {
            // Pending text is committed before the new character, so the editor keeps them in
            // typing order.
            if (this.composing.length() > 0) {
                commitComposing(ic);
            }

            reset();
            this.commitNonJamo(key, ic);
        } else {
            composeJamo(key, ic);
        }
    }

    public void resetAll() {
        this.reset();
        this.composing.setLength(0);
    }

    public void onSelectionChanged(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd, InputConnection ic) {
        // When a composing region exists (candidatesEnd is not -1) and the selection is no longer
        // a collapsed cursor at its end, the composition is dropped and the editor's composing
        // text finished where it stands, so later jamo do not rewrite text at the new position.
        if (this.composing.length() > 0 && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd) && candidatesEnd != -1) {
            this.composing.setLength(0);
            this.reset();
            if (ic != null) {
                ic.finishComposingText();
            }
        }
    }

    public boolean handleBackspace(InputConnection ic) {
        // With pending text, that text is committed as is and false is returned without deleting
        // anything. Otherwise, when editor info exists, one character before the cursor is deleted
        // and true is returned.
        if (this.composing.length() > 0) {
            commitComposing(ic);

            reset();
            return false;
        }
        EditorInfo ei = InputViewState.getInstance().getEditorInfo();
        if (ei == null) {
            return false;
        }
        ic.deleteSurroundingText(1, 0);
        this.reset();
        return true;
    }
}
