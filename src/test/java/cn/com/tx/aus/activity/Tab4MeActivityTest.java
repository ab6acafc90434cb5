/*
 * Robolectric tests of the login screen and the profile tab, which talk over HTTP and a socket to
 * an AusServer bound to loopback. setUp starts the server and points the aus.server and
 * aus.socket.port properties at it. Helpers launch screens, click views and poll with await until
 * background work has posted back to the main looper. Each test then checks what the screen shows,
 * which activity starts next, or what reached the server.
 */
package cn.com.tx.aus.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.*;
import android.content.*;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import cn.com.tx.aus.*;
import cn.com.tx.aus.dao.ChatDao;
import cn.com.tx.aus.dao.domain.*;
import cn.com.tx.aus.socket.SocketManager;
import cn.com.tx.aus.stub.AusServer;

import com.google.gson.Gson;

import java.nio.file.*;
import java.time.*;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Tab4MeActivityTest {
  /**
   * Static, so a server is created only while this field is still null.
   */
  static AusServer server;

  @Before
  public void setUp() throws Exception {
    if (server == null) {
      server = new AusServer();
      // F reads these properties into static final fields when it is first loaded, so they only
      // take effect if they are set before that.
      System.setProperty("aus.server", "http://127.0.0.1:" + server.http.getAddress().getPort());
      System.setProperty("aus.socket.port", "" + server.socket.getLocalPort());
    }
    // Closes any connection left over from a previous test before the next login.
    SocketManager.getInstance().stop();
  }

  /**
   * Polls up to 100 times, 50 ms apart (about 5 s), running queued main-looper tasks each round so
   * runOnUiThread and handler posts execute; it fails if done is still false.
   */
  static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(done.getAsBoolean());
  }

  /**
   * Returns the most recent dialog, so callers can reach the buttons of a dialog the click opened.
   */
  static Dialog click(Activity activity, int id) {
    activity.findViewById(id).performClick();
    return ShadowDialog.getLatestDialog();
  }

  /**
   * Takes the next started intent and asserts that it targets screen.
   */
  static Intent next(Activity activity, Class<?> screen) {
    var intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    return intent;
  }

  /**
   * setup drives the activity through creation to the resumed, visible state.
   */
  static <T extends Activity> T start(Class<T> screen, Intent intent) {
    return Robolectric.buildActivity(screen, intent).setup().get();
  }

  static LoginActivity launch(String account, String password) {
    var login = start(LoginActivity.class, RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("cn.com.tx.aus"));
    // When a saved user makes LoginActivity finish in onCreate, the form is left alone.
    if (!login.isFinishing()) {
      login.account.setText(account);
      login.password.setText(password);
      click(login, R.id.login);
    }
    return login;
  }

  /**
   * Logs in, waits for LoginActivity to finish after the round trip, then starts the profile tab
   * from the intent it issued.
   */
  static Tab4MeActivity me(String account, String password) throws InterruptedException {
    var login = launch(account, password);
    await(login::isFinishing);
    return start(Tab4MeActivity.class, next(login, Tab4MeActivity.class));
  }

  /**
   * Encodes each view as "0" if not visible, a TextView's text plus a space, or "1" for any other
   * visible view; e.g. hidden, "小雪", a visible image gives "0小雪 1".
   */
  static String shown(Activity activity, int... ids) {
    String shown = "";
    for (int id : ids) {
      View view = activity.findViewById(id);
      shown += view.getVisibility() != View.VISIBLE ? "0" : view instanceof TextView ? ((TextView) view).getText() + " " : "1";
    }
    return shown;
  }

  @Test
  public void loginShowsMeScreenAndVip() throws Exception {
    // AusServer's login answer leaves out vip and coin, so the await also covers the later VIP
    // refresh.
    var me = me("1001", "xue123");
    await(() -> shown(me, R.id.name, R.id.tip, R.id.wealth, R.id.percent, R.id.vip1, R.id.vip2, R.id.vip3, R.id.vip4, R.id.gallery, R.id.nophoto)
        .equals("小雪 25岁 165cm 未婚 本科 金币：120 资料完善度：100% 100110"));
    var preferences = me.getSharedPreferences("aus", Context.MODE_PRIVATE);
    // Seeds the uid-suffixed keys and checks that refreshVipInfo(8, 0) leaves IsUsed1001 absent
    // when HasSvip is true and present when it is false.
    for (boolean hasSvip : new boolean[] {true, false}) {
      preferences.edit().putLong("EndTime1001", 1).putBoolean("HasSvip1001", hasSvip).commit();
      me.refreshVipInfo(8, 0);
      assertEquals(!hasSvip, preferences.contains("IsUsed1001"));
    }
    // With the connection closed and F.user cleared, a new launch still goes straight to the
    // profile tab, because the user row saved in the database remains.
    SocketManager.getInstance().stop();
    F.user = null;
    next(launch(null, null), Tab4MeActivity.class);
  }

  @Test
  public void loginRefusalsAndNoPhotos() throws Exception {
    // An empty password is refused before any request, so the toast is there without waiting.
    launch("1001", "");
    assertEquals("请输入账号和密码", getTextOfLatestToast());
    // A wrong password gets a 403, HttpUtil returns null, and the screen stays open.
    var login = launch("1001", "wrong");
    await(() -> "账号或密码错误".equals(getTextOfLatestToast()));
    assertFalse(login.isFinishing());
    // For user 1002 the test expects vip1 and the gallery hidden and the no-photo text shown.
    assertEquals("资料完善度：11% 00还没有照片 ", shown(me("1002", "ming456"), R.id.percent, R.id.vip1, R.id.gallery, R.id.nophoto));
  }

  @Test
  public void changeAvatar() throws Exception {
    var me = me("1001", "xue123");
    var shadow = shadowOf(me);
    // Each round takes the gallery route through the dialog's cancel button, returns a picked
    // image, fills the crop output with a sample JPEG and returns the crop. The first round
    // expects the success toast and the server to hold the local face bytes.
    for (String toast : new String[] {"上传成功！审核中", "上传失败"}) {
      click(me, R.id.face).findViewById(R.id.cancle).performClick();
      shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
      var crop = shadow.getNextStartedActivity();
      Files.copy(Path.of("stubs/pic/face.jpg"), Path.of(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
      shadow.receiveResult(crop, Activity.RESULT_OK, null);
      var loading = ShadowDialog.getLatestDialog();
      await(() -> toast.equals(getTextOfLatestToast()) && !loading.isShowing());
      assertArrayEquals(Files.readAllBytes(Path.of(F.user.getFaceLocal())), server.faces.get("1001"));
      // Uid 9999 is expected to be refused, so the second round checks the failure toast.
      F.user.setUid(9999);
    }
    // Cancelling the picker must give the image-not-found toast.
    click(me, R.id.face).findViewById(R.id.cancle).performClick();
    shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
    assertEquals("找不到图片，请重试", getTextOfLatestToast());
    // Camera route: a cancelled capture starts nothing, while a successful one starts a crop whose
    // input is the capture's output URI.
    click(me, R.id.face).findViewById(R.id.ok).performClick();
    var camera = shadow.getNextStartedActivity();
    shadow.receiveResult(camera, Activity.RESULT_CANCELED, null);
    assertNull(shadow.getNextStartedActivity());
    shadow.receiveResult(camera, Activity.RESULT_OK, null);
    assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), shadow.getNextStartedActivity().getData());
  }

  @Test
  public void galleryOpensPhotoViewer() throws Exception {
    // Clicking item 1 must open PhotoFlowActivity with the second photo preselected.
    var me = me("1001", "xue123");
    ((Gallery) me.findViewById(R.id.gallery)).performItemClick(null, 1, 1);
    // The GalleryFlow is the content frame's only child, because PhotoFlowActivity sets it as the
    // content view.
    ViewGroup flow = start(PhotoFlowActivity.class, next(me, PhotoFlowActivity.class)).findViewById(android.R.id.content);
    assertEquals("/pic/p2.png", ((UserPhotoDo) ((Gallery) flow.getChildAt(0)).getSelectedItem()).getPic());
  }

  @Test
  public void menuAndVerification() throws Exception {
    // For user 1001 both verification buttons only toast; after F.user is replaced by a bare,
    // unverified user, every listed button, those two included, must open its own screen in this
    // order.
    var me = me("1001", "xue123");
    click(me, R.id.fun12);
    assertEquals("您的手机已通过验证", getTextOfLatestToast());
    click(me, R.id.fun11);
    assertEquals("您的身份已通过验证", getTextOfLatestToast());
    F.user = new Gson().fromJson("{uid: 1001, vId: false}", UserDo.class);
    String opened = "";
    Intent intent = null;
    for (int id : new int[] {R.id.fun0, R.id.addphoto, R.id.fun3, R.id.fun4, R.id.fun6, R.id.fun8, R.id.fun9, R.id.fun12, R.id.fun11, R.id.fun_game}) {
      click(me, id);
      intent = shadowOf(me).getNextStartedActivity();
      // Keeps the simple class name minus "Activity", e.g. cn.com.tx.aus.activity.BuyVipActivity
      // becomes BuyVip.
      opened += intent.getComponent().getClassName().replaceAll(".*\\.|Activity", "") + " ";
    }
    assertEquals("PersonalEdit PersonalPhoto PersonalWant BuyMonth BuyVip BuySvip Report MobileVerify PostIdcard WebView ", opened);
    // The last intent, from fun_game, is opened to check its title and URL.
    var web = start(WebViewActivity.class, intent);
    assertEquals("游戏推荐", web.getTitle());
    WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals("http://aus.example/res/web/aus_wap?uid=1001&state=2", shadowOf(webView).getLastLoadedUrl());
  }

  @Test
  public void logout() throws Exception {
    // Seeds a row in each table and a searchOption key, confirms logout through the dialog's OK,
    // then expects empty tables, the key removed, F.user null, LoginActivity started and this
    // screen finishing.
    var me = me("1001", "xue123");
    // Waits until the long connection has registered uid 1001.
    await(() -> server.online.contains("1001"));
    var db = new ChatDao(me).getWritableDatabase();
    String[] tables = {"user", "user_photo", "user_want", "chat", "recommend"};
    for (String table : tables) {
      db.execSQL("INSERT INTO " + table + " VALUES (1, '{}')");
    }
    var preferences = me.getSharedPreferences("aus", Context.MODE_PRIVATE);
    preferences.edit().putString("searchOption", "all").commit();
    click(me, R.id.fun10).findViewById(R.id.ok).performClick();
    for (String table : tables) {
      assertEquals(0, DatabaseUtils.queryNumEntries(db, table));
    }
    assertFalse(preferences.contains("searchOption"));
    assertNull(F.user);
    next(me, LoginActivity.class);
    assertTrue(me.isFinishing());
    // The server drops the uid once it sees the socket closed.
    await(server.online::isEmpty);
  }

  @Test
  public void backKeyAndPublicCalls() throws Exception {
    // Back is consumed and shows the exit dialog, while the menu key is not consumed.
    var me = me("1001", "xue123");
    assertTrue(me.onKeyDown(KeyEvent.KEYCODE_BACK, null));
    assertEquals(me.getString(R.string.exit_app), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
    assertFalse(me.onKeyDown(KeyEvent.KEYCODE_MENU, null));
    // hiddenPhoneNew runs on a plain thread; await keeps idling the main looper until phone_new is
    // hidden.
    new Thread(me::hiddenPhoneNew).start();
    await(() -> shown(me, R.id.phone_new).equals("0"));
    // getRandomTime must fall at 00:01 after the next midnight in the default zone, compared to
    // the whole second.
    assertEquals(LocalDate.now().plusDays(1).atTime(0, 1), LocalDateTime.ofInstant(Instant.ofEpochMilli(me.getRandomTime()), ZoneId.systemDefault()).withNano(0));
  }
}
