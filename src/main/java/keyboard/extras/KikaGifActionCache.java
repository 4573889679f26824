/*
 * Buffers GIF user actions grouped by search word and uploads them in one batch request. addAction
 * and addTextAction append under the write lock. reportActions copies every list under the read
 * lock and sends the copies. On success it removes exactly the objects that were sent, so actions
 * added while the request was in flight stay for the next upload. Text actions share the key
 * "gif_text_tag", which is uploaded with an empty search word.
 */
package keyboard.extras;

import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGifAction;
import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGifEvent;
import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGifEvents;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Buffers GIF actions per search key until reportActions uploads them; reported actions are removed
 * only from the success callback.
 */
public class KikaGifActionCache {

    private static KikaGifActionCache instance;
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * The lists are changed only under the write lock; the concurrent map alone does not protect
     * the lists it holds.
     */
    private ConcurrentHashMap<String, ArrayList<KikaGifAction>> actionsByKey;

    private KikaGifActionCache() {
        actionsByKey = new ConcurrentHashMap<>();
    }

    public static KikaGifActionCache getInstance() {
        if (instance == null) {
            synchronized (KikaGifActionCache.class) {
                if (instance == null) {
                    instance = new KikaGifActionCache();
                }
            }
        }
        return instance;
    }

    public void reportActions() {
        lock.readLock().lock();
        List<KikaGifEvent> events = new ArrayList<>();
        final Map<String, ArrayList<KikaGifAction>> reported = new HashMap<>();
        final Set<String> keySet = actionsByKey.keySet();
        for (String key : keySet) {
            KikaGifEvent kikaGifEvent = new KikaGifEvent();
            // The event holds a copy of the list the map holds.
            ArrayList<KikaGifAction> sentActions = new ArrayList<>(actionsByKey.get(key));
            reported.put(key, sentActions);
            kikaGifEvent.actions = sentActions;
            // Reassigning the loop variable changes only the uploaded search word. The reported
            // map has already stored the copy under the real key, which the callback needs to find
            // the list.
            if ("gif_text_tag".equals(key)) {
                key = "";
            }
            kikaGifEvent.search_word = key;
            events.add(kikaGifEvent);
        }
        KikaGifEvents reportEvents = new KikaGifEvents();
        reportEvents.events = events;
        // An empty cache sends no request.
        if (events.size() > 0) {
            RequestManager.getInstance().kikaApi()
                    .collectEvents(reportEvents)
                    .enqueue(new RequestManager.RequestCallback<ResultData<String>>() {
                        @Override
                        public void success(retrofit2.Response<ResultData<String>> response, ResultData<String> data) {
                            lock.writeLock().lock();
                            for (Map.Entry<String, ArrayList<KikaGifAction>> entry : reported.entrySet()) {
                                ArrayList<KikaGifAction> current = actionsByKey.get(entry.getKey());
                                if (current == null) {
                                    continue;
                                }
                                for (KikaGifAction sent : entry.getValue()) {
                                    for (int i = 0; i < current.size(); i++) {
                                        // Matched by identity: the copy holds the same action
                                        // objects, so == finds exactly the instances that were
                                        // sent, and equal-looking actions added later are kept.
                                        if (current.get(i) == sent) {
                                            current.remove(i);
                                            break;
                                        }
                                    }
                                }
                                // Keys whose list has been fully sent are dropped, so they are not
                                // uploaded again as empty events.
                                if (current.isEmpty()) {
                                    actionsByKey.remove(entry.getKey());
                                }
                            }
                            lock.writeLock().unlock();
                        }
                    });
        }
        lock.readLock().unlock();

    }

    public void addAction(String key, @KikaGifAction.KikaGifEvent String type, String gifId) {
        lock.writeLock().lock();
        ArrayList<KikaGifAction> actions = actionsByKey.get(key);
        // The list is created on first use and put back after appending; that put also stores a
        // new key.
        if (actions == null) {
            actions = new ArrayList<>();
        }
        KikaGifAction action = new KikaGifAction();
        action.gif_id = gifId;
        action.action_type = type;
        // Non-text actions always get gif_type 1, while addTextAction takes the type from its
        // caller.
        action.gif_type = 1;
        actions.add(action);
        actionsByKey.put(key, actions);
        lock.writeLock().unlock();
    }

    public void addTextAction(@KikaGifAction.KikaGifEvent String type, String gifId, int gifType, String userText, String tabTag) {
        lock.writeLock().lock();
        ArrayList<KikaGifAction> actions = actionsByKey.get("gif_text_tag");
        if (actions == null) {
            actions = new ArrayList<>();
        }
        KikaGifAction action = new KikaGifAction();
        action.gif_id = gifId;
        action.action_type = type;
        action.gif_type = gifType;
        // A null user text is sent as "". The text is lowercased in the default locale, e.g. "Hi"
        // becomes "hi".
        if (userText == null) {
            userText = "";
        }
        //统一定义全部转为小写
        userText = userText.toLowerCase();
        action.user_text = userText;
        action.tab_tag = tabTag;
        actions.add(action);
        actionsByKey.put("gif_text_tag", actions);
        lock.writeLock().unlock();
    }
}
