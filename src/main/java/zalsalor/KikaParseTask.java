/*
 * Converts a Kika GIF list into popup stickers on an IO worker and delivers them to the listener
 * held by its KikaCallback.
 */
package zalsalor;

import android.text.TextUtils;

import com.kika.modulesystem.workman.WorkMan;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;
import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGif;
import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGifList;
import com.bralerix.model.app.ResultData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.talriza.GifProvider;

class KikaParseTask implements WorkMan.WorkSubmitCallback<Class<Void>> {
    final KikaCallback callback;
    /**
     * This is a raw ResultData, so done casts its payload to KikaGifList. KikaCallback creates
     * this task only after confirming that list is non-empty.
     */
    final ResultData data;

    KikaParseTask(KikaCallback callback, ResultData data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void done(Class<Void> input) {

        Iterator<KikaGif> iterator = ((KikaGifList) data.data).gifList.iterator();
        List<MultiRecommendPopupSticker> popupList = new ArrayList<>();
        while (iterator.hasNext()) {
            KikaGif kikaGif = iterator.next();
            // Invalid entries are removed from the response's own gifList as well as skipped, so
            // the list inside data keeps only convertible gifs.
            if (kikaGif.width <= 0 || kikaGif.height <= 0 || TextUtils.isEmpty(kikaGif.gifUrl)) {
                iterator.remove();
                continue;
            }
            // Each sticker uses the gif's id, URL and size, the callback's tag, and the KIKA2
            // provider name.
            MultiRecommendPopupSticker recommendPopup = new MultiRecommendPopupSticker(kikaGif.gifId, callback.tag,
                    kikaGif.gifUrl, kikaGif.width, kikaGif.height,
                    GifProvider.ApiMode.KIKA2.name());
            popupList.add(recommendPopup);
        }
        // When nothing survives, callback.onError forwards onFailed to the listener. Both
        // onSuccess and onFailed are called on the worker thread.
        if (popupList.size() > 0) {
            if (callback.listener != null) {
                callback.listener.onSuccess(popupList, callback.tag);
            }
        } else {
            callback.onError();
        }
    }
}
