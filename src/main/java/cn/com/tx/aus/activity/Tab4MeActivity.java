/*
 * Runs the "我" (me) tab: it shows the signed-in user's avatar, photo gallery, profile summary, VIP
 * badges, wealth text and profile-completeness percentage, and opens other screens from its menu
 * rows. All displayed data comes from the global F.user and the local photo store, and onResume
 * reloads it every time the tab becomes visible. Changing the avatar goes through request codes in
 * a fixed order: a camera shot (11) or gallery pick (10), then a crop (12), then compression and a
 * background upload. That chain shares tempFile, photoUri and picturePath between callbacks.
 * updateFaceSuccess and updateFaceFail clear picturePath and set the avatar again once the upload
 * ends.
 */
package cn.com.tx.aus.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.tx.aus.F;
import cn.com.tx.aus.R;
import cn.com.tx.aus.activity.adapter.PersonInfoGalleryAdpter;
import cn.com.tx.aus.activity.widget.CircularImage;
import cn.com.tx.aus.activity.widget.GalleryFlow;
import cn.com.tx.aus.dao.ChatDao;
import cn.com.tx.aus.dao.RecommendDao;
import cn.com.tx.aus.dao.UserDao;
import cn.com.tx.aus.dao.UserPhotoDao;
import cn.com.tx.aus.dao.UserWantDao;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.dao.domain.UserPhotoDo;
import cn.com.tx.aus.handler.UpdateFaceHandler;
import cn.com.tx.aus.handler.VipInfoHandler;
import cn.com.tx.aus.runnable.UpdateFaceRunnable;
import cn.com.tx.aus.runnable.VipInfoRunnable;
import cn.com.tx.aus.socket.SocketManager;
import cn.com.tx.aus.util.AusUtil;
import cn.com.tx.aus.util.ImageUtil;
import cn.com.tx.aus.util.NewImageUtil;
import cn.com.tx.aus.util.NumericUtil;
import cn.com.tx.aus.util.PropertiesUtil;
import cn.com.tx.aus.util.ScreenUtil;
import cn.com.tx.aus.util.StringUtil;
import cn.com.tx.aus.util.ThreadUtil;
import cn.com.tx.aus.util.VipUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

/**
 * 我
 * 
 */
public class Tab4MeActivity extends BaseActivity implements View.OnClickListener {
    CircularImage face;
    View back;
    TextView title;
    TextView name;
    TextView tip;
    GalleryFlow mGallery;
    PersonInfoGalleryAdpter adapter;
    TextView addphoto;
    TextView nophoto;
    private Handler handler;
    /**
     * Set on each avatar tap and read back by request code 12. It stays null until the first tap,
     * and the null check there covers that case.
     */
    private File tempFile;// 图片临时文件
    /**
     * Crop output target for both the gallery path and the camera path. It is always the Uri of
     * tempFile.
     */
    private Uri photoUri;
    private Uri cameraUri;
    // 功能菜单
    LinearLayout fun1, fun2, fun3, fun4, fun5, fun6, fun7, fun8, fun9, fun10, fun11, fun12;
    LinearLayout fun_game;
    TextView wealth;
    ImageView vip1, vip2, vip3, vip4;
    // 身份认证 手机认证
    ImageView vid, vphone;
    /**
     * Holds the compressed avatar path from the crop result until the upload callback runs. Both
     * upload callbacks set it back to null.
     */
    String picturePath;
    // 推广
    ImageView tg, tgNone;
    TextView percent;
    LinearLayout fun_version;
    ImageView progress, phone_new;
    RelativeLayout progress_layout;
    ViewGroup.LayoutParams para;
    /**
     * Raw completeness score from StringUtil.percent. onResume scales it for display.
     */
    int per;
    PropertiesUtil props;

    Random random = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aus_new_me);
        initView();
        initData();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The remote face is loaded on every resume, so an avatar set in another screen shows up
        // when the user returns to this tab.
        ImageUtil.setViewImage(face, F.user.getFace(), R.drawable.default_avatar);
        // getUserPhotos returns an ArrayList, so the list can go into the Intent below as a
        // Serializable extra.
        ArrayList<UserPhotoDo> data = new UserPhotoDao(this).getUserPhotos(F.user.getUid());
        // With no stored photos the gallery is hidden and the "no photo" hint shown instead. A
        // null list is treated like an empty one.
        if (data == null || data.size() == 0) {
            mGallery.setVisibility(View.GONE);
            nophoto.setVisibility(View.VISIBLE);
        } else {
            mGallery.setAdapter(adapter);
            adapter = new PersonInfoGalleryAdpter(this, data);
            mGallery.setAdapter(adapter);
            mGallery.setOnItemClickListener(new GalleryFlow.IOnItemClickListener() {

                @Override
                public void onItemClick(int position) {
                    // The bound check keeps a click past the list's end from starting
                    // PhotoFlowActivity with an invalid index.
                    if (position < data.size()) {
                        Intent intent = new Intent(mContext, PhotoFlowActivity.class);
                        // PhotoFlowActivity gets the whole list under "KD" and the tapped index
                        // under "KP".
                        intent.putExtra("KD", data);
                        intent.putExtra("KP", position);
                        mContext.startActivity(intent);
                    }
                }
            });
            adapter.notifyDataSetChanged();
            mGallery.setVisibility(View.VISIBLE);
            nophoto.setVisibility(View.GONE);
        }
        name.setText(F.user.getNick());
        tip.setText(AusUtil.getAgeHeightMarryEdu(F.user));
        // Cached VIP and coin values are drawn at once. The background fetch below may then
        // refresh them.
        refreshVipInfo(F.user.getVip(), F.user.getCoin());
        // The handler is bound to the current looper, which is the UI thread during onResume, so
        // its messages are handled on that thread.
        ThreadUtil.execute(new VipInfoRunnable(new VipInfoHandler(Looper.myLooper(), this)));

        per = StringUtil.percent(this);// 获取用户资料完整度百分比

        // Example: per = 20 gives 20 × 2.703 = 54.06, which rounds to 54%.
        percent.setText("资料完善度：" + Math.round(per * 2.703) + "%");

        // At per = 36 the formula gives 97.308, which rounds to 97. This branch shows 100% for
        // that score instead.
        if (per == 36) {
            percent.setText("资料完善度：100%");
        }

    }

    /**
     * Each of the four badges is shown or hidden on its own test, so a user can carry several
     * badges at once. A null vip is passed straight to VipUtil.
     */
    public void refreshVipInfo(Integer vip, Integer coin) {
        if (VipUtil.isVipUser(vip)) {
            vip1.setVisibility(View.VISIBLE);
        } else {
            vip1.setVisibility(View.GONE);
        }
        if (VipUtil.isMonthUser(vip)) {
            vip2.setVisibility(View.VISIBLE);
        } else {
            vip2.setVisibility(View.GONE);
        }
        if (VipUtil.isCoinUser(vip)) {
            vip3.setVisibility(View.VISIBLE);
        } else {
            vip3.setVisibility(View.GONE);
        }
        if (VipUtil.isSvipUser(vip)) {
            vip4.setVisibility(View.VISIBLE);
        } else {
            vip4.setVisibility(View.GONE);
        }

        // The wealth line is always rewritten from coin, even when coin is null or zero.
        wealth.setText(AusUtil.getWealthTip(coin));
        if (NumericUtil.isNullOr0(coin)) {
            VipUtil.isMonthUser(vip);
        }
        if (F.user.getVId() != null) {
            F.user.getVId().booleanValue();
        }
        if (F.user.getVPhone() != null) {
            F.user.getVPhone().booleanValue();
        }
        if (VipUtil.isSvipUser(vip)) {
            // The preference keys have the uid appended, so each account on the device keeps its
            // own SVIP end time and flags.
            long endTime = PropertiesUtil.getInstance().getLong(PropertiesUtil.SpKey.EndTime + F.user.getUid().toString(), 0L);
            // IsUsed is set only for an SVIP user who has a stored end time above 0 and whose
            // HasSvip flag is false or missing.
            if (endTime > 0 && PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.HasSvip + F.user.getUid().toString(), false) == false) {
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.IsUsed + F.user.getUid().toString(), true);
            }
        }
    }

    /**
     * Only the menu rows found here get click listeners. Rows fun1, fun2, fun5 and fun7 are never
     * looked up, and fun0 is wired directly without a field.
     */
    private void initView() {
        title = findViewById(R.id.title_name);
        back = findViewById(R.id.back);
        face = findViewById(R.id.face);
        name = findViewById(R.id.name);
        vip1 = findViewById(R.id.vip1);
        vip2 = findViewById(R.id.vip2);
        vip3 = findViewById(R.id.vip3);
        vip4 = findViewById(R.id.vip4);
        vid = findViewById(R.id.vid);
        vphone = findViewById(R.id.vphone);
        mGallery = findViewById(R.id.gallery);
        tip = findViewById(R.id.tip);
        wealth = findViewById(R.id.wealth);
        tg = findViewById(R.id.tg);
        phone_new = findViewById(R.id.phone_new);

        title.setText("我");
        back.setVisibility(View.GONE);
        face.setOnClickListener(this);
        addphoto = findViewById(R.id.addphoto);
        fun3 = findViewById(R.id.fun3);
        fun4 = findViewById(R.id.fun4);
        fun6 = findViewById(R.id.fun6);
        fun8 = findViewById(R.id.fun8);
        fun9 = findViewById(R.id.fun9);
        fun10 = findViewById(R.id.fun10);
        fun11 = findViewById(R.id.fun11);
        fun12 = findViewById(R.id.fun12);
        fun_game = findViewById(R.id.fun_game);


        findViewById(R.id.fun0).setOnClickListener(this);
        fun3.setOnClickListener(this);
        fun4.setOnClickListener(this);
        fun6.setOnClickListener(this);
        fun8.setOnClickListener(this);
        fun9.setOnClickListener(this);
        fun10.setOnClickListener(this);
        fun11.setOnClickListener(this);
        fun12.setOnClickListener(this);
        fun_game.setOnClickListener(this);
        addphoto.setOnClickListener(this);
        percent = findViewById(R.id.percent);
        nophoto = findViewById(R.id.nophoto);
    }

    private void initData() {
        props = PropertiesUtil.getInstance();
        // Created in onCreate on the UI thread, so runnables posted to it run on that thread.
        handler = new Handler();
    }

    @Override
    public void receiveMessage(Object data) {

    }

    /**
     * Posting through handler lets code off the UI thread hide the phone badge, because the change
     * itself runs on the UI thread.
     */
    public void hiddenPhoneNew() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                phone_new.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The dialog's ok button opens the camera and its cancel button opens the gallery.
            // Each starts its own request code and closes the dialog.
            case R.id.face:
                // A fresh temp file is made on each avatar tap. Crop writes its result to
                // photoUri, which points at this file. Request 12 then reads tempFile, so tempFile must be set
                // before any of these results arrive.
                tempFile = NewImageUtil.getCaptureTempFile();
                photoUri = Uri.fromFile(tempFile);
                cameraUri = Uri.fromFile(tempFile);
                showConfirmDialog(null, "上传头像", "拍照", "相册", true, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.ok:
                                Intent goCam = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera writes to temp.jpg in F.USER_PIC_LOCAL, not to tempFile.
                                // Request 11 reads that same path back and crops it into tempFile.
                                goCam.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(F.USER_PIC_LOCAL, "temp.jpg")));
                                startActivityForResult(goCam, 11);
                                dismissDialog();
                                break;
                            case R.id.cancle:
                                Intent goPic = new Intent(Intent.ACTION_PICK, null);
                                goPic.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                // Request 10 receives the picked image's content Uri in the result
                                // data.
                                startActivityForResult(goPic, 10);
                                dismissDialog();
                                break;
                        }
                    }
                });
                break;
            case R.id.tgNone:
                Intent toBuyCoin = new Intent(this, BuyCoinActivity.class);
                startActivity(toBuyCoin);
                break;
            case R.id.fun0:
                Intent intent1 = new Intent(this, PersonalEditActivity.class);
                startActivity(intent1);
                break;
            case R.id.addphoto:
                Intent intentaddphoto = new Intent(this, PersonalPhotoActivity.class);
                startActivity(intentaddphoto);
                break;
            // 我的想找
            case R.id.fun3:
                Intent intent3 = new Intent(this, PersonalWantActivity.class);
                startActivity(intent3);
                break;
            // Any non-null phone counts as verified, whatever its content.
            case R.id.fun12:
                if (F.user.getPhone() != null) {
                    Toast.makeText(this, "您的手机已通过验证", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent12 = new Intent(this, MobileVerifyActivity.class);
                    startActivity(intent12);
                }
                break;
            case R.id.fun11:
                // Only a TRUE VId counts as verified.
                if (Boolean.TRUE.equals(F.user.getVId())) {
                    Toast.makeText(this, "您的身份已通过验证", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent11 = new Intent(this, PostIdcardActivity.class);
                    startActivity(intent11);
                }
                break;
            // VIP充值
            case R.id.fun6:
                Intent intent6 = new Intent(this, BuyVipActivity.class);
                startActivity(intent6);
                break;
            case R.id.fun8:
                Intent toSvipVip = new Intent(this, BuySvipActivity.class);
                startActivity(toSvipVip);
                break;
            case R.id.fun4:
                Intent intent4 = new Intent(this, BuyMonthActivity.class);
                startActivity(intent4);
                break;
            // 游戏推荐
            case R.id.fun_game:
                Intent intent_download = new Intent(this, WebViewActivity.class);
                intent_download.putExtra("title", "游戏推荐");
                intent_download.putExtra("url", "http://aus.example/res/web/aus_wap?uid=" + F.user.getUid() + "&state=2");
                startActivity(intent_download);
                break;
            // 举报
            case R.id.fun9:
                Intent intent9 = new Intent(this, ReportActivity.class);
                startActivity(intent9);
                break;
            // Nothing is cleared until the user confirms.
            case R.id.fun10:
                showConfirmDialog(null, "请确保已记住账号密码\n再继续此操作", "确认注销", null, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                        // Users, photos, wants, chats, the recommend cache and the saved search
                        // option are all cleared, so the next login starts without this account's
                        // local data.
                        new UserDao(Tab4MeActivity.this).clear();
                        new UserPhotoDao(Tab4MeActivity.this).clear();
                        new UserWantDao(Tab4MeActivity.this).clear();
                        new ChatDao(Tab4MeActivity.this).clear();
                        new RecommendDao(Tab4MeActivity.this).clearRecommendCache();
                        PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.searchOption);
                        // F.user is nulled before LoginActivity starts and before clearAll. The
                        // socket is stopped last.
                        F.user = null;
                        Intent intent = new Intent(Tab4MeActivity.this, LoginActivity.class);
                        startActivity(intent);
                        clearAll();
                        SocketManager.getInstance().stop();
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // resultCode is not checked here, only whether result data came back. A cancelled pick
            // with no data shows the "image not found" toast.
            case 10:
                if (data != null) {// 从图库中取出图片
                    Intent intent = NewImageUtil.getCropIntent(data.getData(), photoUri, true, 1, 1, 250, 250);
                    startActivityForResult(intent, 12);
                } else {
                    Toast.makeText(this, "找不到图片，请重试", Toast.LENGTH_SHORT).show();
                }
                break;
            // The camera result is cropped with the same arguments as the gallery path, so both
            // sources produce the same output in tempFile.
            case 11:
                if (resultCode != RESULT_OK) break;
                // This is the same file the camera was told to write in onClick.
                File temp = new File(F.USER_PIC_LOCAL + "/temp.jpg");
                Intent takepic = NewImageUtil.getCropIntent(Uri.fromFile(temp), photoUri, true, 1, 1, 250, 250);
                startActivityForResult(takepic, 12);
                break;
            // resultCode is not checked for the crop. Whether tempFile exists decides if an upload
            // happens.
            case 12:
                // Only a crop that actually wrote tempFile is processed. If tempFile was never set or no file
                // exists, the result is ignored.
                if (tempFile != null && tempFile.exists()) {
                    picturePath = tempFile.getAbsolutePath();
                    // The bounds grow with screen density. For a density of 3 both are 390.
                    Bitmap bitmap = NewImageUtil.zipImage(picturePath, 130 * ScreenUtil.getScreenDensity(this), 130 * ScreenUtil.getScreenDensity(this), 20);
                    if (bitmap != null) {
                        // The compressed bitmap overwrites the cropped file, so the path given to
                        // the upload holds the smaller image.
                        NewImageUtil.saveJPEG(bitmap, picturePath);
                        face.setImageBitmap(bitmap);
                        showLoadingDialog("照片上传中...");
                        UserDo user = new UserDo();
                        user.setUid(F.user.getUid());
                        user.setFaceLocal(picturePath);
                        // The UserDo carries only the uid and the local file path. The runnable
                        // does the upload off the UI thread, and the handler delivers its outcome
                        // on this looper.
                        ThreadUtil.execute(new UpdateFaceRunnable(user, new UpdateFaceHandler(Looper.myLooper(), this)));
                    }
                }
                break;
        }

    }

    /**
     * picturePath must still be set at this point: the avatar is reloaded from it and stored in
     * F.user before it is cleared.
     */
    public void updateFaceSuccess() {
        dismissLoadingDialog();
        showToast("上传成功！审核中");
        face.setImageBitmap(ImageUtil.getBitmap(picturePath));
        F.user.setFaceLocal(picturePath);
        picturePath = null;
    }

    public void updateFaceFail() {
        dismissLoadingDialog();
        showToast("上传失败");
        picturePath = null;
        // Falls back to the last local face file if there is one, otherwise to the remote face,
        // and uses the default avatar when neither loads.
        if (StringUtil.isNotBlank(F.user.getFaceLocal())) {
            ImageUtil.setLocalImage(face, F.user.getFaceLocal(), R.drawable.default_avatar);
        } else {
            ImageUtil.setViewImage(face, F.user.getFace(), R.drawable.default_avatar);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("MainActivity", "keydown:" + keyCode);
        boolean flag = true;
        switch (keyCode) {
            // Returning true consumes the back key, so the activity never finishes on its own. The
            // process ends only when the user confirms, after the socket is stopped.
            case KeyEvent.KEYCODE_BACK:
                Log.d("MainActivity", "按下返回键");
                showConfirmDialog(null, getString(R.string.exit_app), null, null, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SocketManager.getInstance().stop();
                        System.exit(0);
                    }
                });
                break;
            default:
                // Returning false reports every other key as unhandled. super.onKeyDown is not
                // called for any key.
                flag = false;
                break;
        }
        return flag;
    }

    /**
     * The result does not use the random field. Hours, minutes and seconds are each counted past
     * their limit, giving about one minute past the next midnight. Example: at 10:15:20 it adds 13
     * h + 45 min + 40 s, which lands at 00:01:00 plus the current milliseconds.
     */
    public long getRandomTime() {
        long curTime = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();

        long t1 = 23 - c.get(Calendar.HOUR_OF_DAY);
        t1 *= 60 * 60 * 1000;

        long t2 = 60 - c.get(Calendar.MINUTE);
        t2 *= 60 * 1000;

        long t3 = 60 - c.get(Calendar.SECOND);
        t3 *= 1000;

        return curTime + t1 + t2 + t3;
    }

}
