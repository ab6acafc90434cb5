/*
 * Supplies the square picture cells for a gallery of user photos.
 */
package cn.com.tx.aus.activity.adapter;

import android.content.Context;
import android.view.*;
import android.widget.*;

import cn.com.tx.aus.R;
import cn.com.tx.aus.dao.domain.UserPhotoDo;
import cn.com.tx.aus.util.*;

import java.util.List;

public class PersonInfoGalleryAdpter extends ArrayAdapter<UserPhotoDo> {

  public PersonInfoGalleryAdpter(Context context, List<UserPhotoDo> photos) { super(context, 0, photos); }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A new ImageView on every call; convertView is never reused.
    ImageView image = new ImageView(getContext());
    // 100 dp converted to pixels, e.g. 200 px at density 2.0.
    int size = (int) (100 * ScreenUtil.getScreenDensity(getContext()));
    image.setLayoutParams(new Gallery.LayoutParams(size, size));
    // The default avatar shows until the picture for this server path has downloaded.
    ImageUtil.setViewImage(image, getItem(position).getPic(), R.drawable.default_avatar);
    return image;
  }
}
