/*
 * Draws a caption onto every frame of a remote GIF, writes the result to a file and reports back
 * through a GifCallback. saveStyledGif has Glide download and transform the GIF. When the drawable
 * is ready, a background Single reaches its frame decoder by reflection, draws the text on each
 * frame with drawFrame and drawText, and feeds the frames to a GIF encoder. The outcome is
 * delivered on the main thread. The running task's Disposable sits in a static soft reference,
 * which cancel disposes and completion clears.
 */
package app.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bralerix.inputmethod.keyboard.pop.flash.model.kika.KikaGifTextStyle;

import gifencoder.GifEncoder;

import giftransform.StyledGifTransformation;

import app.process.FileNameUtils;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.gifdecoder.GifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.schedulers.Schedulers;


import io.reactivex.disposables.Disposable;

public class GifUtils {
    /**
     * Holds only the most recent generation task, because each onResourceReady replaces it, so
     * cancel can stop only that one. As a soft reference it may be cleared by the garbage
     * collector, after which cancel does nothing.
     */
    private static SoftReference<Disposable> sMRefTask;

    /**
     * Runs after a task delivers its result, so a later cancel finds an empty referent and returns
     * early.
     */
    static void reset() {
        clearReference();
    }

    /**
     * Disposing stops delivery of the task's success or error callback; the reference is then
     * dropped entirely.
     */
    public static void cancel() {
        if (sMRefTask == null) {
            return;
        }
        Disposable disposable = sMRefTask.get();
        if (disposable == null) {
            return;
        }
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
        sMRefTask.clear();
        sMRefTask = null;
    }


    private static void clearReference() {
        if (sMRefTask == null) {
            return;
        }
        sMRefTask.clear();
    }

    /**
     * Draw text on bitmap
     */
    private static Bitmap drawFrame(Context context, Bitmap bitmap,
                                    String translateText, final BitmapPool bitmapPool,
                                    int targetWidth, int targetHeight,
                                    Canvas canvas, Paint p,KikaGifTextStyle kikaGifTextStyle) {

        // Defaults used when there is no style: empty font and no outline. A color of 0 later
        // selects a white outline or black text.
        String font = "";
        int strokewidth = 0;
        int bgColor = 0;
        int textColor = 0;
        if(kikaGifTextStyle!=null) {
            // One try covers all four fields, so the first parse failure skips the rest; for
            // example, a non-numeric stroke leaves both colors at 0. A color that parses to 0 is
            // also treated as unset.
            try {
                font = kikaGifTextStyle.text;
                strokewidth = Integer.parseInt(kikaGifTextStyle.stroke);
                bgColor = TextUtils.isEmpty(kikaGifTextStyle.strokeColor) ? 0 : Color.parseColor(kikaGifTextStyle.strokeColor);
                textColor = TextUtils.isEmpty(kikaGifTextStyle.textColor) ? 0 : Color.parseColor(kikaGifTextStyle.textColor);
            } catch (Exception e) {
                // values that could not be parsed keep their defaults
            }
        }

        try {

            // The frame is round-tripped through lossy WebP at quality 70, and the decoded copy
            // replaces it for drawing. An IOException here makes the method return null, and
            // writeGif then skips the frame.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.WEBP, 70, out);
            byte[] byteArray = out.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            out.close();

            //RGB_565 takes 2 bytes per pixel instead of the 4 bytes of ARGB_8888
            Bitmap object = bitmapPool.get(
                    targetWidth,
                    targetHeight,
                    Bitmap.Config.RGB_565
            );

            // If the pool yields nothing, a new bitmap is made. The target has the source frame's
            // size, so drawing the source at 0,0 overwrites every pixel, including leftovers in a
            // pooled bitmap.
            if (object == null) {
                object = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.RGB_565);
            }

            //paint to target bitmap
            canvas.setBitmap(object);
            //need an explicit call to draw bitmap
            canvas.drawBitmap(bitmap, 0, 0, null);

            //draw text on canvas
            //quick save current state
            canvas.save();
            // The asset typeface is loaded only for this exact font value. Otherwise the paint
            // keeps whatever typeface it already has, because the same paint serves every frame.
            if ("HFWhale.ttf".equals(font)) {
                p.setTypeface(
                        Typeface.createFromAsset(context.getAssets(), "HFWhale" + ".ttf")
                );
            }


            p.setTextAlign(Paint.Align.LEFT);

            // Text scales with image height against a 480-pixel base: a 240-pixel-tall frame gets
            // a factor of 0.5 and 18-pixel text.
            float maxWidth =  object.getHeight() / 480f;
            p.setTextSize(36 * maxWidth);
            p.setColor(0xffff0000);

            // Any positive stroke value only switches the outline on; the stroke width is always
            // 4, whatever number was parsed.
            if (strokewidth > 0) {
                p.setStyle(Paint.Style.FILL_AND_STROKE);
                p.setColor(bgColor == 0 ? Color.WHITE : bgColor);
                p.setStrokeWidth(4);
            }
            p.setFakeBoldText(true);
            p.setShadowLayer(1, 0, 0, 0);
            p.setLetterSpacing(0.15f);
            // Text is anchored two thirds of the way down and inset from the sides. For a 480 by
            // 240 frame, offy is 160 and offx is 480 * 0.5 * 0.10 = 24, which leaves a layout
            // width of 432.
            int offy = (int) (object.getHeight() / 3f * 2);
            int offx = (int) (object.getWidth() * maxWidth * 0.10);

            // The first pass draws the outline layer. TextPaint copies the paint, so the changes
            // made before the second pass do not reach it.
            TextPaint strokePaint = new TextPaint(p);

            drawText(
                    translateText,
                    offy,
                    strokePaint,
                    canvas,
                    new Point(
                            offx,
                            (int) (object.getHeight() / 3f * 2)),
                    object.getWidth() - offx * 2,
                    Layout.Alignment.ALIGN_CENTER,
                    0.8f,
                    0,
                    true
            );

            // The second pass resets style, stroke, bold and shadow, then draws the fill color at
            // the same spot, so the fill lies on top of the outline.
            p.setStyle(Paint.Style.FILL);
            p.setStrokeWidth(0);
            p.setColor(textColor == 0 ? Color.BLACK : textColor);
            p.setFakeBoldText(false);
            p.setShadowLayer(0, 0, 0, 0);

            drawText(
                    translateText,
                    (int) (object.getHeight() / 3f * 2),
                    new TextPaint(p),
                    canvas,
                    new Point(
                            offx,
                            (int) (object.getHeight() / 3f * 2)),
                    object.getWidth() - offx * 2,
                    Layout.Alignment.ALIGN_CENTER,
                    0.8f,
                    0,
                    true
            );


            return object;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException; writeGif treats null as a frame to leave out.
        return null;
    }

    /**
     * Returns at once; the outcome arrives later on saveCallback, which may be null.
     */
    public static void saveStyledGif(
            final Context context,
            final String gifUrl,
            final String path,
            final String textToTranslate,
            final GifCallback saveCallback,
            final BitmapPool bitmapPool,
            final KikaGifTextStyle kikaGifTextstyle) {
        final String fileName = FileNameUtils.hash(textToTranslate);

        // DiskCacheStrategy.DATA caches the downloaded source data. The transformation is applied
        // to the decoded GifDrawable before it reaches the target.
        Glide
                .with(context)
                .asGif()
                .load(gifUrl)
                .apply(
                        new RequestOptions()
                                .transform(GifDrawable.class, new StyledGifTransformation(context,fileName,kikaGifTextstyle))
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                )
                .into(new SimpleTarget<GifDrawable>() {

                    // Runs on an io thread and signals the emitter either with the written file or
                    // with an error carrying the caught exception's message.
                    private void writeGif(
                            String path,
                            GifDrawable gifDrawable,
                            Context context,
                            String textToTranslate,
                            BitmapPool bitmapPool,
                            KikaGifTextStyle kikaGifTextStyle,
                            SingleEmitter<File> emitter) throws Exception {

                        String errorMsg = "";
                        try {
                            //create the output file
                            File gifFile = new File(path);
                            // createNewFile leaves an existing file in place, and the
                            // FileOutputStream then truncates it, so an earlier output at the same
                            // path is overwritten.
                            gifFile.createNewFile();
                            FileOutputStream fileOutputStream = new FileOutputStream(gifFile);

                            Drawable.ConstantState gifConstantState = gifDrawable.getConstantState();

                            //get bitmap decoder by using reflection
                            Field field = gifConstantState.getClass().getDeclaredField("frameLoader");
                            field.setAccessible(true);

                            Object frameLoader = field.get(gifConstantState);
                            Field decoderField = frameLoader.getClass().getDeclaredField("gifDecoder");
                            decoderField.setAccessible(true);

                            GifDecoder gifDecoder = (GifDecoder) decoderField.get(frameLoader);

                            int frameCount = gifDrawable.getFrameCount();

                            //prepare canvas & paint
                            Canvas canvas = new Canvas();
                            // One canvas and one paint serve all frames: drawFrame retargets the
                            // canvas and resets the paint settings it uses on each call.
                            Paint paint = new Paint();
                            paint.setAntiAlias(true);

                            GifEncoder gifEncoder = new GifEncoder();
                            gifEncoder.setQuality(256);
                            gifEncoder.setRepeat(0);


                            gifEncoder.start(fileOutputStream);

                            for (int index = 0; index < frameCount; ++index) {

                                // advance moves the decoder on before each read, so the loop
                                // visits frameCount frames in order.
                                gifDecoder.advance();
                                Bitmap bitmap = gifDecoder.getNextFrame();

                                Bitmap frame =
                                        drawFrame(
                                                context,
                                                bitmap,
                                                textToTranslate,
                                                bitmapPool,
                                                bitmap.getWidth(),
                                                bitmap.getHeight(),
                                                canvas,
                                                paint,
                                                kikaGifTextStyle
                                        );

                                // A null frame is skipped, so the output can have fewer frames
                                // than the source. addFrame comes before recycle, because recycle
                                // frees the pixels the encoder reads.
                                if (frame != null) {
                                    gifEncoder.addFrame(frame);
                                    frame.recycle();
                                    gifEncoder.setDelay(gifDecoder.getNextDelay());
                                }

                            }


                            gifEncoder.finish();

                            emitter.onSuccess(gifFile);
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                            errorMsg = e.getMessage();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                            errorMsg = e.getMessage();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            errorMsg = e.getMessage();
                        } catch (IOException e) {
                            e.printStackTrace();
                            errorMsg = e.getMessage();
                        } catch (Exception e) {
                            e.printStackTrace();
                            errorMsg = e.getMessage();
                        }
                        // Each catch records the message. A non-empty one is wrapped in a new
                        // Exception, and notifyFailure passes that message on.
                        if (!TextUtils.isEmpty(errorMsg)) {
                            emitter.onError(
                                    //wrap error message with exception
                                    new Exception(errorMsg)
                            );
                        }
                    }

                    // Both notify methods call the callback when it is present and then clear the
                    // task reference via reset.
                    private void notifySuccess(GifCallback saveCallback, String path, File file) throws Exception {
                        if (saveCallback != null) {
                            saveCallback.onSuccess(path);
                        }
                        reset();
                    }

                    private void notifyFailure(GifCallback saveCallback, Throwable throwable) throws Exception {
                        if (saveCallback != null) {
                            saveCallback.onError(throwable.getMessage());
                        }
                        reset();
                    }

                    @Override
                    public void onResourceReady(GifDrawable gifDrawable, Transition<? super GifDrawable> transition) {
                        //wrap generation task with a disposable
                        //for latter on cancellation
                        Disposable disposable = Single.<File>create(
                                emitter -> writeGif(
                                        path,
                                        gifDrawable,
                                        context,
                                        textToTranslate,
                                        bitmapPool,
                                        kikaGifTextstyle,
                                        emitter)
                        ).subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.from(ContextCompat.getMainExecutor(context)))
                                .subscribe(
                                        file -> notifySuccess(saveCallback, path, file),
                                        throwable -> notifyFailure(saveCallback, throwable)
                                );
                        // subscribe returns at once, so storing the disposable here lets cancel
                        // reach a task that is still running.
                        sMRefTask = new SoftReference<>(disposable);
                    }
                });
    }


    /**
     * Lays out text within layoutWidth with StaticLayout and draws it at point, shifted vertically
     * by its line count. The textWidth argument serves as the vertical span for that shift.
     */
    public static void drawText(String text, int textWidth, TextPaint paint,
                                Canvas canvas, Point point, int layoutWidth, Layout.Alignment alignment,
                                float multi, float add, boolean includePad) {
        StaticLayout layout = new StaticLayout(text, 0, text.length(), paint, layoutWidth, alignment,
                multi, add, includePad);
        canvas.save();
        int dy = point.y;

        // The shift is textWidth / 3 * (3 - lines) / 2. With point.y and textWidth both 320, one
        // line lands at y 426, two at 373, three at 320 and four at 266, so longer text rises.
        if (layout.getLineCount() >= 1) {
            dy = (int) (dy + textWidth / 3f * (3f - layout.getLineCount()) / 2f);
        }

        canvas.translate(point.x,
                dy);
        layout.draw(canvas);
        canvas.restore();
    }
}
