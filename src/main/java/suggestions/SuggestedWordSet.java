/*
 * Keeps a size-bounded set of suggestion candidates with at most one entry per word, ranked by
 * descending score, then fewer code points, then word text. A side TreeMap from word to entry lets
 * add find an existing entry for the same word. A higher-scoring duplicate replaces the old entry
 * in both structures, and a lower or equal one is ignored. Once the set is full, a new word enters
 * only if it does not rank after the lowest entry, which is then evicted.
 */
package suggestions;

import java.util.Collection;
import java.util.Comparator;
import java.util.TreeMap;
import java.util.TreeSet;

import suggestions.SuggestedWords.SuggestedWordInfo;

final public class SuggestedWordSet extends TreeSet<SuggestedWordInfo> {
    private static final WordComparator DEFAULT_COMPARATOR = new WordComparator();
    /**
     * Mirrors the set keyed by word; the overrides below keep it in step with the set.
     */
    private final TreeMap<String, SuggestedWordInfo> wordToInfo;
    public final boolean keepsDuplicates, isFromUser;
    private final int capacity;
    private boolean complete;

    public SuggestedWordSet(final int capacity, final boolean keepsDuplicates, final boolean isFromUser) {
        this(DEFAULT_COMPARATOR, capacity, keepsDuplicates, isFromUser);
    }

    private SuggestedWordSet(final Comparator<SuggestedWordInfo> comparator,
                             final int capacity,
                             final boolean keepsDuplicates,
                             final boolean isFromUser) {
        super(comparator);
        this.wordToInfo = new TreeMap<>();
        this.complete = false;
        this.capacity = capacity;
        this.keepsDuplicates = keepsDuplicates;
        this.isFromUser = isFromUser;
    }

    @Override
    public boolean addAll(final Collection<? extends SuggestedWordInfo> collection) {
        if (null == collection) {
            return false;
        }
        for (final SuggestedWordInfo wordInfo : collection) {
            add(wordInfo);
        }
        return true;
    }

    /**
     * Example with capacity 2 holding scores 50 and 40: a new word scoring 45 ranks before 40, so
     * it goes in and the 40 entry is evicted, while a new word scoring 30 ranks after 40 and is
     * refused.
     */
    @Override
    public boolean add(final SuggestedWordInfo candidate) {
        // A null word is never stored and returns false.
        if (null != candidate.word) {
            final SuggestedWordInfo candidateContainer = wordToInfo.get(candidate.word);
            if (null != candidateContainer) {
                // On equal scores the existing entry is kept.
                if (candidateContainer.score >= candidate.score) {
                    return true;
                }
                super.remove(candidateContainer);
                super.add(candidate);
                wordToInfo.remove(candidateContainer.word);
                wordToInfo.put(candidate.word, candidate);
            } else {
                if (size() < capacity) {
                    super.add(candidate);
                    wordToInfo.put(candidate.word, candidate);
                    return true;
                }
                if (comparator().compare(candidate, last()) > 0)
                    return false;
                super.add(candidate);
                wordToInfo.put(candidate.word, candidate);
                // Adding first and then polling the lowest entry keeps the size at capacity.
                final SuggestedWordInfo last = pollLast();
                wordToInfo.remove(last.word);
            }
            return true;
        }
        return false;
    }
    @Override
    public void clear() {
        // Both structures are emptied together, or stale map entries would make later adds treat
        // new words as duplicates.
        wordToInfo.clear();
        super.clear();
    }
    public boolean isComplete() {
        return complete;
    }

    /**
     * For scores 90 and 80, the 90 entry sorts first; at equal scores "cat" sorts before "cats".
     */
    private static final class WordComparator implements Comparator<SuggestedWordInfo> {
        @Override
        public int compare(final SuggestedWordInfo first, final SuggestedWordInfo second) {
            final int firstScore = first.score, secondScore = second.score;
            if (firstScore > secondScore) {
                return -1;
            } else if (firstScore < secondScore) {
                return 1;
            } else {
                int comp = first.codePointCount;
                final int secondCount = second.codePointCount;
                comp = comp < secondCount ? -1 : (comp > secondCount ? 1 : 0);
                if (comp != 0) {
                    return comp;
                }
                return first.word.compareTo(second.word);
            }
        }
    }

    @Override
    public SuggestedWordInfo pollFirst() {
        final SuggestedWordInfo first = super.pollFirst();
        if (null != first) {
            wordToInfo.remove(first.word);
        }
        return first;
    }
    @Override
    public SuggestedWordInfo pollLast() {
        final SuggestedWordInfo last = super.pollLast();
        if (null != last) {
            wordToInfo.remove(last.word);
        }
        return last;
    }
    public void setComplete(boolean isComplete) {
        complete = isComplete;
    }
}
