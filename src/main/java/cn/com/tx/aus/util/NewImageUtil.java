/*
 * Helpers for taking and preparing a picture: a timestamped capture file under the app's picture
 * folder, a crop intent, downscaling with JPEG recompression, and saving as JPEG.
 */
package cn.com.tx.aus.util;

import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.provider.MediaStore;

import cn.com.tx.aus.F;

import java.io.*;

public class NewImageUtil {

  public static File getCaptureTempFile() {
    File dir = new File(F.USER_PIC_LOCAL);
    // Creates the folder if it is missing; the result is ignored, so a failure only shows when the
    // file is written.
    dir.mkdirs();
    return new File(dir, System.currentTimeMillis() + ".jpg");
  }

  public static Intent getCropIntent(Uri data, Uri output, boolean scale, int aspectX, int aspectY, int outputX, int outputY) {
    // Asks whichever activity handles the camera crop action to crop data into output at the given
    // aspect ratio and size.
    Intent intent = new Intent("com.android.camera.action.CROP");
    intent.setDataAndType(data, "image/*");
    intent.putExtra("crop", "true");
    intent.putExtra("scale", scale);
    intent.putExtra("aspectX", aspectX);
    intent.putExtra("aspectY", aspectY);
    intent.putExtra("outputX", outputX);
    intent.putExtra("outputY", outputY);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
    return intent;
  }

  public static Bitmap zipImage(String path, float maxWidth, float maxHeight, int quality) {
    Bitmap bitmap = BitmapFactory.decodeFile(path);
    if (bitmap == null) {
      return null;
    }
    // The scale is capped at 1, so small images are never enlarged: 2000x1000 into 800x800 gives
    // min(0.4, 0.8) = 0.4, so 800x400.
    float scale = Math.min(1, Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight()));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true)
        .compress(Bitmap.CompressFormat.JPEG, quality, out);
    // Decoding the compressed bytes gives a bitmap that carries the JPEG quality loss.
    return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
  }

  public static void saveJPEG(Bitmap bitmap, String path) {
    try (FileOutputStream out = new FileOutputStream(path)) {
      // Quality 100; a failure to open or write the file is only printed.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
