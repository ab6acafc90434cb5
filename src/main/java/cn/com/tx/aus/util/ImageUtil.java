/*
 * Fills image views: setViewImage shows the default at once and, for a non-blank path, downloads
 * on a pool thread and posts the bitmap to the view's thread; setLocalImage decodes a file
 * synchronously.
 */
package cn.com.tx.aus.util;

import android.graphics.*;
import android.widget.ImageView;

public class ImageUtil {

  public static void setViewImage(ImageView view, String url, int defaultRes) {
    view.setImageResource(defaultRes);
    if (StringUtil.isNotBlank(url)) {
      ThreadUtil.execute(() -> {
        // url is a server path, because HttpUtil puts F.SERVER in front of it.
        byte[] data = HttpUtil.request(url, null);
        if (data != null) {
          Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
          view.post(() -> view.setImageBitmap(bitmap));
        }
      });
    }
  }

  public static void setLocalImage(ImageView view, String path, int defaultRes) {
    view.setImageResource(defaultRes);
    Bitmap bitmap = getBitmap(path);
    if (bitmap != null) {
      view.setImageBitmap(bitmap);
    }
  }

  public static Bitmap getBitmap(String path) { return BitmapFactory.decodeFile(path); }
}
