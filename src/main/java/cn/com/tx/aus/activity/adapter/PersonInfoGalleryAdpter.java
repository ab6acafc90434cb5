package cn.com.tx.aus.activity.adapter;

import android.content.Context;
import android.view.*;
import android.widget.*;

import cn.com.tx.aus.R;
import cn.com.tx.aus.dao.domain.UserPhotoDo;
import cn.com.tx.aus.util.*;

import java.util.List;

public class PersonInfoGalleryAdpter extends BaseAdapter {
    private final Context context;
    private final List<UserPhotoDo> photos;

    public PersonInfoGalleryAdpter(Context context, List<UserPhotoDo> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() { return photos.size(); }

    @Override
    public Object getItem(int position) { return photos.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = new ImageView(context);
        int size = (int) (100 * ScreenUtil.getScreenDensity(context));
        image.setLayoutParams(new Gallery.LayoutParams(size, size));
        ImageUtil.setViewImage(image, photos.get(position).getPic(), R.drawable.default_avatar);
        return image;
    }
}
