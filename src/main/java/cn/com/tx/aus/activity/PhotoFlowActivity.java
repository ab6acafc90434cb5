/*
 * Full-screen photo viewer. It builds a GalleryFlow over the photo list passed in extra "KD" and
 * preselects the index in "KP", which defaults to the first photo.
 */
package cn.com.tx.aus.activity;

import android.os.Bundle;

import cn.com.tx.aus.activity.adapter.PersonInfoGalleryAdpter;
import cn.com.tx.aus.activity.widget.GalleryFlow;
import cn.com.tx.aus.dao.domain.UserPhotoDo;

import java.util.List;

public class PhotoFlowActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    GalleryFlow gallery = new GalleryFlow(this, null);
    gallery.setAdapter(new PersonInfoGalleryAdpter(this, (List<UserPhotoDo>) getIntent().getSerializableExtra("KD")));
    gallery.setSelection(getIntent().getIntExtra("KP", 0));
    setContentView(gallery);
  }
}
