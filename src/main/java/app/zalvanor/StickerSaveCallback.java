/*
 * Runs on an IO worker after a GIF tap. It resolves the tapped GIF's source path to a local File
 * with a Glide request, then posts a StickerSaveTask to the controller's list view so copying and
 * sending happen on the UI thread. The final fields carry the tap's data through to that task; if
 * an exception is thrown, it is printed and nothing is sent.
 */
package app.zalvanor;

import android.net.Uri;

import com.bumptech.glide.Glide;
import com.kika.modulesystem.workman.WorkMan;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.pop.flash.model.cache.MultiRecommendPopupSticker;

import java.io.File;

class StickerSaveCallback implements WorkMan.WorkSubmitCallback<Class<Void>> {
    final FlashPopGifController controller;
    final String path;
    final String cacheDir;
    final Uri uri;
    final int position;
    final MultiRecommendPopupSticker sticker;


    StickerSaveCallback(FlashPopGifController controller, String path, String cacheDir, Uri uri, int position, MultiRecommendPopupSticker sticker) {
        this.controller = controller;
        this.path = path;
        this.cacheDir = cacheDir;
        this.uri = uri;
        this.position = position;
        this.sticker = sticker;
    }

    @Override
    public void done(Class<Void> voidClass) {
        try {
            File file = Glide.v(AppContext.getInstance().getContext()).p(path)
                    .B0(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
            // View.post runs the task on the view's UI thread.
            controller.contentList.post(new StickerSaveTask(this, file));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
