/*
 * Gallery whose extra listener overload reduces the platform item-click callback to the clicked
 * position alone.
 */
package cn.com.tx.aus.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class GalleryFlow extends Gallery {

  public interface IOnItemClickListener { void onItemClick(int position); }

  public GalleryFlow(Context context, AttributeSet attrs) { super(context, attrs); }

  public void setOnItemClickListener(IOnItemClickListener listener) {
    setOnItemClickListener((parent, view, position, id) -> listener.onItemClick(position));
  }
}
