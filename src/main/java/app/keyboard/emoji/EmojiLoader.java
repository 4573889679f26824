/*
 * Loads emoji keys from resource arrays on a work-thread handler, groups them into categories with
 * a recents list in front, and posts category models plus a key-to-list map to a weakly held
 * listener on the main handler. start() must run first, since it creates both handlers and posts
 * the first load; reload() reposts it. The loaded lists feed a lazily built character trie, used
 * by tokenizeWithEmoji, splitEmojis and getEmojiEndIndex to find emoji runs in text, and a string
 * set used by isEmoji. Recent emojis live in a deque capped at 28, saved to settings one second
 * after the last change and matched back in on each load.
 */
package app.keyboard.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.process.ErrorLogger;
import app.process.ScreenUtils;
import app.service.ServiceRouter;
import app.service.ServiceType;

import emojicode.EmojiCodeUtils;

import com.android.inputmethod.latin.IconNames;
import com.android.inputmethod.latin.LatinIME;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.Keyboard;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.utils.CollectionUtils;
import app.utils.ListPool;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import emoji.Emoji2;
import emoji.EmojiData;

/**
 * Use this class to get emojis
 */
public class EmojiLoader implements Lifecycle2{

    /**key code of keys that output text instead of a single code point*/
    private static final int CODE_OUTPUT_TEXT = -4;

    /**
     * Message what-code for the delayed save of recents; addRecentEmoji removes pending messages
     * with this code before posting, so only the latest snapshot of a burst is saved.
     */
    private final int recentMessageId = 11;
    /**
     * 0       recents
     * 1       faces
     * 2       nature
     * 5       places
     * 6       objects
     * 7       symbols
     * 9 - 16  emoji eight categories
     * 17      emoticons
     * 18      font
     * entries with 0 are unused
     */
    private final static int[] categoryResIds =
            { R.array.emoji_recents,
                    R.array.emoji_faces,
                    R.array.emoji_nature, 0, 0,
                    R.array.emoji_places,
                    R.array.emoji_objects,
                    R.array.emoji_symbols, 0, R.array.emoji_eight_smiley_people,
                    R.array.emoji_eight_animals_nature,
                    R.array.emoji_eight_food_drink,
                    R.array.emoji_eight_activity,
                    R.array.emoji_eight_travel_places,
                    R.array.emoji_eight_objects,
                    R.array.emoji_eight_symbols,
                    R.array.emoji_eight_flags,
                    R.array.emoji_emoticons,
                    R.array.emoji_font,
            };
    /**
     * Held weakly so the loader doesn't keep the listener alive; a load result is dropped if the
     * listener has been collected.
     */
    private WeakReference<LoadListener> listener;

    /**each category contain a list of emojis,construct from values array at res folder*/
    private List<List<Emoji2>> categoryEmojis = new ArrayList<>();

    /**
     * Newest first; addRecentEmoji pushes to the front and trims the tail to curRecentLimit, and
     * each load replaces the contents with the restored recents list. addRecentEmoji and
     * getRecentEmojis synchronize on this when touching it.
     */
    private ArrayDeque<Emoji2> recentEmojis = ListPool.newArrayDeque();

    /**the number of emojis in each category*/
    private List<Integer> categoryIndex = new ArrayList<>();

    /**the id of each loaded category*/
    private List<Integer> categorySizes = new ArrayList<>();

    /**
     * Root level of the emoji trie, keyed by UTF-16 char value. It stays empty until the first
     * match after loading; its emptiness serves as the not-built flag, and the map itself is the
     * lock in matchEmojiLength and getEmojiEndIndex.
     */
    private HashMap<Integer,TrieNode> emojiTrie = new HashMap<>();
    /**map keyed by category id (as String) with the emojis of that category*/
    private final Map<String, List<Emoji2>> categoryMap = new HashMap<>();
    /**list of {@link FunCategoryModel} */
    List<FunCategoryModel> categories = new ArrayList<>();
    /**trie is one implementation of a prefix tree.It can be used to implement emoji matching*/
    private class TrieNode {
        /**
         * Index stored where an inserted string ends; nodes created only as part of a longer path
         * hold 0. The matching methods here walk children only and don't read it.
         */
        int index;
        /**child nodes keyed by the next character*/
        HashMap<Integer,TrieNode> children;
        /**
         * A new node has no children map; insertTrie adds one when a longer string passes through
         * it, and matchTrie treats a null map as the end of a match.
         */
        TrieNode(int i) {
            this.index = i;
            this.children = null;
        }
    }

    /**
     * Gets the category models and the map from category key to emoji list after each load, on the
     * thread of the app's main handler.
     */
    public interface LoadListener {
        void onLoadFinish(List<FunCategoryModel> categories, Map<String, List<Emoji2>> categoryMap);
    }

    /**raise the emoji data load complete flag*/
    private boolean loaded = false;
    /**
     * Read from ScreenUtils in start(); createEmojiKey uses it to choose the empty flag for
     * system-style and "Default"-style keys.
     */
    private boolean supportsSkinTones = false;

    /**
     * Checked together with readyCallback after each load; when both are set the callback fires
     * and the flag is cleared, so it fires once per time the flag is raised.
     */
    private boolean pendingReady = false;
    public interface ReadyCallback {
        void onReady();
    }

    private ReadyCallback readyCallback;

    /**
     * One piece of tokenizeWithEmoji's output: either a single matched emoji or a run of
     * consecutive non-emoji characters.
     */
    public static class Segment{
        public String text;
        /**indicate whether the segment is an emoji segment */
        public boolean isEmojiSegment;
    }
    /**create the emoji keys of one category*/
    private List<Emoji2> loadCategory(Resources resource,Context context,int category) {
        // Entries that createEmojiKey rejects (unparsable code or a minimum SDK above the
        // device's) are dropped, so the list can be shorter than the array; a null entry is
        // reported and skipped instead of aborting the category.
        List<Emoji2> emoticons = new ArrayList<>();
        // category indexes categoryResIds; a slot holding 0 is no valid resource id and
        // getStringArray would throw Resources.NotFoundException, so loadEmojiData only passes
        // filled slots.
        String[] array = resource.getStringArray(categoryResIds[category]);
        for (int i = 0; i < array.length; i++) {
            if (array[i] != null) {
                //create each emoji instance
                Emoji2 emoticon = createEmojiKey(resource,context,array[i], i, category);
                if (emoticon != null) emoticons.add(emoticon);
            } else {
                String message = String.format((Locale) null,
                        "array[i] is null in EmojiView.getKeyboard! %n i is %1$d", i);
                ErrorLogger.report(new Exception(message));
            }
        }
        // An empty category gets no closing key, and addCategory then leaves it out of every list.
        if (emoticons.size() == 0) return emoticons;
        // empty key closing the category
        Emoji2 last = new Emoji2(null, "", null, 0, 0, "", 0, 0, 0, 0, 0, 0, null, -1);
        // The closing key is counted in the size addCategory records: 10 valid entries give a
        // list, and a size, of 11.
        last.edgeFlags = 0;
        emoticons.add(last);
        return emoticons;
    }

    /**build one emoji trie for emojis from all the categories*/
    private void buildEmojiTrie() {
        // Returns early once built, so repeat calls after the first build cost one size check.
        if (emojiTrie != null && emojiTrie.size() > 0) {
            return;
        }
        // categoryEmojis is an ArrayList<ArrayList<Emoji2>>
        if (categoryEmojis == null || categoryEmojis.size() == 0) {
            // Before loading finishes there is nothing to insert; the trie stays empty and the
            // next match call tries again.
            return;
        }
        //insert all emojis into one trie, each path from the root spells one emoji
        for (int i = 0; i < categoryEmojis.size(); i++) {
            for (int j = 0; j < categoryEmojis.get(i).size(); j++) {
                Emoji2 emoji = categoryEmojis.get(i).get(j);
                // Text keys go in by their output text, code-point keys by the UTF-16 form of the
                // code point; Character.toChars throws IllegalArgumentException for an invalid
                // code point, leaving code empty so the key is skipped. Only the first code point
                // is tested against 128, so a text starting with ':' (58) stays out while one
                // starting with a supplementary code point goes in.
                String code = "";
                //insert every emoji to the trie
                if (emoji.getCode() == CODE_OUTPUT_TEXT) {
                    code = emoji.getOutputText();
                } else {
                    //the emoji can be represented by a code point
                    try {
                        char[] chars = Character.toChars(emoji.getCode());
                        if (chars != null && chars.length > 0) {
                            code = new String(chars);
                        }
                    } catch (IllegalArgumentException e) {
                    }
                }
                // only codes outside of ASCII go into the trie
                if (!TextUtils.isEmpty(code) && (Character.codePointAt(code, 0) >= 128))
                    //insert encoded emoji to the emoji trie
                    insertTrie(code, emoji.getEmojiIndex(), emojiTrie);
            }
        }

        // These ten two-code-point sequences are inserted after the category keys with index 0, so
        // they match as whole sequences whatever the loaded categories contain.
        insertTrie("\uD83D\uDC68\uD83C\uDFFB", 0, emojiTrie); // Man: Light Skin Tone
        insertTrie("\uD83D\uDC68\uD83C\uDFFC", 0, emojiTrie); // Man: Medium-Light Skin Tone
        insertTrie("\uD83D\uDC68\uD83C\uDFFD", 0, emojiTrie); // Man: Medium Skin Tone
        insertTrie("\uD83D\uDC68\uD83C\uDFFE", 0, emojiTrie); // Man: Medium-Dark Skin Tone
        insertTrie("\uD83D\uDC68\uD83C\uDFFF", 0, emojiTrie); // Man: Dark Skin Tone
        insertTrie("\uD83D\uDC69\uD83C\uDFFB", 0, emojiTrie); // Woman: Light Skin Tone
        insertTrie("\uD83D\uDC69\uD83C\uDFFC", 0, emojiTrie); // Woman: Medium-Light Skin Tone
        insertTrie("\uD83D\uDC69\uD83C\uDFFD", 0, emojiTrie); // Woman: Medium Skin Tone
        insertTrie("\uD83D\uDC69\uD83C\uDFFE", 0, emojiTrie); // Woman: Medium-Dark Skin Tone
        insertTrie("\uD83D\uDC69\uD83C\uDFFF", 0, emojiTrie); // Woman: Dark Skin Tone
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Requires start() to have run, as workHandler is set there. With force false and data already
     * loaded, the posted task only rebuilds the category models and notifies the listener again;
     * with force true isLoaded reads false until the new load ends. The trie and the emoji set
     * keep their first contents either way, since each is filled only while empty.
     */
    public void reload(final boolean force) {
        if(force) {
            loaded = false;
        }
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                loadEmojiData(force);
            }
        });
    }

    /**
     * Rebuilds the recents list from the keys written by saveRecentEmojis, in saved order,
     * examining at most curRecentLimit saved entries. An Integer entry matches the first key with
     * that code, a String entry the first key with equal output text; an entry with no match adds
     * nothing, so 5 saved keys with one emoji no longer loaded yield 4.
     */
    private List<Emoji2> orderByPreference(List<Emoji2> originList) {
        List<Emoji2> resultList = new ArrayList<>();
        List<Object> list = CollectionUtils.parseList(KeyboardSettings.getRecentEmojiKeys());
        for (int i = 0; i < curRecentLimit; i++) {
            if(i >= list.size()) {
                break;
            }
            Object recent = list.get(i);
            if(recent instanceof Integer) {
                int code = (int) recent;
                // A -13 entry is passed over but still uses one of the 28 examined slots.
                if(code == -13) {
                    continue;
                }
                for(Emoji2 k : originList) {
                    if(k == null) continue;
                    if (k.getCode() == code) {
                        resultList.add(k);
                        break;
                    }
                }
            }else if(recent instanceof String) {
                String str = (String)recent;
                for(Emoji2 k : originList) {
                    if(k == null) continue;
                    if(str.equals(k.getOutputText())) {
                        resultList.add(k);
                        break;
                    }
                }
            }
        }
        return resultList;
    }

    /**get the longest emoji length*/
    private int matchEmojiLength(String text, int start) {
        // Double-checked: the unlocked emptiness test skips the lock once built, and the repeat
        // test inside the lock keeps two threads from building twice. Before loading finishes this
        // returns 0, so every character counts as non-emoji.
        if(emojiTrie.size() == 0) {
            synchronized (emojiTrie) {
                if(emojiTrie.size() == 0) {
                    if(!loaded) {
                        return 0;
                    }

                    buildEmojiTrie();
                }
            }
        }
        return matchTrie(text, start, 0, emojiTrie);
    }

    /**
     * Walks the trie one UTF-16 char per level from start and returns how many chars it walked: it
     * stops at a char with no child, at the end of text, or at a node without children. Only in
     * the last case, and only when at least two chars follow, is a modifier pair added. E.g. a
     * two-char leaf emoji at offset 1 of a 5-char text: chars 1 and 2 match, the null children map
     * arrives as root with currentIndex 2, chars 3 and 4 are checked, giving 4 on a modifier pair,
     * else 2.
     */
    private int matchTrie(String text, int start, int currentIndex, HashMap<Integer, TrieNode> root) {

        if (root == null) {
            if (currentIndex > 0) {
                //a skin tone modifier right after a full match belongs to the emoji
                if (start + currentIndex <= text.length() - 2) {
                    if (text.charAt(start + currentIndex) == 0xd83c) {
                        if (text.charAt(start + currentIndex + 1) >= 0xdffb && text.charAt(start + currentIndex + 1) <= 0xdfff) {
                            currentIndex += 2;
                        }
                    }
                }
            }
            return currentIndex;
        }
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        // Text ends inside a path: the chars matched so far are the result.
        if (start + currentIndex >= text.length()) {
            return currentIndex;
        }
        //find the child for the current character
        Integer k = ((int) text.charAt(start + currentIndex));
        //current Trie contains the character, keep searching the child node(s)
        if (root.containsKey(k)) {
            return matchTrie(text, start, currentIndex + 1, root.get(k).children);
        } else {
            return currentIndex;
        }
    }

    /**
     * Pairs each category id with its emoji list by position, stores the list in categoryMap under
     * the id as a string (id 0, the recents, under "recent") and uses the position as the model's
     * index. A fresh categories list is made on each call, while categoryMap keeps any keys from
     * earlier loads that aren't overwritten.
     */
    private void buildCategoryModels(int column){
        List<Integer> categoryIds = getCategoryIds();
        List<List<Emoji2>> categoryEmojis = getCategoryEmojis();
        categories = new ArrayList<>();
        for(int i = 0; i < categoryIds.size() && i < categoryEmojis.size(); i++){
            String key = categoryIds.get(i).toString();
            if(String.valueOf(0).equals(key)){
                key = "recent";
            }
            categoryMap.put(key, categoryEmojis.get(i));
            FunCategoryModel model = new FunCategoryModel(FunCategoryModel.PresentType.EMOJI_IMAGE,i,key,categoryIds.get(i),column);
            model.setNeedColored(true);
            categories.add(model);
        }
    }

    /**persist the recent emojis in the keyboard settings*/
    private void saveRecentEmojis(ArrayDeque<Keyboard> m) {
        // Stores each key as its output text when it has one, otherwise as its integer code;
        // orderByPreference later matches Integer entries by code and String entries by text.
        ArrayList<Object> list = ListPool.newArrayList();
        Iterator it = m.iterator();
        while(it.hasNext()) {
            Keyboard k = (Keyboard) it.next();
            if(k == null) continue;
            Object keyObj = k.getOutputText() != null ? k.getOutputText() : k.getCode();
            list.add(keyObj);
        }
        KeyboardSettings.setRecentEmojiKeys(CollectionUtils.joinList(list));
    }

    /**insert emoji into the trie, aligned with its prefix from the beginning*/
    private void insertTrie(String currentString,int index,HashMap<Integer,TrieNode> root){
        // Recursive: each call takes the first char and descends one level. The node for the last
        // char gets index, overwriting an earlier value for the same string; nodes before it are
        // created with index 0 and a children map, or get a map added if they were leaves. E.g. a
        // three-char string in an empty root creates three nodes, the last with the given index
        // and no children map.
        if (currentString == null || currentString.length() == 0) {
            return;
        }
        if(root == null) {
            return;
        }
        Integer k = ((int) currentString.charAt(0));

        if (currentString.length() == 1) {
            TrieNode node = root.get(k);
            if (node != null) {
                node.index = index;
            } else {
                root.put(k, new TrieNode(index));
            }
        } else {
            //longer strings go one character per trie level
            TrieNode node = root.get(k);
            if (node != null) {
                if (node.children == null) {
                    node.children = new HashMap<>();
                }
            } else {
                root.put(k, new TrieNode(0));
                root.get(k).children = new HashMap<>();
            }
            insertTrie(currentString.substring(1), index, root.get(k).children);
        }
    }

    /**maximum number of recent emojis*/
    private static final int curRecentLimit = 28;

    /**
     * Every element equal to key is removed first, so reusing an emoji moves it to the front
     * instead of duplicating it: with 28 entries, a new key drops the oldest while an existing key
     * keeps the count at 28.
     */
    public void addRecentEmoji(Emoji2 key) {
        synchronized (this) {
            //remove all the emojis which matches with the passed in key
           while(recentEmojis.remove(key)){}
            recentEmojis.addFirst(key);
            while (recentEmojis.size() > curRecentLimit)
                recentEmojis.removeLast();

            // Cancels a save still pending from an earlier add, so a burst of adds writes once,
            // one second after the last; the message carries a copy, so later changes to
            // recentEmojis don't alter what gets saved.
            this.mainHandler.removeMessages(recentMessageId);
            Message m = Message.obtain();
            m.what = recentMessageId;
            m.obj = new ArrayDeque<Keyboard>(recentEmojis);
            mainHandler.sendMessageDelayed(m, 1000);
        }
    }


    /**calculate the number of emojis one row to show*/
    public int getColumnCount(){
        if (AppContext.getInstance().getContext() == null)
            if (KeyboardSettings.isOneHandModeAllowed()) {
                Resources r  = AppContext.getInstance().getContext().getResources();
                return r.getInteger(R.integer.fun_emoji_column_count_landscape);
            } else
                return 7;
        else
            return getDefaultColumnCount();
    }

    /**
     * Obtained in start() from ServiceRouter for the emoji service; loads run on it, and
     * mainHandler shares its looper, so recent saves run on the same thread as loads.
     */
    private Handler workHandler;
    /**the mainHandler is bound to the work thread's Looper*/
    private Handler mainHandler;


    /**@return the emoji key for one entry of a category array, or null if it can't be shown*/
    public Emoji2 createEmojiKey(Resources mResources,Context context,String codeString, int index, int category) {
        // Turns one array entry into a key, or null when its code can't be parsed or its minimum
        // SDK is above the device's. Category 17 entries become plain text keys whose label has a
        // trailing space, with no icon and emoji index -1; others get output text, code, label and
        // minimum SDK from EmojiCodeUtils and an emoji index from EmojiData. With the "System"
        // style or no settings service a key has no icon and its empty flag is supportsSkinTones;
        // otherwise an icon is looked up by style.
        int code = CODE_OUTPUT_TEXT;
        String label;
        String hexCodeString = codeString;
        int iconResId = 0;
        boolean empty;
        int oSVersion = 0;
        int emojiIndex;

        // 17 is the emoticons slot of categoryResIds.
        if (category != 17) {
            hexCodeString = EmojiCodeUtils.getOutputText(codeString, category);
            try {
                code = EmojiCodeUtils.parseCode(codeString, CODE_OUTPUT_TEXT);
                label = EmojiCodeUtils.toLabel(codeString);
            } catch (NumberFormatException ex) {
                ErrorLogger.log("parseCode failed! codeString is: " + codeString, ex);
                return null;
            }
            oSVersion = EmojiCodeUtils.minSdkVersion(codeString);
            // Text keys (code equal to CODE_OUTPUT_TEXT) are looked up by their string, code-point
            // keys by their code.
            if (code == CODE_OUTPUT_TEXT) {
                //find the default emoji index for the code string
                emojiIndex = EmojiData.indexOfText(codeString);
            } else {
                //find the default emoji index for the code
                emojiIndex = EmojiData.indexOfCode(code);
            }
            KeyboardSettings settingService = (KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING);
            // value stays empty when the service is missing or returns a null or empty style, so
            // the comparisons below never get null.
            String value = "";
            if(settingService != null){
                value = settingService.getEmojiStyle();
                if(TextUtils.isEmpty(value)){
                    value = "";
                }
            }
            if (settingService == null || "System".equals(value)) {
                iconResId = 0;
                empty = supportsSkinTones;
            } else {
                String identifier = null;
                if (code == CODE_OUTPUT_TEXT) {
                    // Strings with unicode symbols
                    int point = codeString.indexOf('|');
                    // An entry with '|' after its first char is split: the part before it is
                    // parsed as hex for a code-based icon name, and with a context the part after
                    // it is a text fallback. point <= 0 covers both no '|' and a leading '|'.
                    if (point <= 0) {
                        String output = EmojiCodeUtils.toIconKey(codeString);
                        identifier = IconNames.forText(output,value);
                        // With a usable context the drawable is found by name in the context's
                        // package; without one, EmojiData's icon table is tried first (unless
                        // index is -1), then a name lookup in a fixed package through mResources.
                        if (context != null && context.getResources() != null) {
                            iconResId = context.getResources().getIdentifier(identifier, "drawable", context.getPackageName());
                        } else {
                            //without a context, look the icon up in the emoji data first
                            if (index != -1) {
                                iconResId = EmojiData.iconOfText(output);
                            }
                            if (iconResId == 0) {
                                iconResId = mResources.getIdentifier(identifier, "drawable",
                                        "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes");
                            }
                        }
                    } else {
                        String c = codeString.substring(0, point);
                        identifier = IconNames.forHexCode(c,value);
                        if (context != null && context.getResources() != null) {
                            iconResId = context.getResources().getIdentifier(identifier, "drawable", context.getPackageName());
                            if (iconResId == 0) {
                                identifier = IconNames.forText(codeString.substring(point + 1) ,value);
                                iconResId = context.getResources().getIdentifier(identifier, "drawable", context.getPackageName());
                            }
                        } else {
                            if (index != -1) {
                                iconResId = EmojiData.iconOfCode(Integer.parseInt(c, 16));
                            }
                            if (iconResId == 0) {
                                iconResId = mResources.getIdentifier(identifier, "drawable",
                                        "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes");
                            }
                        }
                    }
                } else {
                    iconResId = 0;
                    identifier = IconNames.forCode(code,value);
                    if (context != null && context.getResources() != null) {
                        iconResId = context.getResources().getIdentifier(identifier, "drawable", context.getPackageName());
                    } else {
                        if (index != -1) {
                            iconResId = EmojiData.iconOfCode(code);
                        }
                        if (iconResId == 0) {
                            iconResId = mResources.getIdentifier(identifier, "drawable",
                                    "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes");
                        }
                    }
                }
                // Under the "Default" style on a skin-tone-capable device the key is marked empty
                // regardless of icons; otherwise empty is true only when no icon was found but
                // EmojiData knows the emoji, e.g. iconResId 0 with emojiIndex 12 gives true, with
                // emojiIndex -1 false.
                if (TextUtils.equals(value, "Default") && supportsSkinTones) {
                    empty = true;
                } else {
                    empty = (iconResId == 0 && emojiIndex > -1);
                }
            }
        } else {
            // emoticons are plain text keys without an icon
            iconResId = 0;
            label = codeString + " ";
            emojiIndex = -1;
            empty = false;
        }
        // Checked last, so category 17 keys, whose oSVersion stays 0, pass on any device.
        if (Build.VERSION.SDK_INT < oSVersion) {
            return null;
        }
        return new Emoji2(null, hexCodeString,
                null, iconResId, code, label, 0, 0, 0, 0, 0, 0,
                mResources, emojiIndex, empty);

    }


    /**
     * Returns the live list of loaded category ids in display order, recents (0) first; it is
     * cleared and refilled on each load, not copied.
     */
    public List<Integer> getCategoryIds(){
        return categorySizes;
    }


    /**
     * Live list of per-category emoji lists, aligned by position with getCategoryIds.
     */
    public List<List<Emoji2>> getCategoryEmojis(){
        return categoryEmojis;
    }


    /**
     * The one-hand setting picks between the one-hand and normal counts, but when
     * isOneHandModeAllowed is true the landscape count is used instead of either.
     */
    public int getDefaultColumnCount() {
        Resources r = AppContext.getInstance().getContext().getResources();
        int res = r.getInteger(KeyboardSettings.isOneHandEnabled() ? R.integer.fun_emoji_column_count_one_hand : R.integer.fun_emoji_column_count);
        return KeyboardSettings.isOneHandModeAllowed() ? r.getInteger(R.integer.fun_emoji_column_count_landscape) : res;
    }

    /**
     * Matches whole strings only: category text keys plus skin-tone variants. Code-point keys
     * aren't added, so a single-code-point emoji is found only if it appears among the tone
     * variants.
     */
    public boolean isEmoji(CharSequence code){
        buildEmojiSet();
        return emojiLookup.containsKey(code.toString());
    }

    /**emoji set where each key represent the emoji and no extra info are recorded*/
    private Map<String, Integer> emojiLookup;

    /**build one set of emoji strings from all the emoji categories*/
    private void buildEmojiSet() {
        // Built once, on the first call that finds categories loaded; before that the map stays
        // empty and each call retries. Values are all 0; the map serves as a set.
        if (emojiLookup != null && emojiLookup.size() > 0) {
            return;
        }
        if (emojiLookup == null) {
            emojiLookup = new LinkedHashMap<>();
        }
        if (categoryEmojis == null || categoryEmojis.size() == 0) {
            return;
        }
        for(int i=0; i<categoryEmojis.size(); i++) {
            for(int j=0; j<categoryEmojis.get(i).size(); j++) {
                Emoji2 emoji = categoryEmojis.get(i).get(j);
                if (emoji.getCode() == CODE_OUTPUT_TEXT) {
                    emojiLookup.put(emoji.getOutputText(), 0);
                }
            }
        }
        //complete the emoji set with the skin tone variances
        for (int diffSkinToneIndex = 0; diffSkinToneIndex < EmojiData.skinTones.length; diffSkinToneIndex++) {
            for (int i = 0; i < EmojiData.getInstance().getToneTexts().length; i++) {
                try {
                    // Each variant is the tone text's label with this skin tone applied; a failure
                    // for one variant is swallowed so the rest still get added.
                    StringBuilder builder = new StringBuilder();
                    builder.append(EmojiCodeUtils.withSkinTone(
                            EmojiCodeUtils.toLabel(EmojiData.getInstance().getToneTexts()[i]), EmojiData.skinTones[diffSkinToneIndex], 1));
                    String chars = builder.toString();
                    emojiLookup.put(chars, 0);
                } catch (Exception e){
                }

            }
            for (int i = 0; i < EmojiData.getInstance().getToneCodePoints().length; i++ ) {
                try {
                    // Code-point variants are the base code point directly followed by the tone
                    // code point, two code points per string.
                    StringBuilder builder = new StringBuilder();
                    builder.appendCodePoint(EmojiData.getInstance().getToneCodePoints()[i]);
                    builder.appendCodePoint(EmojiData.skinTones[diffSkinToneIndex]);
                    String chars = builder.toString();

                    emojiLookup.put(chars, 0);
                } catch (Exception e){
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; only a weak reference is kept, so the caller must hold the
     * listener strongly to receive results.
     */
    public void setLoadListener(LoadListener listener){
        this.listener = new WeakReference<>(listener);
    }

    /**
     * Splits src into segments: each matched emoji is its own segment, while consecutive non-emoji
     * chars are merged into one, e.g. "ab", an emoji and "c" give three segments. Two adjacent
     * emojis stay separate. Returns null for null or empty input; before loading every char is
     * non-emoji, giving a single text segment.
     */
    public List<Segment> tokenizeWithEmoji(String src){
        if (TextUtils.isEmpty(src)){
            return null;
        }
        List<Segment> tokenized = new ArrayList<>();
        int offset = 0;
        boolean lastIsEmoji = false;
        while(offset < src.length()){
            int pos = matchEmojiLength(src, offset);
            if(pos == 0){
                if(lastIsEmoji || tokenized.size() == 0){
                    Segment segment = new Segment();
                    segment.text = src.substring(offset, offset + 1);
                    segment.isEmojiSegment = false;
                    tokenized.add(segment);
                }else {
                    int lastIndex = tokenized.size() -1;
                    Segment lastSedment = tokenized.get(lastIndex);
                    lastSedment.text =  lastSedment.text + src.substring(offset, offset + 1);
                    tokenized.set(lastIndex, lastSedment);
                }
                lastIsEmoji = false;
                offset += 1;
            }else {
                Segment segment = new Segment();
                segment.isEmojiSegment = true;
                segment.text = src.substring(offset, offset + pos);
                tokenized.add(segment);
                lastIsEmoji = true;
                offset += pos;
            }
        }

        return tokenized;
    }


    /**
     * Resets loaded, reads skin-tone support and creates both handlers, which reload and
     * addRecentEmoji depend on. The first load is posted, not run inline, so it happens on the
     * work thread.
     */
    @Override
    public void start() {
        this.loaded = false;
        supportsSkinTones = ScreenUtils.supportsSkinTones();
        workHandler = ServiceRouter.getInstance().getHandler(ServiceType.SERVICE_EMOJI);
        mainHandler = new Handler(workHandler.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only the save message is handled; msg.obj is the copy made in addRecentEmoji.
                if (msg.what == recentMessageId) {
                    ArrayDeque<Keyboard> m = (ArrayDeque<Keyboard>) msg.obj;
                    saveRecentEmojis(m);
                }
            }
        };

        workHandler.post(new Runnable() {
            @Override
            public void run() {
                loadEmojiData(false);
            }
        });
    }

    @Override
    public void stop() {

    }


    private void initEmojiData(Resources res){
        EmojiData.getInstance().init(res);
    }



    /**
     * Inserts recents at position 0 of all three parallel lists with id 0, so they stay aligned
     * with the categories added earlier, and replaces the in-memory recents deque with the
     * restored list. mEmojis must already hold every category's keys, as saved keys are looked up
     * there.
     */
    private void addRecentCategory(List<Emoji2> mEmojis,List<Integer> categorySizes,List<Integer> categories,List<List<Emoji2>> categoryEmoticons){
        List<Emoji2> recentEmojis = orderByPreference(mEmojis);
        categoryEmoticons.add(0, recentEmojis);
        categorySizes.add(0, recentEmojis.size());
        categories.add(0, 0);
        this.recentEmojis.clear();
        this.recentEmojis.addAll(recentEmojis);
    }

    /**
     * A category whose list is empty is skipped, so the parallel lists hold only loaded categories
     * and keep equal length. The context passed on comes from the settings service.
     */
    private void addCategory(List<Emoji2> mEmojis,List<Integer> categorySizes,List<Integer> categories, List<List<Emoji2>> categoryemoticons, Resources res,int category){
        KeyboardSettings service = (KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING);
        List<Emoji2> emoticons = loadCategory(res,service.getContext(),category);
        if(emoticons.size() > 0) {
            mEmojis.addAll(emoticons);
            categoryemoticons.add(emoticons);
            categorySizes.add(emoticons.size());
            categories.add(category);
        }
    }

    /**
     * Does nothing until the IME instance and its resources exist; a later start or reload has to
     * trigger it again. Categories are built into local lists and copied into the fields at the
     * end, so the fields keep the previous data while loading runs.
     */
    private void loadEmojiData(boolean force) {
        if ( LatinIME.getInstance() == null || LatinIME.getInstance().getResources() == null )
            return;

        if (!loaded || force) {
            Resources res = LatinIME.getInstance().getResources();
            List<Integer> categorySizes = new ArrayList<>();
            List<Integer> categories = new ArrayList<>();
            List<List<Emoji2>> categoryEmoticons = new ArrayList<>();
            List<Emoji2> mEmojis = new ArrayList<>();
            KeyboardSettings service = (KeyboardSettings) ServiceRouter.get(ServiceType.SERVICE_SETTING);
            // EmojiData is initialised before any category load; createEmojiKey reads indexes and
            // icons from it.
            initEmojiData(res);
            if("Default".equals(service.getEmojiStyle())) {
                EmojiData.applyDefaultStyle();
            }
            int lastCategory;
            // Call order is display order: the newer set gives 9, 10, 11, 13, 12, 14, 15, then
            // lastCategory 16; the older set 1, 6, 2, 5, then 7. Emoticons (17) follow in both
            // cases.
            if (ScreenUtils.supportsEmojiEight()) {
                addCategory(mEmojis,categorySizes,categories,categoryEmoticons, res, 9);
                addCategory(mEmojis,categorySizes,categories,categoryEmoticons, res, 10);
                addCategory(mEmojis, categorySizes, categories, categoryEmoticons, res, 11);
                addCategory(mEmojis, categorySizes, categories, categoryEmoticons, res, 13);
                addCategory(mEmojis, categorySizes, categories, categoryEmoticons, res, 12);
                addCategory(mEmojis, categorySizes, categories, categoryEmoticons, res, 14);
                addCategory(mEmojis, categorySizes, categories, categoryEmoticons, res, 15);
                lastCategory = 16;
            } else {
                addCategory(mEmojis, categorySizes, categories, categoryEmoticons, res, 1);
                addCategory(mEmojis, categorySizes, categories, categoryEmoticons, res, 6);
                addCategory(mEmojis, categorySizes, categories, categoryEmoticons, res, 2);
                addCategory(mEmojis, categorySizes, categories, categoryEmoticons, res, 5);
                lastCategory = 7;
            }
            addCategory(mEmojis,categorySizes,categories,categoryEmoticons, res, lastCategory);

            addCategory(mEmojis, categorySizes, categories, categoryEmoticons, res, 17);

            EmojiData.finishLoading();

            addRecentCategory(mEmojis,categorySizes,categories,categoryEmoticons);
            // categoryIndex gets the per-category sizes and this.categorySizes the category ids;
            // with the newer set and no empty category the ids read 0, 9, 10, 11, 13, 12, 14, 15,
            // 16, 17.
            categoryIndex.clear();
            categoryIndex.addAll(categorySizes);
            this.categorySizes.clear();
            this.categorySizes.addAll(categories);
            categoryEmojis.clear();
            categoryEmojis.addAll(categoryEmoticons);
            // Set last, so isLoaded and the lazy builders see true only after the fields are
            // filled.
            loaded = true;
        }

        // Runs even when nothing was reloaded, so reload(false) still rebuilds the models and
        // notifies the listener again.
        int column = getColumnCount();
        buildCategoryModels(column);
        // The listener and ready callback run on the app's main handler, not the work thread;
        // categories and categoryMap are passed as the fields themselves.
        AppContext.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if(listener != null){
                    LoadListener l = listener.get();
                    if(l != null){
                        l.onLoadFinish(categories, categoryMap);
                    }
                }

                if(readyCallback != null && pendingReady){
                    readyCallback.onReady();
                    pendingReady = false;
                }
            }
        });


    }


    /**
     * Returns the index of the last char on the trie walk from start, or start - 1 when the first
     * char has no node; a walk reaching the end of text returns text.length() - 1, and empty text
     * returns start. E.g. a two-char leaf emoji at 3 and 4 of a 10-char text: nodes are found at 3
     * and 4, the call at 5 gets a null root and returns 4. Unlike matchTrie, no modifier pair is
     * added.
     */
    private int findLongestMatch(String text, int start, HashMap<Integer, TrieNode> root) {
        if (text == null || text.length() == 0) {
            return start;
        }
        if (start >= text.length()) {
            return text.length() - 1;
        }
        if (root == null) {
            //base case
            return start - 1;
        }
        //search current character in the trie
        Integer k = ((int) text.charAt(start));
        TrieNode node = root.get(k);
        if (node != null) {
            return findLongestMatch(text, start + 1, node.children);
        } else {
            return start - 1;
        }
    }

    /**get the index of the last character of the emoji starting at start*/
    public int getEmojiEndIndex(String text, int start) {
        // Same lazy, locked build as matchEmojiLength; before loading finishes it returns start -
        // 1, the value of a failed match.
        if(emojiTrie.size() == 0) {
            synchronized (emojiTrie) {
                if(emojiTrie.size() == 0) {
                    if(!loaded) {
                        return start - 1;
                    }

                    buildEmojiTrie();
                }
            }
        }
        return findLongestMatch(text, start, emojiTrie);
    }

    /**
     * For text keys the label is used when CollectionUtils.shouldUseLabel says so, else the output
     * text; code keys give their label. Never returns null: a missing key or text yields an empty
     * string.
     */
    public static String getKeyText(Keyboard key){
        String code = "";
        if(key == null){
            return code;
        }
        if (key.getCode() == CODE_OUTPUT_TEXT) {
            if (key.getOutputText() != null) {
                String text;
                if (CollectionUtils.shouldUseLabel(key.getOutputText())) {
                    text = key.getLabel();
                } else {
                    text = key.getOutputText();
                }
                if (text != null) {
                    code = text;
                }
            }
        } else {
            if (key.getLabel() != null)
                code = key.getLabel();
        }
        return code;
    }

    /**
     * Like tokenizeWithEmoji but keeps only the emojis and drops every other char, e.g. "a", an
     * emoji, "bc", an emoji give a list of the two emojis. Returns null for empty input and an
     * empty list when nothing matches.
     */
    public List<String> splitEmojis(String rawText) {
        if(TextUtils.isEmpty(rawText)){
            return null;
        }
        List<String> tokenized = new ArrayList<>();
        int offset = 0;
        while(offset < rawText.length()){
            //find the maximum matching emoji from any start position
            int pos = matchEmojiLength(rawText, offset);
            if(pos == 0){
                offset += 1;
            }else {
                tokenized.add(rawText.substring(offset, offset + pos));
                offset += pos;
            }
        }
        return tokenized;
    }


    /**
     * Copies the deque under the same lock as addRecentEmoji, newest first, and returns at most
     * curRecentLimit entries.
     */
    public List<Emoji2> getRecentEmojis() {
        synchronized(this) {
            ArrayList<Emoji2> resultList = new ArrayList<>();
            resultList.addAll(recentEmojis);
            if(curRecentLimit > resultList.size()) return resultList;
            return resultList.subList(0 , curRecentLimit);
        }
    }
}
