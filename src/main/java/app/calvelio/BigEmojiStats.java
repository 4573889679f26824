/*
 * Gates a big-emoji feature on a remote config value and reports how the feature is used.
 * isEnabled reads the config once and caches the result in a static field that isInputAllowed also
 * reads, so isInputAllowed returns false until isEnabled has run at least once. requestFetch does
 * not fetch anything itself; it posts a fetch event on the default EventBus. Each log method sends
 * the same event twice: to EventLogger with a category and action, and to AnalyticsReporter under
 * the name category_action with flag 2.
 */
package app.calvelio;

import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.application.AppContext;
import com.bralerix.event.app.EventLogger;
import com.bralerix.inputmethod.keyboard.ui.model.BigEmojiEntity;

import config.ConfigManager;
import app.keyboard.emoji.EmojiLoader;
import app.utils.EditorInfoUtils;
import emoji.Emoji2;
import keyboard.event.KeyEventHolder;
import keyboard.extras.AnalyticsReporter;
import app.process.PrefsUtils;

import org.greenrobot.eventbus.EventBus;

public class BigEmojiStats {
    /**
     * Null means not read yet. Once set, it is never cleared, so a later config change is not seen
     * while the process lives.
     */
    private static Boolean enabledCache = null;
    private static String emojiTag = "big_emoji";
    private static String barTag = "big_emoji_bar";
    private static String switchTag = "big_emoji_switch";
    private static String interfaceTag = "calvelio_interface";
    private static String requestAction = "request";
    private static String returnAction = "return";

    public static  boolean isEnabled(){
        if(enabledCache == null){
            // Any value above zero enables the feature: "1" gives true and the default "0" gives
            // false. A non-numeric value makes parseInt throw out of this method and leaves the
            // cache null.
            enabledCache = Integer.parseInt(ConfigManager.getInstance().getString(emojiTag, "0")) > 0;
        }
        return enabledCache;
    }
    public static void requestFetch(Emoji2 emoji2){
        // A null emoji is allowed and posts the event with a null payload.
        String emoji = emoji2 != null?EmojiLoader.getKeyText(emoji2):null;
        EventBus.getDefault().post(new KeyEventHolder(KeyEventHolder.EventType.FETCH_BIG_EMOJI,emoji));
    }
    public static boolean isInputAllowed(){
        // Reads the cache directly instead of calling isEnabled, so it answers false whenever
        // isEnabled has not yet filled the cache.
        if(enabledCache != null && enabledCache){
            LatinIME latinIME = LatinIME.getInstance();
            EditorInfo editorInfo = latinIME.getCurrentInputEditorInfo();
            if(editorInfo == null){
                return false;
            }
            // Editors from these package names are accepted whatever their type; any other editor
            // qualifies only when EditorInfoUtils classifies it as type 3.
            if("com.emoji.coolkeyboard".equals(editorInfo.packageName)||"com.emoji.coolkeyboard.debug".equals(editorInfo.packageName)
                    || "kika.emoji.keyboard.teclados.clavier.debug".equals(editorInfo.packageName)
                    || "kika.emoji.keyboard.teclados.clavier".equals(editorInfo.packageName)){
                return true;
            }
            return EditorInfoUtils.getEditorType(editorInfo) == 3;
        }
        return false;
    }
    public static void logShow(){
        EventLogger.logEvent(AppContext.getInstance().getContext(),barTag,"show", "tech");
        AnalyticsReporter.getInstance().logEvent(barTag+"_"+"show",2);
    }
    public static void logRequest(){
        EventLogger.logEvent(AppContext.getInstance().getContext(),interfaceTag,requestAction,"tech");
        AnalyticsReporter.getInstance().logEvent(interfaceTag + "_"+ requestAction,2);
    }
    public static void logReturn(String type){
        // The type value travels as a parameter in both reports; the AnalyticsReporter copy
        // receives the built parameter map.
        EventLogger.EventParams p = EventLogger.newParams();
        p.put("type",type);
        EventLogger.logEventWithParams(AppContext.getInstance().getContext(),interfaceTag,returnAction,"tech",p);
        AnalyticsReporter.getInstance().logEventWithFlags(interfaceTag +"_" + returnAction,p.build(),2);
    }
    public static void logSend(BigEmojiEntity.BigEmojiData data){
        EventLogger.EventParams eventParams = EventLogger.newParams();
        // With null data the send event is still logged, just without the id and emojiunicode
        // parameters.
        if(data != null){
            eventParams.put("id",data.big_emoji_id);
            eventParams.put("emojiunicode",data.big_emoji_unicode);
        }
        EventLogger.logEventWithParams(AppContext.getInstance().getContext(),emojiTag,"send","tech",eventParams);
        AnalyticsReporter.getInstance().logEventWithFlags(emojiTag+"_send",eventParams.build(),2);
    }

    public static void logSwitch(){
        String value;
        // The stored switch state defaults to true. A stored false is reported as "open", and true
        // or absent as "close", giving for example the event name big_emoji_switch_close.
        if(!PrefsUtils.getBoolean(AppContext.getInstance().getContext(),"key_fun_top_switch_state",true)){
            value = "open";
        }else{
            value = "close";
        }
        EventLogger.logEvent(AppContext.getInstance().getContext(),switchTag,value,"tech");
        AnalyticsReporter.getInstance().logEvent(switchTag + "_" + value,2);
    }
}
