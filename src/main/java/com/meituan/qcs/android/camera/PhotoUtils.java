/*
 * Writes raw bytes into an existing file path or a content Uri and reports the outcome through a
 * WriteCallback. It also decodes an image from a path or a Uri into a Bitmap scaled down toward
 * the screen size. Both decode entry points open a ParcelFileDescriptor, take a target size from
 * the display metrics and pass the descriptor to decodeSampledBitmap. That method reads the image
 * bounds first, then decodes with a sample size from calculateInSampleSize. Checked I/O failures
 * are logged through CarrierLogger and come back as a callback error or a null Bitmap instead of
 * propagating.
 */
package com.meituan.qcs.android.camera;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;

import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.r.module.toolkit.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PhotoUtils {

  /**
   * Callbacks are invoked synchronously on the caller's thread before the write method returns.
   */
  public interface WriteCallback {
    void onSuccess();

    void onError(@NonNull String errorMessage);
  }

  /**
   * Only writes into a path that already exists; the FileOutputStream is opened without append, so
   * existing content is replaced by data.
   */
  public static void writeDataToFile(Context context, @NonNull String path, @NonNull byte[] data,
      @NonNull WriteCallback callback) {
    if (context == null) {
      callback.onError("context is null");
      CarrierLogger.log("qcs_r", "PhotoUtils", "owriteDataToFile context is null");
      return;
    }
    File file = new File(path);
    // A missing file is reported as an error rather than created.
    if (!file.exists()) {
      CarrierLogger.log("qcs_r", "PhotoUtils", "owriteDataToFile file not exists");
      callback.onError("file not exists");
      return;
    }
    BufferedOutputStream bos = null;
    try {
      bos = new BufferedOutputStream(new FileOutputStream(file));
      bos.write(data);
      bos.flush();
      // Closing before onSuccess means success is reported only after the bytes are flushed and
      // the stream is closed; a failing close lands in the IOException branch instead.
      bos.close();
      callback.onSuccess();
    } catch (FileNotFoundException e) {
      callback.onError(e.getMessage());
      CarrierLogger.log("qcs_r", "PhotoUtils", "owriteDataToFile FileNotFoundException:" + e.getMessage());
    } catch (IOException e) {
      callback.onError(e.getMessage());
      CarrierLogger.log("qcs_r", "PhotoUtils", "owriteDataToFile IOException:" + e.getMessage());
    } finally {
      // This close covers the case where write or flush threw; on the success path the stream is
      // already closed and any exception here is swallowed.
      if (bos != null) {
        try {
          bos.close();
        } catch (IOException e) {
          //ignore
        }
      }
    }
  }

  public static void writeDataToUri(ContentResolver contentResolver, @NonNull Uri uri,
      @NonNull byte[] data, @NonNull WriteCallback callback) {
    if (contentResolver == null) {
      callback.onError("contentResolver is null");
      CarrierLogger.log("qcs_r", "PhotoUtils", "writeDataToFile contentResolver is null");
      return;
    }
    OutputStream os = null;
    try {
      // Mode "wt" opens the target for writing and truncates it; a null descriptor is reported as an error.
      ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(uri, "wt");
      // Returning here still runs the finally block, where os is still null.
      if (descriptor == null) {
        callback.onError("open file fail");
        CarrierLogger.log("qcs_r", "PhotoUtils", "writeDataToFile open file fail");
        return;
      }
      FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
      os = new FileOutputStream(fileDescriptor);
      os.write(data);
      os.close();
      // onSuccess follows a completed write and close; any IOException before it skips straight to
      // onError.
      callback.onSuccess();
    } catch (FileNotFoundException e) {
      callback.onError(e.getMessage());
      CarrierLogger.log("qcs_r", "PhotoUtils", "writeDataToFile FileNotFoundException");
    } catch (IOException e) {
      callback.onError(e.getMessage());
      CarrierLogger.log("qcs_r", "PhotoUtils", "writeDataToFile IOException");
    } finally {
      if (os != null) {
        try {
          os.close();
        } catch (IOException e) {
          // ignored.
        }
      }
    }
  }

  /**
   * Returns null when any argument is null or the file cannot be opened; otherwise returns a
   * Bitmap downsampled toward the screen size.
   */
  @Nullable
  public static Bitmap decodeBitmap(Context context, Resources resources, String albumPath) {
    if (resources == null || context == null || albumPath == null) {
      CarrierLogger.log("qcs_r", "PhotoUtils",
          "decodeBitmap resources:" + resources + ",context:" + context + ",path:" + albumPath);
      return null;
    }
    ParcelFileDescriptor parcelFileDescriptor;
    try {
      File image = new File(albumPath);
      parcelFileDescriptor = ParcelFileDescriptor.open(image, ParcelFileDescriptor.MODE_READ_ONLY);
    } catch (FileNotFoundException e) {
      CarrierLogger.log("qcs_r", "PhotoUtils", "decodeBitmap FileNotFoundException:" + e.getMessage());
      return null;
    }
    if (parcelFileDescriptor == null) {
      return null;
    }
    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
    FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
    // The long screen side is the width target and the short side the height target, so a
    // 1080x2340 display gives reqWidth 2340 and reqHeight 1080 in either orientation.
    int reqWidth = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
    int reqHeight = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
    try {
      return decodeSampledBitmap(fileDescriptor,reqWidth, reqHeight);
    } finally {
      IoUtils.closeQuietly(parcelFileDescriptor);
    }
  }

  @Nullable
  public static Bitmap decodeBitmapFromUri(ContentResolver contentResolver, Resources resources,
       Uri uri) {
    if (resources == null || contentResolver == null || uri == null) {
      CarrierLogger.log("qcs_r", "PhotoUtils",
          "decodeBitmap uri resources:" + resources + ",contentResolver:" + contentResolver + ",uri:" + uri);
      return null;
    }
    ParcelFileDescriptor parcelFileDescriptor;
    try {
      parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r");
    } catch (FileNotFoundException e) {
      // Unlike decodeBitmap, an unopenable Uri is not logged and simply yields null.
      parcelFileDescriptor = null;
    }
    if (parcelFileDescriptor == null) {
      return null;
    }
    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
    FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
    int reqWidth = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
    int reqHeight = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
    try {
      return decodeSampledBitmap(fileDescriptor,reqWidth, reqHeight);
    } finally {
      IoUtils.closeQuietly(parcelFileDescriptor);
    }
  }

  /**
   * The first pass only fills outWidth and outHeight without allocating pixels; the second pass
   * decodes pixels from the same descriptor with the computed sample size.
   */
  private static Bitmap decodeSampledBitmap(FileDescriptor fileDescriptor, int reqWidth,
      int reqHeight) {
    // First decode with inJustDecodeBounds=true to check dimensions
    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFileDescriptor(fileDescriptor,null, options);

    // Calculate inSampleSize
    options.inSampleSize = calculateInSampleSize(reqWidth, reqHeight, options);

    // Decode bitmap with inSampleSize set
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeFileDescriptor(fileDescriptor,null, options);
  }

  /**
   * Each dimension is divided by its target and rounded, and the smaller ratio wins, e.g.
   * 4000x3000 against 2340x1080 gives round(1.71)=2 and round(2.78)=3, so 2.
   */
  private static int calculateInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {
    // Raw height and width of image
    final int width = options.outWidth;
    final int height = options.outHeight;
    int inSampleSize = 1;

    // Images within both targets keep the sample size of 1 and are decoded at full size.
    if (width > reqWidth || height > reqHeight) {

      final int halfWidth = Math.round((float) width / (float) reqWidth);
      final int halfHeight = Math.round((float) height / (float) reqHeight);

      // Choose the smallest ratio as inSampleSize value, at least 1.
      inSampleSize = Math.min(halfWidth, halfHeight);
      // Needed because one ratio can round to 0, e.g. 1000x2000 against 2340x1080 gives
      // round(0.43)=0 and 2, so the minimum 0 is raised to 1.
      inSampleSize = Math.max(inSampleSize, 1);
    }

    return inSampleSize;
  }
}
