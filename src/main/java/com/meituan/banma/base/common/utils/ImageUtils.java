/*
 * Turns image files into bitmaps that respect their EXIF orientation, shrinks them to fit memory
 * or storage limits, and writes them back as JPEG or PNG. Several decoders run two passes: a
 * bounds-only decode picks a sample size, then the real decode runs, and readExifInfo supplies the
 * rotation and mirror that rotateAndFlip or a Matrix bakes into the pixels. The only shared state
 * is the cache directory and the screen side lengths fixed in the static initializer, and the size
 * limits in compressToCache and cropFile are scaled from those sides. saveAsync hands
 * saveWithSizeLimit to SaveRunnable on a pool thread and reports back through a Handler.
 */
package com.meituan.banma.base.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.media.ExifInterface;
import android.text.TextUtils;

import com.meituan.banma.base.common.AppBootstrap;
import com.meituan.banma.base.common.log.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Static helpers to decode, orient, scale, crop and save images. Class loading reads
 * AppBootstrap.application, so it must be set before first use.
 */
public final class ImageUtils {
    public static final String TAG = "BanmaImageUtils";
    /**
     * Directory that compressToCacheSized writes into: the external cache dir, or the internal
     * cache dir when the external one is unavailable.
     */
    private static final String cacheDir;

    /**
     * Shorter screen side in pixels; compressToCache's default limit is 1.5 times this, and
     * cropFile bounds the displayed height by it.
     */
    private static final int screenMinSide;

    /**
     * Longer screen side in pixels; cropFile bounds the displayed width at 1.5 times this.
     */
    private static final int screenMaxSide;

    static {
        String path;
        // getExternalCacheDir can return null, and the resulting exception is logged and leaves
        // path null, so the internal cache dir is used below.
        try {
            path = AppBootstrap.application.getExternalCacheDir().getAbsolutePath();
        } catch (Exception e) {
            Logger2.warn(TAG, e);
            path = null;
        }
        int tempMax = Math.max(AppBootstrap.application.getResources().getDisplayMetrics().widthPixels, AppBootstrap.application.getResources().getDisplayMetrics().heightPixels);
        int tempMin = Math.min(AppBootstrap.application.getResources().getDisplayMetrics().widthPixels, AppBootstrap.application.getResources().getDisplayMetrics().heightPixels);
        // A non-positive reading is replaced by a fixed fallback, so the limits derived from these
        // sides stay positive.
        tempMax = tempMax <= 0 ? 1080 : tempMax;
        tempMin = tempMin <= 0 ? 1920 : tempMin;
        screenMaxSide = tempMax;
        screenMinSide = tempMin;
        cacheDir = TextUtils.isEmpty(path) ? AppBootstrap.application.getCacheDir().getAbsolutePath() : path;
    }

    /**
     * Stretches origin to exactly newWidth by newHeight using independent x and y factors, so a
     * 200x100 bitmap asked for 100x50 gets factors 0.5 and 0.5. Any exception, such as a null
     * origin, yields null.
     */
    public static Bitmap scaleBitmap(Bitmap origin, double newWidth, double newHeight) {
        try {
            int width = origin.getWidth();
            int height = origin.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale((float) newWidth / width, (float) newHeight / height);
            return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        } catch (Exception e) {
            e.getStackTrace();
            return null;
        }
    }

    /**
     * Decodes the bounds first, derives inSampleSize from them in the image's displayed
     * orientation, then decodes and applies the EXIF rotation. Returns null when the pixel decode
     * fails.
     */
    @Nullable
    public static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
        ExifInfo exifInfo = readExifInfo(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The EXIF rotation is passed so that a photo stored sideways is measured with its sides
        // swapped.
        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight, exifInfo.rotation);
        options.inJustDecodeBounds = false;

        Bitmap srcBitmap = BitmapFactory.decodeFile(path, options);
        if (srcBitmap == null) {
            return null;
        }
        if (exifInfo.rotation == 0) {
            return srcBitmap;
        } else {
            Matrix matrix = new Matrix();
            matrix.preRotate(exifInfo.rotation);
            return Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
        }
    }

    /**
     * Picks the largest whole factor that still leaves both sides at least the requested size. For
     * example, 3000x4000 displayed against 1000x1000 gives ratios 4 and 3, so 3; the decoder
     * rounds values that are not powers of two down, so this decodes as 2.
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight, int rotation) {
        int width;
        int height;
        if (rotation == 90 || rotation == 270) {
            width = options.outHeight;
            height = options.outWidth;
        } else {
            height = options.outHeight;
            width = options.outWidth;
        }
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = (int) ((float) height / reqHeight);
            final int widthRatio = (int) ((float) width / reqWidth);

            // Choose the smallest ratio as inSampleSize value
            inSampleSize = Math.min(heightRatio, widthRatio);
        }

        // Covers the case where one side is already within its target: width 1200 against 1000 and
        // height 500 against 1000 give ratios 1 and 0, which the min turns into 0.
        return Math.max(1, inSampleSize);
    }

    /**
     * Rewrites the file at path with its EXIF orientation baked into the pixels. It does nothing
     * when the orientation is already normal, the path is empty or decoding fails. The output is
     * JPEG at quality 100 unless the path ends in .png.
     */
    public static void compressInPlace(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ExifInfo exifInfo = readExifInfo(path);
        if (exifInfo.rotation == 0 && !exifInfo.mirrored) return;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            // RGB_565 halves the memory per pixel compared with ARGB_8888 but has no alpha, so PNG
            // transparency does not survive the rewrite.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap result = BitmapFactory.decodeFile(path, options);
            if (result == null) return;
            result = rotateAndFlip(result, exifInfo.rotation, exifInfo.mirrored);
            saveBitmapToFile(result, path, !path.endsWith(".png"), 100);
        } catch (Exception e) {
            Logger2.info(TAG, e.getMessage());
        }
    }

    /**
     * Encodes result into filePath, creating missing parent directories and the file. Returns null
     * if any step throws, including for a path with no parent directory, and the stream is closed
     * in every case.
     */
    public static File saveBitmapToFile(Bitmap result, String filePath, final boolean isJpg, final int quality) {
        FileOutputStream os = null;
        File file;
        try {
            file = new File(filePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.createNewFile();
            }
            os = new FileOutputStream(file);
            result.compress(isJpg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, quality, os);
        } catch (Exception e) {
            Logger2.error(TAG, e);
            file = null;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    public static File compressToCache(String srcPath, int quality, boolean isPng, boolean needOverwrite) {
        // The default limit is 1.5 times the shorter screen side, e.g. 1620 on a 1080-pixel-wide
        // screen.
        return compressToCacheSized(srcPath, quality, isPng, needOverwrite, (int) (screenMinSide * 1.5f));
    }

    /**
     * Produces a downsampled, upright copy of srcPath in the cache dir. The file name depends only
     * on the source path and format, so an existing copy is returned as is unless needOverwrite is
     * set, whatever quality or sizeLimit is asked for. Returns null for an empty path, a failed
     * decode or an I/O error.
     */
    public static File compressToCacheSized(String srcPath, int quality, boolean isPng, boolean needOverwrite, int sizeLimit) {
        if (TextUtils.isEmpty(srcPath)) {
            return null;
        }

        String target = String.format("%1$s/%2$s%3$s", cacheDir, new Md5Util().md5Base36(srcPath), isPng ? ".png" : ".jpg");

        File destFile = new File(target);
        if (!needOverwrite && destFile.exists()) {
            return destFile;
        }
        ExifInfo exifInfo = readExifInfo(srcPath);

        FileOutputStream out = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            BitmapFactory.decodeFile(srcPath, options);

            // The longest side is unaffected by rotation, so the raw bounds suffice. For example,
            // 4000 / 1620 ≈ 2.47 gives sample size 4, as the decoder only honours powers of two.
            float scale = Math.max(options.outHeight, options.outWidth) / (float) sizeLimit;
            if (scale > 1f) {
                int sampleSize = 1;
                while (sampleSize < scale) {
                    sampleSize *= 2;
                }
                options.inSampleSize = sampleSize;
            }
            options.inJustDecodeBounds = false;

            // If the bounds decode failed, the sizes are -1, so no sampling is set, this decode
            // returns null, and rotateAndFlip passes that null through to the check below.
            Bitmap srcBitmap = BitmapFactory.decodeFile(srcPath, options);
            srcBitmap = rotateAndFlip(srcBitmap, exifInfo.rotation, exifInfo.mirrored);
            if (srcBitmap == null) {
                return null;
            }

            if (!destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdirs();
            }
            if (!destFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                destFile.createNewFile();
            }
            out = new FileOutputStream(destFile);
            srcBitmap.compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
            return destFile;
        } catch (FileNotFoundException e) {
            Logger2.error(TAG, e);
            return null;
        } catch (IOException e) {
            Logger2.error(TAG, e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Applies a horizontal mirror first, then a clockwise rotation by angle degrees, matching how
     * readExifInfo encodes orientation. When a new bitmap is produced, the source is recycled, so
     * callers must use only the returned bitmap afterwards.
     */
    public static Bitmap rotateAndFlip(Bitmap source, int angle, boolean mirror) {
        if (source == null) return null;
        if (angle == 0 && !mirror) return source;
        Matrix matrix = new Matrix();
        if (mirror) {
            // Using postScale before postRotate applies the mirror to points before the turn.
            matrix.postScale(-1, 1);
        }
        if (angle != 0) {
            matrix.postRotate(angle);
        }
        Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        // createBitmap can hand back the source itself, and recycling it then would destroy the
        // result.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    /**
     * Maps the EXIF orientation tag to a clockwise rotation plus an optional horizontal mirror
     * applied before it. An unreadable file or a missing tag yields rotation 0 with no mirror, so
     * callers treat the image as upright.
     */
    public static ExifInfo readExifInfo(String path) {
        int rotation = 0;
        boolean mirror = false;
        try {
            ExifInterface exif = new ExifInterface(path);
            int exifRotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (exifRotation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:  // left-right mirror
                    mirror = true;
                    break;
                // A vertical flip equals a horizontal mirror followed by a 180-degree turn.
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:  // top-down mirror
                    mirror = true;
                    rotation = 180;
                    break;
                // Transpose and transverse are the two diagonal reflections, each expressed as a
                // mirror plus a quarter turn.
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    mirror = true;
                    rotation = 270;
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    mirror = true;
                    rotation = 90;
                    break;
            }
        } catch (IOException e) {
            Logger2.info(TAG, String.format("Can't read EXIF tags from file [%s]", path));
        }
        return new ExifInfo(rotation, mirror);
    }

    /**
     * Reads only the header, so no pixels are allocated; for an undecodable file the rect holds
     * the decoder's -1 values.
     */
    public static Rect getImageBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Rect(0, 0, options.outWidth, options.outHeight);
    }

    /**
     * Orientation in the form rotateAndFlip consumes: rotation in clockwise degrees, which
     * readExifInfo sets to 0, 90, 180 or 270, and whether a horizontal mirror precedes it.
     */
    final public static class ExifInfo {

        public int rotation;
        public boolean mirrored;

        public ExifInfo(int rotation, boolean mirrored) {
            this.rotation = rotation;
            this.mirrored = mirrored;
        }
    }

    /**
     * Encodes bitmap as JPEG at quality 100, 90 and so on down to 0, and writes the first result
     * within the cap to targetPath; with maxSizeInKb 200 the cap is 204800 bytes. The output is
     * JPEG whatever the extension, a null bitmap writes nothing, and an IOException is thrown when
     * even quality 0 is too large.
     */
    public static void saveWithSizeLimit(Bitmap bitmap, String targetPath, long maxSizeInKb) throws IOException {
        if (bitmap == null) {
            return;
        }
        long maxSizeInBytes = maxSizeInKb * 1024;

        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while (quality >= 0) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            if (baos.toByteArray().length <= maxSizeInBytes) {
                break;
            }
            // compress appends to the stream, so without the reset each attempt would be measured
            // together with the earlier ones.
            baos.reset();
            quality -= 10;
        }
        // A failing quality 0 leaves quality at -10, which marks that no attempt fitted.
        if (quality < 0) {
            throw new IOException(String.format("can't compress to maxSizeInKb : %s ", maxSizeInKb));
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(targetPath);
            fos.write(baos.toByteArray());
            fos.flush();
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * Decodes path at full resolution, saves it to dest under the size cap, and deletes the source
     * only when deleteOld is set and the save did not throw. I/O errors are printed, not rethrown.
     */
    public static void compressFileTo(String path, String dest, int maxSizeInKb, boolean deleteOld) {
        try {
            Bitmap bitmap = decodeLowMemory(path);
            if (bitmap == null) return;
            ImageUtils.saveWithSizeLimit(bitmap, dest, maxSizeInKb);
            if (deleteOld) {
                File oldFile = new File(path);
                if (oldFile.exists()) {
                    oldFile.delete();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Full-resolution decode with no sampling; memory is reduced only by the 16-bit RGB_565
     * config. Returns null when the file can't be decoded.
     */
    public static Bitmap decodeLowMemory(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(imagePath, options);
    }

    /**
     * Cuts cropRect, given in the coordinates of a view drawRect wide, out of the upright image
     * and saves it as JPEG at quality 100. The sample size doubles until the displayed image fits
     * within 1.5 times the screen, and rectScale maps view pixels to decoded pixels.
     */
    public static void cropFile(String srcPath, String destPath, Rect drawRect, Rect cropRect) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(srcPath, options);
        ExifInfo orientation = readExifInfo(srcPath);
        float scale = 1.0f;
        float rectScale;
        if (orientation.rotation == 0 || orientation.rotation == 180) {
            // Example: a 4000x3000 photo on a 1080x1920 screen has limits 2880 and 1620; scale 1
            // fails, and scale 2 gives 2000x1500 and stops.
            while (options.outWidth / scale > screenMaxSide * 1.5 || options.outHeight / scale > screenMinSide * 1.5) {
                scale = scale * 2;
            }
            // With a 1000-pixel-wide drawRect, 2000 / 1000 gives rectScale 2, so crop
            // (100,100,500,500) becomes (200,200,1000,1000).
            rectScale = (options.outWidth / scale) / drawRect.width();
        } else {
            while (options.outWidth / scale > screenMinSide * 1.5 || options.outHeight / scale > screenMaxSide * 1.5) {
                scale = scale * 2;
            }
            // After a quarter turn, the stored height becomes the displayed width, so that side is
            // matched to drawRect.
            rectScale = (options.outHeight / scale) / drawRect.width();
        }

        Rect cropScaledRect = new Rect((int) (cropRect.left * rectScale), (int) (cropRect.top * rectScale),
                (int) (cropRect.right * rectScale), (int) (cropRect.bottom * rectScale));
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // scale only ever doubles from 1, so it is a power of two, the cast loses nothing and the
        // decoder uses it exactly.
        options.inSampleSize = (int) scale;
        Bitmap cropBitmap = BitmapFactory.decodeFile(srcPath, options);
        if (orientation.rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.reset();
            matrix.postRotate(orientation.rotation);
            cropBitmap = Bitmap.createBitmap(cropBitmap, 0, 0, cropBitmap.getWidth(), cropBitmap.getHeight(), matrix, true);
        }

        // When the scaled rect overruns the bitmap, the crop is skipped and the whole upright
        // image is saved.
        if (cropScaledRect.left + cropScaledRect.width() <= cropBitmap.getWidth()
                && cropScaledRect.top + cropScaledRect.height() <= cropBitmap.getHeight()) {
            cropBitmap = Bitmap.createBitmap(cropBitmap, cropScaledRect.left, cropScaledRect.top,
                    cropScaledRect.width(), cropScaledRect.height());
        }

        saveBitmapToFile(cropBitmap, destPath, true, 100);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the caller must run on a Looper
     * thread, and the callback is delivered back on it; encoding and writing run on AsyncTask's
     * shared pool.
     */
    public static void saveAsync(Bitmap bitmap, long maxSizeKb, File file, final SaveCallback callback) {
        final Handler handler = new Handler();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new SaveRunnable(file, handler, callback, bitmap, maxSizeKb));
    }

    public interface SaveCallback {
        void onSuccess();

        void onFailure();
    }
}
