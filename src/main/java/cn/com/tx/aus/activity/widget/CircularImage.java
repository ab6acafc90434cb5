/*
 * Image view that clips its content to an oval, by giving itself an oval background and turning on
 * outline clipping.
 */
package cn.com.tx.aus.activity.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircularImage extends ImageView {

  public CircularImage(Context context, AttributeSet attrs) {
    super(context, attrs);
    setBackground(new ShapeDrawable(new OvalShape()));
    setClipToOutline(true);
  }
}
