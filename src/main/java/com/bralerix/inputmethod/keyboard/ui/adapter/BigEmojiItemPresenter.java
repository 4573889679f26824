/*
 * Binds one big-emoji grid item and shares the emoji when it is tapped. On bind it shows a preview
 * image with a placeholder that is hidden once the image arrives, and it warms the disk cache with
 * both full-size variants. On tap it picks the PNG or WebP URL and downloads that file into a
 * local folder. In the download's finish callback it shares the file into the app that was in
 * front when the item was tapped.
 */
package com.bralerix.inputmethod.keyboard.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bralerix.application.AppContext;
import com.bralerix.inputmethod.keyboard.ui.model.BigEmojiEntity;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.calvelio.BigEmojiStats;
import app.process.DeviceUtils;
import app.process.FileNameUtils;
import app.process.FileUtils;
import app.ime2.InputViewState;

import gif.share.GifShareUtils;
import gif.share.ResourceDownloadTask;

import java.io.File;

import keyboard.extras.StickerGroupTasks;

public class BigEmojiItemPresenter extends BasePresenter {

    @Override
    protected void bind(Object data) {
        // The cast assumes this presenter is only given BigEmojiData; any other type throws
        // ClassCastException here.
        final BigEmojiEntity.BigEmojiData emojiData = (BigEmojiEntity.BigEmojiData) data;
        View itemRootView = aQuery.getView();
        ImageView bigEmojiImg = itemRootView.findViewById(R.id.fun_top_image);
        final ImageView auxiliarImg = itemRootView.findViewById(R.id.placeholder);
        // The placeholder is shown again on every bind, because a recycled view may still have it
        // hidden from an earlier successful load.
        auxiliarImg.setVisibility(View.VISIBLE);
        CenterCrop mPool = new CenterCrop();
        Glide.with(bigEmojiImg.getContext())
                .load(emojiData.big_emoji_preview)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false keeps Glide's default failure handling, and the
                        // placeholder stays visible.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false after hiding the placeholder still lets Glide put the
                        // drawable into the target.
                        auxiliarImg.setVisibility(View.GONE);
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(mPool))
                .into(bigEmojiImg);

        // Only the source bytes are cached (DATA), not transformed results. The application
        // context keeps these preloads apart from the item view's lifecycle.
        Glide.with(AppContext.getInstance().getContext())
                .load(emojiData.big_emoji_url_png)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .preload();

        Glide.with(AppContext.getInstance().getContext())
                .load(emojiData.big_emoji_url_webp)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .preload();

        // The listener is set again on each bind, so a recycled view always sends the emoji it
        // currently shows.
        itemRootView.setOnClickListener(view -> onItemClick(emojiData, view));
    }

    private void onItemClick(BigEmojiEntity.BigEmojiData emojiData, View item) {
        downloadEmoji(emojiData);
    }

    private void downloadEmoji(BigEmojiEntity.BigEmojiData bigEmoji) {
        if (bigEmoji == null) {
            return;
        }
        // It returns only when both URLs are empty; if just one is present, the selection below
        // falls back to it.
        if (TextUtils.isEmpty(bigEmoji.big_emoji_url_png) && TextUtils.isEmpty(bigEmoji.big_emoji_url_webp)) {
            return;
        }
        // The send is logged before the folder is resolved, so it is counted even when no folder
        // is found and nothing is downloaded.
        BigEmojiStats.logSend(bigEmoji);
        // The target package is read now, at tap time, and kept for the callback, which runs after
        // the download.
        final String repositoryPath = InputViewState.getInstance().getCurrentPackageName();
        String bigEmojiDir = FileUtils.getBigEmojiDir(AppContext.getInstance().getContext());
        if (bigEmojiDir == null) {
            return;
        }
        // The folder must exist before the download writes into it.
        FileUtils.ensureDir(new File(bigEmojiDir));
        String urlPng = bigEmoji.big_emoji_url_png;
        // With WebP enabled, the WebP URL is used and the PNG URL is the fallback. Otherwise the
        // PNG URL is used and the WebP URL is the fallback.
        String urlWebp = DeviceUtils.shouldUseWebp()
                ? TextUtils.isEmpty(bigEmoji.big_emoji_url_webp) ? bigEmoji.big_emoji_url_png : bigEmoji.big_emoji_url_webp
                : TextUtils.isEmpty(urlPng) ? bigEmoji.big_emoji_url_webp : urlPng;
        Uri uri = Uri.parse(urlWebp);
        // The file name is a hash of the chosen URL, a dash, then the URL's last path segment. A
        // URL ending in "/smile.webp" becomes "<hash>-smile.webp", so the same URL always maps to
        // the same file.
        final String filePath = new File(bigEmojiDir, FileNameUtils.hashName(urlWebp) + "-" + uri.getLastPathSegment()).getAbsolutePath();
        final Context context = AppContext.getInstance().getContext();
        ResourceDownloadTask.download(context, urlWebp, filePath,
                new ResourceDownloadTask.DownloadCallback() {
                    @Override
                    public void onPreShare() {

                    }

                    @Override
                    public void onFinish() {
                        // When WebP is enabled, the sticker groups are refreshed before the file
                        // is shared.
                        if (DeviceUtils.shouldUseWebp()) {
                            StickerGroupTasks.getInstance().refresh();
                        }
                        // The chosen URL is passed in both URL arguments.
                        GifShareUtils.shareMediaSimple(context, filePath, repositoryPath, urlWebp, urlWebp, false);
                    }

                    @Override
                    public void onFailed() {

                    }
                });
    }

    @Override

    protected void unBind() {

    }
}
