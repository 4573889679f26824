/*
 * Holds one batch of suggestion candidates as a list, plus flags that describe it: whether the
 * typed word is valid, whether the first suggestion will auto-correct, and whether the batch is
 * punctuation, a prediction or exact. SuggestedWordInfo carries each candidate's word, score,
 * kind, dictionary, start and end indexes and confidence. Whether its kind is read raw or masked
 * to its low byte depends on EngineManager.isRnnEngine. getFirstWordIfValid uses that kind test to
 * return the first entry only when it qualifies as auto-correct. The list passed to the
 * constructor is stored by reference, so later changes to it show through.
 */
package suggestions;

import java.util.ArrayList;
import java.util.Arrays;

import com.android.inputmethod.core.dictionary.internal.Dictionary;
import engine.EngineManager;

final public class SuggestedWords {
    /**
     * Shared by EMPTY, whose flags are all false and whose typedWordIndex is -1.
     */
    private static final ArrayList<SuggestedWordInfo> EMPTY_WORDS = new ArrayList<>(0);
    public static final SuggestedWords EMPTY = new SuggestedWords(EMPTY_WORDS, false, false, false, false, false);
    public final boolean willAutoCorrect;
    public final boolean typedWordValid;
    public final boolean isPunctuationSuggestions;
    public final boolean isPrediction;
    public final boolean isExact;
    public final int typedWordIndex;
    private final ArrayList<SuggestedWordInfo> words;
    /**
     * Boxed so it can be null when a constructor without this argument was used, giving three
     * states.
     */
    private final Boolean autoCorrectFlag;


    public static final class SuggestedWordInfo {
        public final int kind;
        public final Dictionary dictionary;
        public final String debugInfo;
        /**
         * Counted once at construction from the word, so a surrogate pair counts as one;
         * SuggestedWordSet uses it to break score ties.
         */
        public final int codePointCount;
        public final int startIndex, endIndex;
        public final double confidence;
        /**
         * Word and score are read by SuggestedWordSet for ordering and lookup, so they must not
         * change while the entry sits in such a set.
         */
        public String word;
        public int score;
        public boolean isEligible = false;

        /**
         * Confidence defaults to 0.0, and isEligible is reset to false after the delegated
         * constructor has set it true.
         */
        public SuggestedWordInfo(final String word, final String debugInfo, final int score,
                                 final int kind, final Dictionary dictionary, final int startIndex,
                                 final int endIndex) {
            this(word, debugInfo, score, 0.0, kind, dictionary, startIndex, endIndex);
            this.isEligible = false;
        }

        /**
         * The word must be non-null, because its code points are counted here.
         */
        public SuggestedWordInfo(final String word, final String debugInfo, final int score,
                                        double confidence, final int kind,
                                        final Dictionary dictionary, final int startIndex,
                                        final int endIndex) {
            this.word = word;
            codePointCount = word.codePointCount(0, word.length());
            this.debugInfo = debugInfo;
            this.score = score;
            this.kind = kind;
            this.dictionary = dictionary;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.isEligible = true;
            this.confidence = confidence;
        }

        /**
         * Copies every field; the Dictionary reference is shared, not duplicated.
         */
        public SuggestedWordInfo(final SuggestedWordInfo to) {
            word = to.word;
            debugInfo = to.debugInfo;
            score = to.score;
            kind = to.kind;
            dictionary = to.dictionary;
            codePointCount = to.codePointCount;
            startIndex = to.startIndex;
            endIndex = to.endIndex;
            isEligible = to.isEligible;
            confidence = to.confidence;
        }

        /**
         * With the RNN engine only the low 8 bits count: kind 0x101 reads as 1 there and as 257
         * otherwise.
         */
        public int getKind() {
            if (EngineManager.isRnnEngine()) {
                return kind & 0xff;
            }
            return kind;
        }

        @Override
        public String toString() {
            return word;
        }

        /**
         * Needs kind 1 and a startIndex other than -1; kind 0x101 with startIndex 0 qualifies only
         * under the RNN engine, because only there is the kind masked.
         */
        public boolean isAutoCorrect() {
            if (!EngineManager.isRnnEngine()) {
                return 1 == kind && -1 != startIndex;
            }
            return isKind(1) && -1 != startIndex;
        }
        public boolean isKind(int targetKind) {
            return getKind() == targetKind;
        }
    }

    public SuggestedWords(final ArrayList<SuggestedWordInfo> suggestedWordInfoList,
                          final boolean typedWordValid,
                          final boolean willAutoCorrectFirstSuggestion,
                          final boolean isPunctuationSuggestions,
                          final boolean isPrediction,
                          final boolean isExact) {
        this(suggestedWordInfoList, typedWordValid, willAutoCorrectFirstSuggestion, isPunctuationSuggestions, isPrediction, isExact, NOT_A_TYPED_WORD_INDEX);
    }

    /**
     * Default typedWordIndex when none is given.
     */
    private static final int NOT_A_TYPED_WORD_INDEX = -1;
    public SuggestedWords(final ArrayList<SuggestedWordInfo> suggestedWordInfoList,
                                 final boolean typedWordValid,
                                 final boolean willAutoCorrectFirstSuggestion,
                                 final boolean isPunctuationSuggestions,
                                 final boolean isPrediction,
                                 final boolean isExact,
                                 final int typedWordIndex) {
        this(suggestedWordInfoList, typedWordValid, willAutoCorrectFirstSuggestion, isPunctuationSuggestions, isPrediction, isExact, typedWordIndex, null);
    }

    public SuggestedWords(final ArrayList<SuggestedWordInfo> suggestedWordInfoList,
                                 final boolean typedWordValid,
                                 final boolean willAutoCorrectFirstSuggestion,
                                 final boolean isPunctuationSuggestions,
                                 final boolean isPrediction,
                                 final boolean isExact,
                                 final int typedWordFirstOccurrenceIndex,
                                 final Boolean s) {
        words = suggestedWordInfoList;
        this.typedWordValid = typedWordValid;
        willAutoCorrect = willAutoCorrectFirstSuggestion;
        this.isPunctuationSuggestions = isPunctuationSuggestions;
        this.isPrediction = isPrediction;
        this.isExact = isExact;
        typedWordIndex = typedWordFirstOccurrenceIndex;
        autoCorrectFlag = s;
    }

    /**
     * Returns null for an empty list, a null first entry, or a first entry that is not
     * auto-correct.
     */
    public SuggestedWordInfo getFirstWordIfValid() {
        if (words.size() <= 0) {
            return null;
        }
        final SuggestedWordInfo firstWordInfo = words.get(0);
        if (firstWordInfo != null && firstWordInfo.isAutoCorrect()) {
            return firstWordInfo;
        }
        return null;
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the list.
     */
    public SuggestedWordInfo getWordInfo(int index) {
        return words.get(index);
    }
    public Boolean getAutoCorrectFlag() {
        return autoCorrectFlag;
    }
    public String getWordString(int index) {
        return words.get(index).word;
    }
    public boolean isEmpty() {
        return words.isEmpty();
    }
    public int size() {
        return words.size();
    }
    public boolean willAutoCorrect() {
        return willAutoCorrect;
    }

    /**
     * SuggestedWordInfo.toString returns the word, so the list prints as bare words; a null list
     * leaves the words part out.
     */
    @Override
    public String toString() {
        if (words == null)
            return "SuggestedWords: typedWordValid="        + typedWordValid
                                 + " mWillAutoCorrect="     + willAutoCorrect
                                 + " mIsPunctuationSuggestions=" + isPunctuationSuggestions;
        return "SuggestedWords: typedWordValid="        + typedWordValid
                             + " mWillAutoCorrect="     + willAutoCorrect
                             + " mIsPunctuationSuggestions=" + isPunctuationSuggestions
                             + " words=" + Arrays.toString(words.toArray());
    }
}
