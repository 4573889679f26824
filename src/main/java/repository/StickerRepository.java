package repository;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bralerix.application.AppContext;
import com.bralerix.model.Sticker2;

import java.io.File;

import app.ime2.InputViewState;
import app.process.FileNameUtils;
import app.process.FileUtils;
import gif.share.GifShareUtils;
import gif.share.ResourceDownloadTask;

/**
 * Where a picked sticker goes: its image is downloaded into the sticker folder (once) and shared
 * into the app of the current editor, as a big emoji is shared.
 */
public class StickerRepository {

    private static final StickerRepository INSTANCE = new StickerRepository();

    public static StickerRepository getInstance() {
        return INSTANCE;
    }

    public void sendSticker(Sticker2 sticker) {
        if (sticker.image == null || TextUtils.isEmpty(sticker.image.url)) {
            return;
        }
        Context context = AppContext.getInstance().getContext();
        String url = sticker.image.url;
        String packageName = InputViewState.getInstance().getCurrentPackageName();
        File dir = new File(context.getFilesDir(), "stickers");
        FileUtils.ensureDir(dir);
        String filePath = new File(dir, FileNameUtils.hashName(url) + "-" + Uri.parse(url).getLastPathSegment())
                .getAbsolutePath();
        ResourceDownloadTask.download(context, url, filePath, new ResourceDownloadTask.DownloadCallback() {
            @Override
            public void onPreShare() {
            }

            @Override
            public void onFinish() {
                GifShareUtils.shareMediaSimple(context, filePath, packageName, url, url, false);
            }

            @Override
            public void onFailed() {
            }
        });
    }
}
