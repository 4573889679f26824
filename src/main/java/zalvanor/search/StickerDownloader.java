/*
 * Downloads a tapped sticker's file off the UI thread and hands it to StickerSendTask on the UI
 * thread, carrying the tap's details between the two.
 */
package zalvanor.search;

import android.net.Uri;

import com.bumptech.glide.Glide;
import com.kika.modulesystem.workman.WorkMan;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;

import java.io.File;

class StickerDownloader implements WorkMan.WorkSubmitCallback<Class<Void>> {
    final FlashPopPanel panel;
    final String url;
    final String cacheDir;
    final Uri uri;
    final int position;
    final MultiRecommendPopupSticker sticker;

    StickerDownloader(FlashPopPanel panel, String url, String cacheDir, Uri uri, int position, MultiRecommendPopupSticker sticker) {
        this.panel = panel;
        this.url = url;
        this.cacheDir = cacheDir;
        this.uri = uri;
        this.position = position;
        this.sticker = sticker;
    }

    @Override
    public void done(Class<Void> aVoid) {
        try {
            // Blocking Glide fetch at original size (Integer.MIN_VALUE); any failure is printed
            // and nothing is sent.
            File file = Glide.with(AppContext.getInstance().getContext()).download(url).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            panel.contentList.post(new StickerSendTask(this, file));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
