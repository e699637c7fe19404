package com.mivonor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.config.AdConfig;
import app.settings2.SettingsBridge;
import app.device.LogUtils;
import app.device.MainThreadUtils;
import app.device.PermissionHelper;
import app.device.PayloadEncoder;
import app.toast.DensityUtil;
import app.sdk.facade.AdEvent;
import app.sdk.facade.EventArgs;
import app.sdk.facade.GameSdkFacade;
import app.sdk.facade.LifecycleDelegate;
import app.ui.dialog.reflect.ActivityLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the LifecycleOwner by handing out the delegate's Lifecycle rather than keeping one of
 * its own. IStart is implemented only through the interface declaration, since the class declares
 * no extra members for it.
 */
public class UnityBridgeActivity extends UnityPlayerActivity implements LifecycleOwner,
        IStart {
  /**
   * Built at field initialisation with this activity, so it exists before onCreate. It backs
   * getLifecycle(), and init() relies on that when it registers gameManager as an observer.
   */
  public LifecycleDelegate gameLifecycle = new LifecycleDelegate(this);
  /**
   * Assigned only in init(). onPause, onResume, onKeyDown, onKeyUp and isExistModule dereference
   * this field directly, so they depend on onCreate having run init() first.
   */
  public GameSdkFacade gameManager;
  /**
   * The tag passed to LogUtils and Log for the hidden tap strip, auth, permission and payment
   * logs. Its text comes from StringDecoder.
   */
  private String TAG = StringDecoder.decode(new byte[]{}, 243);
  /**
   * Start time, in milliseconds, of the current tap series on the strip added by test(). It is
   * reset to 0 in onCreate and after a series fires, so the next tap always opens a new series.
   */
  private long clickStartTime;
  /**
   * Number of taps counted in the current series. Every strip that test() adds shares this
   * counter, so taps on any of them add to the same series.
   */
  private int clickCount;
  /**
   * Filled only by PayResultCallUnity in its first result branch, one payId per call, so the same
   * id can appear more than once. ClearPayList removes entries and GetPayList copies them out. The
   * list lives in memory only and starts empty again with each new activity instance.
   */
  public ArrayList<Integer> payList = new ArrayList<>();
  /**
   * Each entry is tradeId, a StringDecoder separator and payId, added in step with payList.
   * ClearTradeIdList finds entries by substring.
   */
  public ArrayList<String> tradeList = new ArrayList<>();
  /**
   * Same as tradeList, but each entry also carries the payment message after a second separator.
   * GetLostTradeInfoList returns a copy.
   */
  public ArrayList<String> tradeInfoList = new ArrayList<>();

  /**
   * Three branches are tested in order and only the first whose StringDecoder substring occurs in
   * the event runs, even if the event also contains a later one. A null or empty event matches
   * none, so nothing is sent.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void event(String event) {
    String position;
    if (!TextUtils.isEmpty(event) &&
            event.contains(StringDecoder.decode(new byte[]{}, 79))) {
      // String.split treats the decoded separator as a regular expression, and index 1 is the text
      // between its first and second matches. For example, "a:b:c" split on ":" gives "b". With no
      // separator present the array has one element, and [1] throws ArrayIndexOutOfBoundsException
      // inside the subscriber.
      position = event.split(StringDecoder2.decode(new byte[]{}, 45))[1];
      UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 226),
              StringDecoder2.decode(new byte[]{}, 39), position);
    } else if (!TextUtils.isEmpty(event) &&
            event.contains(StringDecoder2.decode(new byte[]{}, 63))) {
      position = event.split(StringDecoder2.decode(new byte[]{}, 252))[1];
      // The second and third branches prefix the extracted segment with a StringDecoder string
      // before sending, whereas the first branch sends the segment bare.
      UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 11),
              StringDecoder.decode(new byte[]{}, 3),
              StringDecoder2.decode(new byte[]{}, 12) + position);
    } else if (!TextUtils.isEmpty(event) &&
            event.contains(StringDecoder.decode(new byte[]{}, 151))) {
      position = event.split(StringDecoder.decode(new byte[]{}, 184))[1];
      UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 255),
              StringDecoder.decode(new byte[]{}, 255),
              StringDecoder2.decode(new byte[]{}, 207) + position);
    }
  }

  /**
   * Dispatches on the integer code carried by EventArgs. Within this class, login posts 0,
   * getUserInfo posts 1, loginAndGetUserInfo posts 2 and openWxCustomer posts 22. Each case casts
   * args by position, so a poster must use the same order and boxed types: a mismatch throws
   * ClassCastException, and a null Boolean or Integer throws NullPointerException when unboxed.
   * Codes with no case, such as 10, 19 or anything above 27, fall into default and are dropped.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void event(EventArgs eventArgs) {
    if (eventArgs != null) {
      Object[] param = eventArgs.getArgs();
      int code = eventArgs.getCode();
      switch (code) {
        case 0:
          // Casting an Object to the primitive boolean unboxes a Boolean. The poster must
          // therefore box the value, which autoboxing does in new EventArgs(0, status).
          boolean result = (boolean) param[0];
          loginResultCallUnity(result);
          break;
        case 4:
          String codes = (String) param[0];
          int adState = (int) param[1];
          requestGameParamCallUnity(codes, adState);
          break;
        // Codes 1 and 2 share one handler because both callbacks post (status, msg) in the same
        // order. Unity cannot tell which call produced the result.
        case 1:
        case 2:
          boolean success = (boolean) param[0];
          String data = (String) param[1];
          getUserInfoResultCallUnity(success, data);
          break;
        case 3:
          boolean res = (boolean) param[0];
          requestPushInfoCallUnity(res);
          break;
        case 5:
          // The Integer casts are auto-unboxed into the int parameters of
          // requestCashInfoCallUnity. A null element here throws NullPointerException.
          requestCashInfoCallUnity((Integer) param[0], (Integer) param[1], (String) param[2]);
          break;
        case 6:
          requestIntegralDataCallUnity((String) param[0], (String) param[1]);
          break;
        case 7:
          requestNetCashInfoCallUnity((Integer) param[0], (String) param[1], (String) param[2]);
          break;
        case 8:
          requestInviteInfoCallUnity((Integer) param[0], (String) param[1], (String) param[2]);
          break;
        case 9:
          // Code 9 carries no arguments; its handler sends Unity an empty message.
          requestGetSceneNameCallUnity();
          break;
        case 21:
          String msgad = (String) param[0];
          msgAdResultCall(msgad);
          break;
        case 22:
          String resultCode = (String) param[0];
          String hint = (String) param[1];
          openWxCustomerResultCallUnity(resultCode, hint);
          break;
        case 23:
          reportUserDataCallUnity((String) param[0], (Integer) param[1], (String) param[2]);
          break;
        case 11:
          // Four positional arguments: the result string, payId, message and tradeId.
          // PayResultCallUnity uses these to decide whether the payment is recorded in the lists.
          PayResultCallUnity((String) param[0], (Integer) param[1], (String) param[2], (String) param[3]);
          break;
        case 12:
          int redPacketNum = (Integer) param[0];
          String jsonString = (String) param[1];
          String redTips = (String) param[2];
          requestHbGroupInfoCallUnity(redPacketNum, jsonString, redTips);
          break;
        case 13:
          String result1 = (String) param[0];
          String msg1 = (String) param[1];
          requestQuestionCallUnity(result1, msg1);
          break;
        case 14:
          String status = (String) param[0];
          String body = (String) param[1];
          String host = (String) param[2];
          requestCDKeyCallUnity(status, body, host);
          break;
        case 15:
          int state = (Integer) param[0];
          String score = (String) param[1];
          String tips = (String) param[2];
          requestPvpInfoCallUnity(state, score, tips);
          break;
        case 16:
          String result3 = (String) param[0];
          String msg3 = (String) param[1];
          requestSurveyCallUnity(result3, msg3);
          break;
        case 17:
          String url = (String) param[0];
          requestApkUpdateCallUnity(url);
          break;
        case 18:
          // Code 18, like code 9, ignores any args and only pings Unity.
          requestGetNodeInfoCallUnity();
          break;
        case 20:
          boolean aBoolean = (boolean) param[0];
          String adId = (String) param[1];
          onAdStart(aBoolean, adId);
          break;
        case 24:
          String info = (String) param[0];
          authCertifyCallUnity(info);
          break;
        case 25:
          String event = (String) param[0];
          String pkgName = (String) param[1];
          coolSplashCallUnity(event, pkgName);
          break;
        case 26:
          String orderId = (String) param[0];
          String errorMsg = (String) param[1];
          unshippedCallUnity(orderId, errorMsg);
          break;
        case 27:
          boolean death = (boolean) param[0];
          questionnaireUnity(death);
          break;
        default:
          break;
      }
    }
  }

  /**
   * Logs every AdEvent, but only event types 0 and 3 are forwarded to Unity; any other type ends
   * after the log line.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void adevent(AdEvent adEvent) {
    if (adEvent != null) {
      String adName = adEvent.getAdName();
      String openType = adEvent.getOpenType();
      int result = adEvent.getResult();
      LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 241),
              StringDecoder2.decode(new byte[]{}, 114) + adEvent.getEventType()
              + StringDecoder2.decode(new byte[]{}, 228) + adName);
      // Type 0 reports a click, forwarding only the ad name.
      if (adEvent.getEventType() == 0) {
        AdClickedCall(adName);
      } else if (adEvent.getEventType() == 3
              && !openType.equals(StringDecoder2.decode(new byte[]{}, 245))) {
        LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 107),
                StringDecoder2.decode(new byte[]{}, 34) + result);
        // Only result 0 counts as success; every other value, negative ones included, reports
        // failure. For example, result 2 becomes AdResultCall(false, adEvent).
        if (result == 0) {
          AdResultCall(true, adEvent);
        } else {
          AdResultCall(false, adEvent);
        }
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    try {
      // Orientation is requested before super.onCreate so the Unity player is set up in it from
      // the start. The int from AdConfig is used directly as the orientation constant, and any
      // exception leaves the default orientation in place.
      setRequestedOrientation(AdConfig.getInstance().getAdType());
    } catch (Exception e) {
    }
    // Tap-series state is zeroed here, before any strip exists, because test() first runs later in
    // onResume.
    clickStartTime = 0;
    clickCount = 0;
    super.onCreate(savedInstanceState);
    // Registration lasts until onDestroy. Until this line, none of the @Subscribe methods above
    // can receive events.
    EventBus.getDefault().register(this);
    // init() must come before gameLifecycle.onCreate and before any lifecycle callback that
    // touches gameManager, because it assigns that field and attaches it as a lifecycle observer.
    init();
    gameLifecycle.onCreate(savedInstanceState, this);
    try {
      // Calls hideUpdateWin only when AdConfig reports getShowAd() as true. A failure reading the
      // config is swallowed so that startup continues.
      if (AdConfig.getInstance().getShowAd()) {
        hideUpdateWin();
      }
    } catch (Exception e) {
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Key input is turned off while paused, with a second argument of 0. onKeyDown and onKeyUp
    // then return false until something re-enables it.
    gameManager.setKeyEnable(false, 0);
    gameLifecycle.onPause(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // On resume the flag is restored to the value the facade reports through isKey(), with 600 as
    // the second argument instead of the 0 used in onPause.
    gameManager.setKeyEnable(gameManager.isKey(), 600);
    gameLifecycle.onResume(this);

    // test() runs on every resume, not just the first. Each call adds another transparent strip,
    // and all strips share the same tap counter.
    test();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregistering after super.onDestroy means events posted from now on are no longer delivered
    // to this instance.
    EventBus.getDefault().unregister(this);
    gameLifecycle.onDestroy();
  }

  @Override
  public void onStart() {
    super.onStart();
    gameLifecycle.onStart();
  }

  @Override
  public Lifecycle getLifecycle() {
    // The activity has no Lifecycle of its own. Observers added through this method, gameManager
    // included, only see the states that the gameLifecycle calls in each callback drive.
    return gameLifecycle.getLifecycle();
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    gameLifecycle.onNewIntent(this, intent);
  }

  @Override
  public void onBackPressed() {
    // super.onBackPressed is not called, so the activity's default back handling, which finishes
    // the activity, happens only if the delegate does it.
    gameLifecycle.onBackPressed();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning false without calling super reports the key as unhandled, so the Unity player
    // never sees key presses while the flag is off.
    if (!gameManager.getKeyEnable()) {
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    if (!gameManager.getKeyEnable()) {
      return false;
    }
    return super.onKeyUp(keyCode, event);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    gameLifecycle.onWindowFocusChanged(hasFocus);
  }

  @Override
  public void onStop() {
    super.onStop();
    gameLifecycle.onStop();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String permissions[], int[] grantResults) {
    // Results for any other request code go straight to Unity with status 3, and the method
    // returns without calling super.
    if (requestCode != PermissionHelper.REQUEST_CODE) {
      requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
      return;
    }

    // For PermissionHelper's own code on versions before M, nothing is sent to Unity; only the
    // super call below runs.
    if (requestCode == PermissionHelper.REQUEST_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      boolean anyDenied = false;
      // The whole result array is scanned, and a single denial is enough. For example, [GRANTED,
      // DENIED] sets anyDenied. An empty array, as when the request is cancelled, leaves it false,
      // so status 0 is sent.
      for (int i = 0; i < permissions.length; i++) {
        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
          anyDenied = true;
        }
      }
      if (!anyDenied) {
        requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
      } else {//请求失败
        // Only permissions[0] is checked for a rationale, whichever entry was denied. A false
        // answer yields status 1 and a true answer yields status 2; status 0 means nothing was
        // denied.
        if (!shouldShowRequestPermissionRationale(permissions[0])) {
          // 用户拒绝并勾选不再询问
          requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
        } else {
          requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
        }
      }
    }
    // super is reached only for PermissionHelper's request code; the early return above skips it
    // for all other codes.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  public void init() {
    // Hands this activity to ActivityLauncher, whose invokeTarget is what showYXDebugDialog calls.
    ActivityLauncher.getInstance().setActivity(this);
    gameManager = GameSdkFacade.getInstance();
    gameManager.initContext(this);
    // getLifecycle() returns the delegate's Lifecycle, so gameManager receives the events that the
    // gameLifecycle calls in each activity callback produce.
    getLifecycle().addObserver(gameManager);
  }

  /**
   * 生命周期
   * 游戏开始
   */
  public void startLevel(final String levelId) {
    // The facade call is posted rather than run inline, so this method returns at once and the
    // level start happens later on the UI thread. The parameters are final so the Runnable can
    // capture them.
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().startLevel(levelId);
      }
    });
  }

  /**
   * 生命周期
   * 游戏成功
   */
  public void finishLevel(final String levelId, final String levelName) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().finishLevel(levelId, levelName);
      }
    });
  }

  /**
   * 生命周期
   * 游戏失败
   */
  public void failLevel(final String levelId, final String levelName) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().failLevel(levelId, levelName);
      }
    });
  }

  /**
   * 生命周期
   * 游戏页面开始
   */
  public void onPageStart(final String pageId) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().onPageStart(pageId);
      }
    });
  }

  /**
   * 生命周期
   * 游戏页面结束
   */
  public void onPageEnd(final String pageId) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().onPageEnd(pageId);
      }
    });
  }

  /**
   * Follows the same posted pattern as the level methods above. All five values are captured as
   * finals and passed to the facade in the same order.
   */
  public void sumbitRankData(final String rankType, final int rankId, final int val, final int cost, final int drop) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().sumbitRankData(rankType, rankId, val, cost, drop);
      }
    });
  }

  public void hideUpdateWin() {
    // Unlike the posted wrappers, this call runs on whichever thread calls it. onCreate calls it
    // on the main thread.
    GameSdkFacade.getInstance().hideUpdateWin();
  }

  /**
   * 打开积分墙
   */
  public void openIntegralActivity() {
    // Like the other wrappers without runOnUi, this forwards on the caller's thread and leaves any
    // thread switching to the facade.
    GameSdkFacade.getInstance().openIntegralActivity();
  }

  public void openNewIntegralActivity(String param) {
    GameSdkFacade.getInstance().openNewIntegralActivity(param);
  }

  public void openNewIntegralActivityV3(String param) {
    GameSdkFacade.getInstance().openNewIntegralActivityV3(param);
  }

  public boolean getKeyEnable() {
    // Reads the same flag that onKeyDown and onKeyUp consult, but through getInstance() rather
    // than the gameManager field.
    return GameSdkFacade.getInstance().getKeyEnable();
  }

  public void setKeyEnable(boolean enable) {
    // Passes 0L as the second argument, the same immediate form that onPause uses.
    GameSdkFacade.getInstance().setKeyEnable(enable, 0L);
  }

  /**
   * 调用更多游戏按钮
   */
  public void openMoreGame() {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().openMoreGame();
      }
    });
  }

  /**
   * 调用隐私政策按钮
   */
  public void openPrivacyPolicy() {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().openPrivacyPolicy();
      }
    });
  }

  /**
   * 调用用户协议按钮
   */
  public void openUserAgreement() {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().openUserAgreement();
      }
    });
  }

  /**
   * 调用用户协议按钮
   */
  public void openUserAgreementByWeb() {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().openUserAgreementByWeb();
      }
    });
  }

  public void openUserAgreementNoCompany() {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().openUserAgreementNoCompany();
      }
    });
  }

  public void applicationExit() {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        // Posted to the UI thread like the other screen-changing calls. Anything the facade does
        // to end the app happens after this method has returned.
        GameSdkFacade.getInstance().applicationExit();
      }
    });
  }

  /**
   * 调用退出按钮
   */
  public void openExitGame() {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().openExitGame();
      }
    });
  }

  public void openFeedback() {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().openFeedback();
      }
    });
  }

  public void openFeedback(final String param) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().openFeedback(param);
      }
    });
  }

  public void openRank() {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().openRank();
      }
    });
  }

  public void openMarket(final String pkgName) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().openMarket(pkgName);
      }
    });
  }

  public void openMarketPlus(final String pkgName, final String param) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().openMarketPlus(pkgName, param);
      }
    });
  }

  public void openMiniProgram(final String appId, final String path) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().openMiniProgram(appId, path);
      }
    });
  }

  public void openDialogWeb(final String url, final String title) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().openDialogWeb(url, title);
      }
    });
  }

  /**
   * 显示震动
   */
  public void shockPhone() {
    // Runs directly on the caller's thread. shockPhoneTime forwards its duration to the facade
    // unchanged.
    GameSdkFacade.getInstance().shockPhone();
  }

  /**
   * 显示定时震动
   */
  public void shockPhoneTime(long shockTime) {
    GameSdkFacade.getInstance().shockPhoneTime(shockTime);
  }

  /**
   * 设置场景名字
   */
  public void setSceneName(String sceneName) {
    GameSdkFacade.getInstance().setSceneName(sceneName);
  }

  /**
   * 显示toast
   */
  public void showToast(final String text) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().showToast(text);
      }
    });
  }

  /**
   * 获取网络状态
   */
  public int getNetState() {
    // Methods that return a value cannot be posted, so they run the facade call on the caller's
    // thread and return its result as is.
    return GameSdkFacade.getInstance().getNetState();
  }

  public String getWifiSSID() {
    return GameSdkFacade.getInstance().getWifiSSID();
  }

  public int getMusicVolume() {
    return GameSdkFacade.getInstance().getMusicVolume();
  }

  public int getCurBatteryLev() {
    return GameSdkFacade.getInstance().getCurBatteryLev();
  }

  public long getElapsedRealtime() {
    return GameSdkFacade.getInstance().getElapsedRealtime();
  }

  public String getUuid() {
    return GameSdkFacade.getInstance().getUuid();
  }

  public String getLaunchOption() {
    return GameSdkFacade.getInstance().getLaunchOption();
  }

  public String getLsn() {
    return GameSdkFacade.getInstance().getLsn();
  }

  public void checkOrderId(String json) {
    // Forwards the JSON text to the facade unchanged; any parsing is left to the facade.
    GameSdkFacade.getInstance().checkOrderId(json);
  }

  public boolean getConsumeOrderSwitch() {
    return GameSdkFacade.getInstance().getConsumeOrderSwitch();
  }

  public void getLostOrderData() {
    GameSdkFacade.getInstance().getLostOrderData();
  }

  public boolean redeemEnable() {
    return GameSdkFacade.getInstance().redeemEnable();
  }

  public void getProdouctData() {
    GameSdkFacade.getInstance().getProdouctData();
  }

  public void getOrderData(String json) {
    GameSdkFacade.getInstance().getOrderData(json);
  }

  public void getOrderDataV3(final String openId) {
    GameSdkFacade.getInstance().getOrderDataV3(openId);
  }

  public void getProdouctDataV3() {
    GameSdkFacade.getInstance().getProdouctDataV3();
  }

  public void getLostOrderDataV3() {
    GameSdkFacade.getInstance().getLostOrderDataV3();
  }

  public void setPayZfbFirst() {
    GameSdkFacade.getInstance().setPayZfbFirst();
  }

  public void setPayWxFirst() {
    GameSdkFacade.getInstance().setPayWxFirst();
  }

  public void useCDKey(String cdKey) {
    GameSdkFacade.getInstance().useCDKey(cdKey);
  }

  public boolean CDKeyIsSupport() {
    return GameSdkFacade.getInstance().CDKeyIsSupport();
  }

  public void requestGetNodeInfoCallUnity() {
    // Sent for EventArgs code 18, with an empty payload. Both the target object and method names
    // come from StringDecoder.
    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 0));
    UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 255), StringDecoder2.decode(new byte[]{}, 183),
            "");
  }

  public void requestGetSceneNameCallUnity() {
    // Sent for EventArgs code 9 with an empty payload, asking the game side for its scene name.
    // setSceneName is the facade entry that takes a name.
    UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 68), StringDecoder2.decode(new byte[]{}, 103),
            "");
  }

  public void setNodeInfo(String info) {
    GameSdkFacade.getInstance().setNodeInfo(info);
  }

  public String getAutoNodeInfo() {
    return GameSdkFacade.getInstance().getAutoNodeInfo();
  }

  /**
   * 分享
   */
  public void share(final HashMap<String, String> map) {
    // The map reference is captured by the Runnable, so the facade reads the map as it stands when
    // the post runs, not as it was at call time.
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().share(map);
      }
    });
  }

  /**
   * Each orderPay overload only posts to the facade overload with the same parameter shape. Which
   * one runs is decided by the argument types the caller uses.
   */
  public void orderPay(final HashMap<String, String> map) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().orderPay(map);
      }
    });
  }

  public void orderPay(final int payId, final HashMap<String, String> map) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().orderPay(payId, map);
      }
    });
  }

  public void orderPay(final String json_info) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().orderPay(json_info);
      }
    });
  }

  public void orderPay(final int productId) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().orderPay(productId);
      }
    });
  }

  public void orderPay(final int payId, final int price, final String extra, final String desc, final int amount,
                       final String appName, final String userName, final String userId) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().orderPay(payId, price, extra, desc, amount, appName, userName, userId);
      }
    });
  }

  public void orderPay(final int payId, final int price, final String extra, final String desc, final int amount,
                       final String appName, final String userName, final String userId, final String eventId) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().orderPay(payId, price, extra, desc, amount, appName, userName, userId, eventId);
      }
    });
  }

  public void orderPay(final int price, final int productId) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().orderPay(price, productId);
      }
    });
  }

  public void orderPay(final int price, final String extra) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().orderPay(price, extra);
      }
    });
  }

  public void orderPay(final int price, final int productId, final String msgId) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().orderPay(price, productId, msgId);
      }
    });
  }

  public void orderPay(final int price, final int productId, final int num, final String extra) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().orderPay(price, productId, num, extra);
      }
    });
  }

  public void orderPayWithType(final int price, final int payType, final int productId, final String extra) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().orderPayWithType(price, payType, productId, extra);
      }
    });
  }

  /**
   * 获取appName
   */
  public String getAppName() {
    return GameSdkFacade.getInstance().getAppName();
  }

  public String getAndroidId() {
    return GameSdkFacade.getInstance().getAndroidId();
  }

  public void getUserSysInfo(String idfv) {
    GameSdkFacade.getInstance().getUserSysInfo(idfv);
  }

  /**
   * 打开深度链接
   */
  public int openZfbDp() {
    // Reads an asset file named by a StringDecoder string through getAssetsFileData, then passes
    // its text to the same openDeepLink that the public overload uses. The int returned is the
    // facade's result.
    String deepLinkJson = getAssetsFileData(StringDecoder2.decode(new byte[]{}, 35));
    return GameSdkFacade.getInstance().openDeepLink(deepLinkJson);
  }

  /**
   * 打开深度链接
   */
  public int openDeepLink(String jsonStr) {
    return GameSdkFacade.getInstance().openDeepLink(jsonStr);
  }

  public void exposure(String adId, String msgId) {
    GameSdkFacade.getInstance().exposure(adId, msgId);
  }

  public void initGameConfig(int cmpVersion) {
    GameSdkFacade.getInstance().initGameConfig(cmpVersion);
  }

  public void requestPermissions(String msgId) {
    GameSdkFacade.getInstance().requestPermissions(msgId);
  }

  public void closeAd(final String adId) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().closeAd(adId);
      }
    });
  }

  /**
   * 打开广告
   */
  public void openAd(final String adId) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().openAd(adId);
      }
    });
  }

  public void openAd(final String adId, final int top, final int left, final int width, final int height) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().openAd(adId, top, left, width, height);
      }
    });
  }

  // 第三个参数不传给SDK
  public void openYsAd(final String adId, final int top, final int left, final int width, final int height) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        // This overload sends four values to openYsAd; the six-argument overload below sends all
        // six to openYsAdLimitSize instead.
        GameSdkFacade.getInstance().openYsAd(adId, top, width, height);
      }
    });
  }

  public void setGameSystemUrl(String type) {
    GameSdkFacade.getInstance().setGameSystemUrl(type);
  }

  public void openYsAd(final String adId, final int top, final int left, final int width, final int height, final int type) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        // The extra type argument switches to a different facade method that receives left as
        // well.
        GameSdkFacade.getInstance().openYsAdLimitSize(adId, top, left, width, height, type);
      }
    });
  }

  public String getXyxConfigString() {
    return GameSdkFacade.getInstance().getXyxConfigString();
  }

  public void requestXyxConfig(String ext) {
    GameSdkFacade.getInstance().requestXyxConfig(ext);
  }

  public void pullLaunchAppList(String parameter) {
    GameSdkFacade.getInstance().pullLaunchAppList(parameter);
  }

  public String getOaid() {
    return GameSdkFacade.getInstance().getOaid();
  }

  public void downloadApp(String pkgName) {
    GameSdkFacade.getInstance().downloadApp(pkgName);
  }

  public void kafkaReport(int code, String errorIds) {
    GameSdkFacade.getInstance().kafkaReport(code, errorIds);
  }

  public void updateOrderState(String orderId) {
    GameSdkFacade.getInstance().updateOrderState(orderId);
  }

  public void updateOrderStateV3(String orderId) {
    GameSdkFacade.getInstance().updateOrderStateV3(orderId);
  }

  /**
   * 显示支付失败弹窗
   */
  public void showPayFailDialog() {
    GameSdkFacade.getInstance().showPayFailDialog();
  }

  public void netCashWithdraw(String token, int price, float amount) {
    GameSdkFacade.getInstance().netCashWithdraw(token, price, amount);
  }

  public void netCashWithdraw(int price, float amount) {
    // This overload supplies a fixed StringDecoder token in place of a caller-supplied one. The
    // two-argument netCashLimitWithdraw does the same with its own token.
    GameSdkFacade.getInstance().netCashWithdraw(StringDecoder.decode(new byte[]{}, 206), price, amount);
  }

  public void netCashLimitWithdraw(String token, int price, float amount) {
    GameSdkFacade.getInstance().netCashLimitWithdraw(token, price, amount);
  }

  public void netCashLimitWithdraw(int price, float amount) {
    GameSdkFacade.getInstance().netCashLimitWithdraw(StringDecoder2.decode(new byte[]{}, 187), price, amount);
  }

  public void netCashWithDrawCoins(String token, int price, float amount) {
    GameSdkFacade.getInstance().netCashWithDrawCoins(token, price, amount);
  }

  public int getChargeStatus() {
    return GameSdkFacade.getInstance().getChargeStatus();
  }

  public boolean isAdReady(String adId) {
    return GameSdkFacade.getInstance().isAdReady(adId);
  }

  public int getMarketType() {
    // Returns the facade's market type as is; it is not cached here.
    return GameSdkFacade.getInstance().getMarketType();
  }

  public boolean getAuditSwitch() {
    return GameSdkFacade.getInstance().getAuditSwitch();
  }

  /**
   * 获取无广告控制开关
   */
  public int getHideAdFlag() {
    return GameSdkFacade.getInstance().getHideAdFlag();
  }

  /**
   * 设置无广告控制开关
   */
  public void setHideAdFlag(int hideAdFlag) {
    GameSdkFacade.getInstance().setHideAdFlag(hideAdFlag);
  }

  /**
   * 计费点是否存在
   */
  public boolean isBillingPointExist(String billingId) {
    return GameSdkFacade.getInstance().isBillingPointExist(billingId);
  }

  public int getGiftCtrlFlagUse(int level) {
    return GameSdkFacade.getInstance().getGiftCtrlFlagUse(level);
  }

  /**
   * 评论
   */
  public void openAppraise() {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().openAppraise();
      }
    });
  }

  /**
   * 是否显示更多游戏按钮
   */
  public boolean isMoreGameBtn() {
    return GameSdkFacade.getInstance().isMoreGameBtn();
  }

  public void reportBalance(int type, int money) {
    GameSdkFacade.getInstance().reportBalance(type, money);
  }

  public void inviteBindWX(String openId, String headImg, String name, String token) {
    GameSdkFacade.getInstance().inviteBindWX(openId, headImg, name, token);
  }

  public void inviteLogin() {
    GameSdkFacade.getInstance().inviteLogin();
  }

  public void inviteVisit() {
    GameSdkFacade.getInstance().inviteVisit();
  }

  public void inviteGetRankInfo() {
    GameSdkFacade.getInstance().inviteGetRankInfo();
  }

  public void inviteWithDraw(int type, float moneyCount) {
    GameSdkFacade.getInstance().inviteWithDraw(type, moneyCount);
  }

  public void inviteADReport(int type) {
    GameSdkFacade.getInstance().inviteADReport(type);
  }

  public void invitePassReport(int level) {
    GameSdkFacade.getInstance().invitePassReport(level);
  }

  public void inviteShare() {
    GameSdkFacade.getInstance().inviteShare();
  }

  public void getInviteInfo() {
    GameSdkFacade.getInstance().getInviteInfo();
  }

  public void getInviteDevoteList(int page, int pageSize) {
    GameSdkFacade.getInstance().getInviteDevoteList(page, pageSize);
  }

  public void getInviteDrawList(int page, int pageSize) {
    GameSdkFacade.getInstance().getInviteDrawList(page, pageSize);
  }

  public void netCashLogin() {
    GameSdkFacade.getInstance().netCashLogin();
  }

  public boolean isPayReady() {
    return GameSdkFacade.getInstance().isPayReady();
  }

  /**
   * 获取openGL版本号
   */
  public String getOpenGLVersion() {
    return GameSdkFacade.getInstance().getOpenGLVersion();
  }

  public void getSurveyVerForNet() {
    GameSdkFacade.getInstance().getSurveyVerForNet();
  }

  public void getVerForNet() {
    GameSdkFacade.getInstance().getVerForNet();
  }

  public void getSurveyWinConfig() {
    GameSdkFacade.getInstance().getSurveyWinConfig();
  }

  public void getQuestionWinConfig() {
    GameSdkFacade.getInstance().getQuestionWinConfig();
  }

  public String getTasksActvitys() {
    return GameSdkFacade.getInstance().getTasksActvitys();
  }

  public void closeAutoPos(String posId) {
    GameSdkFacade.getInstance().closeAutoPos(posId);
  }

  public void openAutoPos(String posId) {
    GameSdkFacade.getInstance().openAutoPos(posId);
  }

  public void openActivityPage() {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().openActivityPage();
      }
    });
  }

  // 右上角透明区域：2秒内连续点击5次，按配置反射打开调试界面
  public void test() {
    // Builds a transparent tap target. The listener below counts taps and, after five in a series,
    // loads and runs a class whose name comes from SettingsBridge.
    FrameLayout testLL = new FrameLayout(this);
    testLL.setBackgroundColor(getResources().getColor(android.R.color.transparent));

    testLL.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        long now = System.currentTimeMillis();
        // The 2-second window is measured from clickStartTime, which only the else branch sets, so
        // all five taps must land within 2 s of the series' first tap. Taps at 0, 0.4, 0.8, 1.2
        // and 1.6 s fire on the fifth. Taps every 0.6 s put the fifth at 2.4 s, which falls into
        // else and restarts the count at 1.
        if (now - clickStartTime < 2 * 1000) { //两次点击间隔小于2秒视为连续点击
          UnityBridgeActivity.this.clickCount = UnityBridgeActivity.this.clickCount + 1;
          if (UnityBridgeActivity.this.clickCount >= 5) {
            // Both fields are reset before the reflective call, so a failure below still leaves
            // the next tap starting a fresh series.
            UnityBridgeActivity.this.clickCount = 0;
            clickStartTime = 0;
            LogUtils.logInfo(TAG, StringDecoder.decode(new byte[]{}, 237));
            // The class name comes from a SettingsBridge value. A null or unknown name makes
            // Class.forName throw, and the catch below only logs it.
            String cmd = SettingsBridge.obtainInstance().getValue(StringDecoder2.decode(new byte[]{}, 213));
            LogUtils.logInfo(TAG, StringDecoder2.decode(new byte[]{}, 103) + cmd);
            try {
              Class<?> clazz = Class.forName(cmd);
              // newInstance needs an accessible no-argument constructor; otherwise it throws, and
              // the exception is logged below.
              Object obj = clazz.newInstance();
              Class<?>[] type = new Class[]{Activity.class};
              Object[] args = new Object[]{UnityBridgeActivity.this};
              // The method name comes from another setting, with a StringDecoder default. If the
              // result is empty, a second StringDecoder fallback is used.
              String method = SettingsBridge.obtainInstance().getValueWithDefault(StringDecoder.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 172));
              if (TextUtils.isEmpty(method)) {
                method = StringDecoder.decode(new byte[]{}, 79);
              }
              // getMethod matches the exact parameter list (Activity), so the target must be a
              // public method taking exactly one Activity. It is invoked with this activity as the
              // argument.
              clazz.getMethod(method, type).invoke(obj, args);
            } catch (Exception exception) {
              LogUtils.logInfo(TAG, StringDecoder2.decode(new byte[]{}, 132) + exception.toString());
            }
          }
        } else {
          UnityBridgeActivity.this.clickCount = 1;
          clickStartTime = now;
        }
        // Logs the count after every tap: 1 when a series starts, rising with each tap, and 0
        // right after a series fires.
        LogUtils.logInfo(TAG, StringDecoder.decode(new byte[]{}, 113) + UnityBridgeActivity.this.clickCount);
      }
    });

    // The strip is 10 dp wide by 60 dp tall, pinned top-right. addContentView places it above the
    // Unity view already set as content.
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(this, 10), DensityUtil.dpToPx(this, 60));
    layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
    this.addContentView(testLL, layoutParams);
  }

  public void setGameName(String gameName) {
    GameSdkFacade.getInstance().setGameName(gameName);
  }

  public void loginAndGetUserInfo(final int platform) {
    // The callback posts code 2 with status and msg. Because the subscriber uses ThreadMode.MAIN,
    // the result reaches getUserInfoResultCallUnity on the main thread, whichever thread the
    // facade calls back on.
    GameSdkFacade.getInstance().loginAndGetUserInfo(platform, new GameSdkFacade.LoginCallback() {
      @Override
      public void onResult(boolean status, String msg) {
        EventBus.getDefault().post(new EventArgs(2, status, msg));
      }
    });
  }

  public boolean isSupportExit() {
    return GameSdkFacade.getInstance().isSupportExit();
  }

  public String consumePayOrder(String payId) {
    return GameSdkFacade.getInstance().consumePayOrder(payId);
  }

  public void replenishmentPayOrder() {
    GameSdkFacade.getInstance().replenishmentPayOrder();
  }

  public void login(final int platform) {
    GameSdkFacade.getInstance().login(platform, new GameSdkFacade.LoginCallback() {
      @Override
      public void onResult(boolean status, String msg) {
        // Posts code 0 with the status only. The msg the facade supplies is dropped, and case 0
        // reads just param[0].
        EventBus.getDefault().post(new EventArgs(0, status));
      }
    });
  }

  public void getUserInfo(final int platform) {
    GameSdkFacade.getInstance().getUserInfo(platform, new GameSdkFacade.LoginCallback() {
      @Override
      public void onResult(boolean status, String msg) {
        // Posts code 1, which shares its handler with code 2, so Unity receives the same message
        // shape as loginAndGetUserInfo.
        EventBus.getDefault().post(new EventArgs(1, status, msg));
      }
    });
  }

  public void openWxCustomer(final String corpId, final String url) {
    GameSdkFacade.getInstance().openWxCustomer(corpId, url, new GameSdkFacade.LoginCallback() {
      @Override
      public void onResult(boolean status, String msg) {
        // Both values start empty. If msg is not JSON or a key is missing, getString throws and
        // whatever was read before the failure is kept. For example, a present code with a missing
        // hint posts (code, ""). Event 22 is posted in every case.
        String code = "";
        String hint = "";
        try {
          JSONObject retDataJson = new JSONObject(msg);
          code = retDataJson.getString(StringDecoder.decode(new byte[]{}, 48));
          hint = retDataJson.getString(StringDecoder2.decode(new byte[]{}, 97));
        } catch (JSONException e) {
          e.printStackTrace();
        }
        EventBus.getDefault().post(new EventArgs(22, code, hint));
      }
    });
  }

  public void showMsgAD(String adId, String param) {
    GameSdkFacade.getInstance().showMsgAD(adId, param);
  }

  public void closeMSGAD(String adId) {
    GameSdkFacade.getInstance().closeMSGAD(adId);
  }

  public void pvpReceiveAward(String pkgName) {
    GameSdkFacade.getInstance().pvpReceiveAward(pkgName);
  }

  public void pvpBindWX(String json, String pkgName, String token) {
    GameSdkFacade.getInstance().pvpBindWX(json, pkgName, token);
  }

  public void pvpTicketReport(int type, int level) {
    GameSdkFacade.getInstance().pvpTicketReport(type, level);
  }

  public void pvpWithDrawList(int page, int pageIndex) {
    GameSdkFacade.getInstance().pvpWithDrawList(page, pageIndex);
  }

  public void pvpWithDraw(String json) {
    GameSdkFacade.getInstance().pvpWithDraw(json);
  }

  public void pvpLogin(String pkgName, String json, String token) {
    GameSdkFacade.getInstance().pvpLogin(pkgName, json, token);
  }

  /**
   * 更新广告配置
   */
  public void updateADCfg() {
    GameSdkFacade.getInstance().updateADCfg();
  }

  public void pvpAdReport(int currentAds) {
    GameSdkFacade.getInstance().pvpAdReport(currentAds);
  }

  public void pvpGameStart(String pkgName) {
    GameSdkFacade.getInstance().pvpGameStart(pkgName);
  }

  public void openActivityNotice() {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().openActivityNotice();
      }
    });
  }

  public void netCashGetCoins() {
    GameSdkFacade.getInstance().netCashGetCoins();
  }

  public void netCashBindAL(String jsonStr) {
    GameSdkFacade.getInstance().netCashBindAL(jsonStr);
  }

  public void netCashGetRecordRequire(String jsonStr) {
    GameSdkFacade.getInstance().netCashGetRecordRequire(jsonStr);
  }

  public void netCashGetUserInfo(String curDay, String moneySwf) {
    GameSdkFacade.getInstance().netCashGetUserInfo(curDay, moneySwf);
  }

  public void netCashGetPiggly() {
    GameSdkFacade.getInstance().netCashGetPiggly();
  }

  public void netCashGetNewWithDraw(String jsonStr1, String jsonStr2, float moneyCount) {
    GameSdkFacade.getInstance().netCashGetNewWithDraw(jsonStr1, jsonStr2, moneyCount);
  }

  public void netCashGetPigglyInfo() {
    GameSdkFacade.getInstance().netCashGetPigglyInfo();
  }

  public void wordFilterUpdate() {
    GameSdkFacade.getInstance().wordFilterUpdate();
  }

  public void netCashAwardCoins(int coinCount) {
    GameSdkFacade.getInstance().netCashAwardCoins(coinCount);
  }

  public String wordFilter(String words) {
    return GameSdkFacade.getInstance().wordFilter(words);
  }

  /**
   * 绑定微信
   */
  public void netCashBindWX(String openId, String token, String nickName, String headimgurl) {
    GameSdkFacade.getInstance().netCashBindWX(openId, token, nickName, headimgurl);
  }

  /**
   * 微信登录
   */
  public void netCashWXLogin(String openId, String token, String nickName, String headimgurl) {
    GameSdkFacade.getInstance().netCashWXLogin(openId, token, nickName, headimgurl);
  }

  public void netCashQuickAward(int coinCount, String token, int coinDouble) {
    GameSdkFacade.getInstance().netCashQuickAward(coinCount, token, coinDouble);
  }

  public void netCashGetRequireWithDraw(String animation, String customName, float moneyCount) {
    GameSdkFacade.getInstance().netCashGetRequireWithDraw(animation, customName, moneyCount);
  }

  public void netCashGetRequireWithDraw(String animation, String customName, int moneyCount) {
    GameSdkFacade.getInstance().netCashGetRequireWithDraw(animation, customName, moneyCount);
  }

  public void netCashCustomWithDraw(String customName, float moneyCount) {
    GameSdkFacade.getInstance().netCashCustomWithDraw(customName, moneyCount);
  }

  public void netCashGetWithDrawConfig() {
    GameSdkFacade.getInstance().netCashGetWithDrawConfig();
  }

  public void netCashEnterWallet() {
    GameSdkFacade.getInstance().netCashEnterWallet();
  }

  public void openInnerUrl(final String url) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().openInnerUrl(url);
      }
    });
  }

  public void getDhmInfo(String url) {
    GameSdkFacade.getInstance().getDhmInfo(url);
  }

  public void openActivityWeb(final String url, final String title) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().openActivityWeb(url, title);
      }
    });
  }

  public void getWeChatInfo(int type) {
    GameSdkFacade.getInstance().getWeChatInfo(type);
  }

  /**
   * 跳转url
   */
  public void openUrl(final String url) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().openUrl(url);
      }
    });
  }

  public void OpenWebGLGame(String url) {
    GameSdkFacade.getInstance().OpenWebGLGame(url);
  }

  public void openWxCustomerResultCallUnity(String result, String msg) {
    // Unity receives result and msg as one string, joined by a StringDecoder separator.
    msg = result + StringDecoder2.decode(new byte[]{}, 35) + msg;
    LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 168) + msg);
    UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 133), StringDecoder2.decode(new byte[]{}, 61),
            msg);
  }

  public void msgAdResultCall(String msg) {
    // Logs through android.util.Log directly rather than LogUtils, so this line does not depend on
    // LogUtils' settings.
    Log.e(StringDecoder2.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 115) + msg);
    UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 70), StringDecoder2.decode(new byte[]{}, 139),
            msg);
  }

  public void coolSplashCallUnity(String msg, String simpleName) {
    LogUtils.logWarn(TAG, StringDecoder2.decode(new byte[]{}, 165) + msg + StringDecoder.decode(new byte[]{}, 134) + simpleName);
    UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 4),
            msg + StringDecoder.decode(new byte[]{}, 71) + simpleName);
  }

  public void AdClickedCall(String adName) {
    UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 127),
            StringDecoder.decode(new byte[]{}, 202), adName);
  }

  public void AdResultCall(boolean isSuccess, AdEvent adEvent) {
    // The format string comes from StringDecoder and is filled with eight values in the order
    // shown, isSuccess as a boolean among them.
    String sendMsg = String.format(StringDecoder2.decode(new byte[]{}, 45), adEvent.getAdName(), isSuccess,
            adEvent.getStatusCode(), adEvent.getPlatform(), adEvent.getAgentId(), adEvent.getAdId(), adEvent.getSid(),
            adEvent.getEcpm());
    UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 131),
            StringDecoder.decode(new byte[]{}, 141), sendMsg);
    // A second message carries adEvent.toString(), so Unity receives two calls for each result.
    UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 226),
            StringDecoder2.decode(new byte[]{}, 226), adEvent.toString());
  }

  public void authCertifyCallUnity(String msg) {
    LogUtils.logWarn(TAG, msg);
    if (!TextUtils.isEmpty(msg)) {
      // code stays 1 unless the JSON supplies one, and first stays 0 unless the nested payload
      // supplies it. These defaults are what Unity receives on partial parses.
      int first = 0;
      int code = 1;
      boolean parsed;
      boolean completed = false;
      try {
        try {
          JSONObject jsonObject = new JSONObject(msg);
          // The key tested with has() and the key read with getInt come from separate
          // StringDecoder calls, so a missing read key throws JSONException and leads to the
          // parse-failed message.
          if (jsonObject.has(StringDecoder.decode(new byte[]{}, 197))) {
            code = jsonObject.getInt(StringDecoder.decode(new byte[]{}, 120));
            if (code == 0 && jsonObject.has(StringDecoder.decode(new byte[]{}, 32))) {
              // The nested field's string is run through PayloadEncoder.decode, and the result
              // must itself be a JSON object; otherwise JSONException is thrown.
              String uidStr = PayloadEncoder.decode(jsonObject.getString(StringDecoder2.decode(new byte[]{}, 84)));
              JSONObject uidJson = new JSONObject(uidStr);
              if (uidJson.has(StringDecoder.decode(new byte[]{}, 63))) {
                first = uidJson.getInt(StringDecoder2.decode(new byte[]{}, 122));
              }
            }
          }
          // Set only when every step above succeeded; a JSONException sets it false in the catch
          // instead.
          parsed = true;
        } catch (JSONException e) {
          LogUtils.logWarn(TAG, StringDecoder.decode(new byte[]{}, 253));
          parsed = false;
        }
        // Reached after either normal completion or a caught JSONException. Only some other
        // exception skips it.
        completed = true;
      } finally {
        // 出现其他异常时仍通知Unity，异常继续抛出
        if (!completed) {
          // Runs only when an exception other than JSONException escapes, such as a
          // RuntimeException from PayloadEncoder. Unity still gets a message with a trailing "0",
          // and the exception then propagates, so the sends below are skipped.
          UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 167), StringDecoder2.decode(new byte[]{}, 142),
                  code + StringDecoder.decode(new byte[]{}, 75) + msg + StringDecoder.decode(new byte[]{}, 194) + "0");
        }
      }
      // On success the message is code, msg and first, joined by StringDecoder separators. For
      // example, code 0 with a nested first of 1 ends in "1".
      if (parsed) {
        UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 244),
                code + StringDecoder.decode(new byte[]{}, 201) + msg + StringDecoder.decode(new byte[]{}, 63) + first);
      } else {
        // A parse failure sends code as it stood when parsing stopped (1 if it was never read) and
        // a trailing "0".
        UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 73),
                code + StringDecoder2.decode(new byte[]{}, 212) + msg + StringDecoder.decode(new byte[]{}, 37) + "0");
      }
    } else {
      // An empty msg sends no code; the text is wrapped between two StringDecoder strings. A null
      // msg concatenates as "null".
      UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 25),
              StringDecoder2.decode(new byte[]{}, 172) + msg + StringDecoder.decode(new byte[]{}, 71));
    }
  }

  public int authState() {
    return GameSdkFacade.getInstance().authState();
  }

  public void getCashConfig() {
    GameSdkFacade.getInstance().getCashConfig();
  }

  /**
   * 获取积分结果
   */
  public void getIntegralData() {
    GameSdkFacade.getInstance().getIntegralData();
  }

  public void getUnshippedOrderListInThread() {
    GameSdkFacade.getInstance().getUnshippedOrderListInThread();
  }

  public String getUnshippedOrderList() {
    return GameSdkFacade.getInstance().getUnshippedOrderList();
  }

  public String getSignature() {
    return GameSdkFacade.getInstance().getSignature();
  }

  public String getDnid() {
    return GameSdkFacade.getInstance().getDnid();
  }

  public void setDomainType(int type) {
    GameSdkFacade.getInstance().setDomainType(type);
  }

  public String getImsi() {
    return GameSdkFacade.getInstance().getImsi();
  }

  public int getIsHarmonyOs() {
    return GameSdkFacade.getInstance().getIsHarmonyOs();
  }

  /**
   * 获取IMEI
   */
  public String getImei() {
    return GameSdkFacade.getInstance().getImei();
  }

  public void getBlackConfig(String rankId) {
    GameSdkFacade.getInstance().getBlackConfig(rankId);
  }

  /**
   * 获取邮件
   */
  public void getMailConfig(String rankId) {
    GameSdkFacade.getInstance().getMailConfig(rankId);
  }

  public String getPkgName() {
    return GameSdkFacade.getInstance().getPkgName();
  }

  public void getUserInfoResultCallUnity(boolean isLogin, String msg) {
    if (isLogin) {
      // Which suffix is appended depends only on isLogin, so Unity reads the outcome from the end
      // of the string.
      msg = msg + StringDecoder.decode(new byte[]{}, 10);
    } else {
      msg = msg + StringDecoder2.decode(new byte[]{}, 29);
    }
    LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 99) + msg);
    UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 79), StringDecoder2.decode(new byte[]{}, 189),
            msg);
  }

  public void loginResultCallUnity(boolean isSuccess) {
    // Unity receives one of two fixed StringDecoder strings, never the facade's message.
    String sendMsg = isSuccess ? StringDecoder2.decode(new byte[]{}, 225) : StringDecoder2.decode(new byte[]{}, 94);
    UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 232), StringDecoder2.decode(new byte[]{}, 254),
        sendMsg
    );
  }

  public void requestCashInfoCallUnity(int signState, int curDay, String msg) {
    // The field order differs from the parameter order: msg first, then signState, then curDay.
    UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 92), StringDecoder2.decode(new byte[]{}, 71),
            msg + StringDecoder2.decode(new byte[]{}, 81) + signState + StringDecoder.decode(new byte[]{}, 149) + curDay);
  }

  public void requestIntegralDataCallUnity(String msg, String isSuccess) {
    UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 178),
            msg + StringDecoder.decode(new byte[]{}, 226) + isSuccess);
  }

  public void requestNetCashInfoCallUnity(int num, String token, String msg) {
    // Order is num, token, msg. requestInviteInfoCallUnity below sends the same three fields with
    // its own separators.
    UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 136),
            num + StringDecoder2.decode(new byte[]{}, 151) + token + StringDecoder.decode(new byte[]{}, 47) + msg);
  }

  public void requestInviteInfoCallUnity(int num, String token, String msg) {
    UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 79), StringDecoder.decode(new byte[]{}, 187),
            num + StringDecoder2.decode(new byte[]{}, 227) + token + StringDecoder2.decode(new byte[]{}, 12) + msg);
  }

  public void requestPvpInfoCallUnity(int state, String score, String tips) {
    // state, score and tips are joined in that order; state is converted by string concatenation.
    UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 186),
        state + StringDecoder.decode(new byte[]{}, 63) + score
            + StringDecoder.decode(new byte[]{}, 110) + tips);
  }

  public void requestCDKeyCallUnity(String status, String body, String host) {
    UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 199), StringDecoder2.decode(new byte[]{}, 155),
        status + StringDecoder2.decode(new byte[]{}, 51) + body + StringDecoder.decode(new byte[]{}, 1) + host
    );
  }

  public void requestQuestionCallUnity(String state, String msg) {
    UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 24),
        state + StringDecoder2.decode(new byte[]{}, 229) + msg
    );
  }

  public void requestSurveyCallUnity(String state, String msg) {
    UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 136), StringDecoder2.decode(new byte[]{}, 103),
        state + StringDecoder.decode(new byte[]{}, 141) + msg
    );
  }

  public void requestHbGroupInfoCallUnity(int redPacketNum, String jsonString, String tips) {
    UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 47), StringDecoder2.decode(new byte[]{}, 239),
        redPacketNum + StringDecoder2.decode(new byte[]{}, 100) + jsonString
            + StringDecoder.decode(new byte[]{}, 113) + tips
    );
  }

  public void requestPushInfoCallUnity(boolean isSuccess) {
    // As in loginResultCallUnity, only a fixed string for the boolean outcome is sent.
    String sendMsg = isSuccess ? StringDecoder2.decode(new byte[]{}, 161) : StringDecoder2.decode(new byte[]{}, 167);

    UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 57),
        sendMsg
    );
  }

  public void requestGameParamCallUnity(String codes, int status) {
    // Unity receives only the status, converted to text by "" + status; for example, 3 becomes
    // "3".
    UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 75), StringDecoder.decode(new byte[]{}, 240),
            "" + status
    );
  }

  public void questionnaireUnity(boolean died) {
    LogUtils.logWarn(TAG, StringDecoder2.decode(new byte[]{}, 220) + died);
    UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 110),
      "" + died);
  }

  public void unshippedCallUnity(String orderId, String msg) {
    LogUtils.logWarn(TAG, StringDecoder2.decode(new byte[]{}, 190) + orderId + StringDecoder.decode(new byte[]{}, 13) + msg);
    UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 23),
        StringDecoder2.decode(new byte[]{}, 82) + orderId + StringDecoder.decode(new byte[]{}, 60) + msg);
  }

  public void onAdStart(boolean isSuccess, String sendMsg) {
    // Boolean.toString gives "true" or "false", which is followed by a separator and the ad id
    // from EventArgs code 20.
    String sendMsgNew = Boolean.toString(isSuccess) + StringDecoder2.decode(new byte[]{}, 23) + sendMsg;
    Log.e(StringDecoder.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 194) + sendMsgNew);
    UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 69), StringDecoder2.decode(new byte[]{}, 17),
      sendMsgNew
    );
  }

  /**
   * Status values come from onRequestPermissionsResult: 0, 1, 2 or 3. grantResults is indexed in
   * step with permissions, so both arrays must be the same length.
   */
  private void requestPermissionsCallUnity(int code, String[] permissions, int[] grantResults, int num) {
    try {
      JSONObject object = new JSONObject();
      JSONArray innerObject = new JSONArray();
      for (int i = 0; i < permissions.length; i++) {
        // Each entry is assembled as JSON text and then parsed. A parse failure throws, the catch
        // below only prints the trace, and Unity receives nothing for the whole batch.
        String json = StringDecoder.decode(new byte[]{}, 91) + permissions[i] + StringDecoder2.decode(new byte[]{}, 184) + grantResults[i] + StringDecoder.decode(new byte[]{}, 166);
        JSONObject jsonObject = new JSONObject(json);
        innerObject.put(jsonObject);
      }
      // The request code, status number and per-permission array go under three keys, and the
      // object's toString() is what Unity receives.
      object.put(StringDecoder2.decode(new byte[]{}, 45), code);
      object.put(StringDecoder2.decode(new byte[]{}, 192), num);
      object.put(StringDecoder2.decode(new byte[]{}, 224), innerObject);
      LogUtils.logInfo(TAG, StringDecoder.decode(new byte[]{}, 135) + object.toString());
      UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 70), StringDecoder2.decode(new byte[]{}, 81),
              object.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void reportUserDataCallUnity(String eventID, int num, String desc) {
    LogUtils.logWarn(TAG, desc);
    // num 0 picks one StringDecoder label and any other value picks the other. For example, ("e1",
    // 0, "d") sends "e1#<first label>#d".
    String taskName = num == 0 ? StringDecoder2.decode(new byte[]{}, 88)
        : StringDecoder.decode(new byte[]{}, 61);
    UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 217),
        eventID + "#" + taskName + "#" + desc
    );
  }

  public void requestApkUpdateCallUnity(String url) {
    UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 244),
            url
    );
  }

  public void PayResultCallUnity(String result, int payId, String msg, String tradeId) {
    // This default is kept when result matches none of the three branches, so Unity still gets a
    // message ending in tradeId.
    String sendMsg = StringDecoder.decode(new byte[]{}, 51);
    // equals is called on result, so a null result throws NullPointerException before anything is
    // sent.
    if (result.equals(StringDecoder2.decode(new byte[]{}, 98))) {
      // Only this branch records the payment: payId goes to payList, and tradeId and payId, plus
      // msg in the info list, go to the two string lists, for the game to fetch later.
      payList.add(payId);
      tradeList.add(tradeId + StringDecoder2.decode(new byte[]{}, 172) + payId);
      tradeInfoList.add(tradeId + StringDecoder.decode(new byte[]{}, 165) + payId
          + StringDecoder2.decode(new byte[]{}, 37) + msg);
      Log.e(TAG, StringDecoder2.decode(new byte[]{}, 98) + tradeId
          + StringDecoder.decode(new byte[]{}, 197) + payId
          + StringDecoder2.decode(new byte[]{}, 185) + msg);
      sendMsg = payId + StringDecoder2.decode(new byte[]{}, 7) + msg;
    } else if (result.equals(StringDecoder2.decode(new byte[]{}, 107))) {
      sendMsg = payId + StringDecoder2.decode(new byte[]{}, 140) + msg;
    } else if (result.equals(StringDecoder.decode(new byte[]{}, 120))) {
      sendMsg = payId + StringDecoder.decode(new byte[]{}, 155) + msg;
    }
    // Every branch, including the default, ends with tradeId appended after another StringDecoder
    // string.
    String callMsg = sendMsg + StringDecoder.decode(new byte[]{}, 51) + tradeId;
    Log.e(TAG, StringDecoder2.decode(new byte[]{}, 198) + callMsg);
    UnityPlayer.UnitySendMessage(StringDecoder2.decode(new byte[]{}, 203),
        StringDecoder.decode(new byte[]{}, 152), callMsg);
  }

  // 清除已经发过的值
  public void ClearPayList(int payId) {
    // Stops at the first match and uses remove(int), which removes by position. payList [5, 7, 5]
    // becomes [7, 5] after ClearPayList(5).
    for (int i = 0; i < payList.size(); i++) {
      if (payList.get(i) == payId) {
        payList.remove(i);
        break;
      }
    }
  }

  public void ClearTradeIdList(String tradeId) {
    for (int i = 0; i < tradeList.size(); i++) {
      // Matches by substring, so the first entry containing tradeId anywhere is removed, including
      // a match inside the payId part of an entry.
      if (tradeList.get(i).contains(tradeId)) {
        tradeList.remove(i);
        break;
      }
    }
  }

  public void ClearTradeInfoList(String tradeId) {
    for (int i = 0; i < tradeInfoList.size(); i++) {
      // Uses the same first-substring-match rule as ClearTradeIdList, applied to the info entries.
      if (tradeInfoList.get(i).contains(tradeId)) {
        tradeInfoList.remove(i);
        break;
      }
    }
  }

  public String[] GetLostTradeIdList() {
    // Returns a copy, so later changes to the list do not affect the returned array. An empty list
    // gives a zero-length array.
    String[] list = new String[tradeList.size()];
    for (int i = 0; i < tradeList.size(); i++) {
      Log.e(TAG, StringDecoder2.decode(new byte[]{}, 102) + tradeList.get(i));
      list[i] = tradeList.get(i);
    }
    return list;
  }

  public String[] GetLostTradeInfoList() {
    String[] list = new String[tradeInfoList.size()];
    for (int i = 0; i < tradeInfoList.size(); i++) {
      list[i] = tradeInfoList.get(i);
    }
    return list;
  }

  public int[] GetPayList() {
    // Each Integer is unboxed into the int array, in insertion order.
    int[] list = new int[payList.size()];
    for (int i = 0; i < payList.size(); i++) {
      list[i] = payList.get(i);
    }
    return list;
  }

  public void setLogFlag(boolean logFlag) {
    GameSdkFacade.getInstance().setLogFlag(logFlag);
  }

  /**
   * 获取键值对
   */
  public String getConfigValue(String rankId) {
    return GameSdkFacade.getInstance().getConfigValue(rankId);
  }

  public String getConfigVigameValue(String rankId) {
    return GameSdkFacade.getInstance().getConfigVigameValue(rankId);
  }

  public boolean isAdTypeExist(String adType) {
    return GameSdkFacade.getInstance().isAdTypeExist(adType);
  }

  public String getCustomSwitch(String rankId) {
    return GameSdkFacade.getInstance().getCustomSwitch(rankId);
  }

  public void setTrackArtifact(String json) {
    GameSdkFacade.getInstance().setTrackArtifact(json);
  }

  public void reportUserData(String json) {
    GameSdkFacade.getInstance().reportUserData(json);
  }

  public String getNativeData(String json) {
    return GameSdkFacade.getInstance().getNativeData(json);
  }

  public boolean isAdBeOpenInLevel(String adId, int level) {
    return GameSdkFacade.getInstance().isAdBeOpenInLevel(adId, level);
  }

  public String nativeGetConfigString() {
    return GameSdkFacade.getInstance().nativeGetConfigString();
  }

  public int getButtonType(int adId) {
    return GameSdkFacade.getInstance().getButtonType(adId);
  }

  public String getAdPositionParam(String adId, String key) {
    return GameSdkFacade.getInstance().getAdPositionParam(adId, key);
  }

  public int getBannerHeight(String adId) {
    return GameSdkFacade.getInstance().getBannerHeight(adId);
  }

  public int getVideoLimitOpenNum() {
    return GameSdkFacade.getInstance().getVideoLimitOpenNum();
  }

  public void setTjParameter(String value) {
    GameSdkFacade.getInstance().setTjParameter(value);
  }

  public void reportUserGameInfo(String stage, String dDogeZbNum, int dDoge, String dDogeZb, String gameId, String buyUserId, int level, int buyZbNum, String gameName) {
    GameSdkFacade.getInstance().reportUserGameInfo(stage, dDogeZbNum, dDoge, dDogeZb, gameId, buyUserId, level, buyZbNum, gameName);
  }

  public String getBuyChannel() {
    return GameSdkFacade.getInstance().getBuyChannel();
  }

  public String getBuyUserId() {
    return GameSdkFacade.getInstance().getBuyUserId();
  }

  public boolean isSupportSocialAgent(int adType) {
    return GameSdkFacade.getInstance().isSupportSocialAgent(adType);
  }

  public void xyxAdClickExposure(boolean isClick, String currentPoint) {
    GameSdkFacade.getInstance().xyxAdClickExposure(isClick, currentPoint);
  }

  public void getChatList() {
    GameSdkFacade.getInstance().getChatList();
  }

  public void getHbGroupMsg(int type, String msg) {
    GameSdkFacade.getInstance().getHbGroupMsg(type, msg);
  }

  public int getQuestionResState() {
    return GameSdkFacade.getInstance().getQuestionResState();
  }

  public int getSurveyResState() {
    return GameSdkFacade.getInstance().getSurveyResState();
  }

  public void openClientCenter(String gameID, String communityName, boolean supportTrade) {
    GameSdkFacade.getInstance().openClientCenter(gameID, communityName, supportTrade);
  }

  public void openSurveyH5(String gameID) {
    GameSdkFacade.getInstance().openSurveyH5(gameID);
  }

  public void openQuestionH5(String gameID) {
    GameSdkFacade.getInstance().openQuestionH5(gameID);
  }

  public void openDB() {
    GameSdkFacade.getInstance().openDB();
  }

  public void setAccountId(String accountId) {
    GameSdkFacade.getInstance().setAccountId(accountId);
  }

  public void getReportUserData() {
    GameSdkFacade.getInstance().getReportUserData();
  }

  public void showYXDebugDialog() {
    // Uses the activity that init() handed to ActivityLauncher.
    ActivityLauncher.getInstance().invokeTarget();
  }

  public void setAuthForceClose(boolean isClose) {
    GameSdkFacade.getInstance().setAuthForceClose(isClose);
  }

  /**
   * 调起实名认证
   */
  public void openAuth() {
    GameSdkFacade.getInstance().openAuth();
  }

  /**
   * 实名认证
   */
  public void certification(String name, String code) {
    GameSdkFacade.getInstance().certification(name, code);
  }

  /**
   * 身份证验证
   */
  public boolean identityCardVerification(String code) {
    return GameSdkFacade.getInstance().identityCardVerification(code);
  }

  public void gameHolidays() {
    GameSdkFacade.getInstance().gameHolidays();
  }

  public void gameSystemBind(String accountId, String loginInfo, String domain, String appKey, String operate, int type) {
    GameSdkFacade.getInstance().gameSystemBind(accountId, loginInfo, domain, appKey, operate, type);
  }

  public void gameSystemLogin(String accountId, String loginInfo, String domain, String domainType, int currentSs, int adType,
                              int currentCategory, int adId, HashMap<String, String> map, String parm, String appKey, String operate) {
    // Login and register both use operation code 1001, and query uses 1002. This overload is the
    // only 1001 form that passes an accountId.
    GameSdkFacade.getInstance().gameSystemLogin(1001, accountId, loginInfo, domain, domainType, currentSs, adType, currentCategory, adId,
        map, parm, appKey, operate);
  }

  public void gameSystemLogin(String loginInfo, String domain, String domainType, int currentSs, int adType,
                              int currentCategory, int adId, HashMap<String, String> map, String parm, String appKey, String operate) {
    GameSdkFacade.getInstance().gameSystemLogin(1001, "", loginInfo, domain, domainType, currentSs, adType, currentCategory, adId,
        map, parm, appKey, operate);
  }

  public void gameSystemLogin(String loginInfo, String domain, String domainType, int currentSs, int adType,
                              int currentCategory, int adId, String parm0, String parm, String appKey, String operate) {
    // Same as the overload above, but parm0 is a String instead of a map, so the facade's String
    // overload runs.
    GameSdkFacade.getInstance().gameSystemLogin(1001, "", loginInfo, domain, domainType, currentSs, adType, currentCategory, adId,
        parm0, parm, appKey, operate);
  }

  public void gameSystemQuery(String accountId, String loginInfo, String domain, String domainType, int currentSs, int adType,
                              int currentCategory, int adId, HashMap<String, String> map, String parm, String appKey, String operate) {
    GameSdkFacade.getInstance().gameSystemLogin(1002, accountId, loginInfo, domain, domainType, currentSs, adType, currentCategory, adId,
        map, parm, appKey, operate);
  }

  public void gameSystemQuery(String accountId) {
    // Only accountId is supplied; every other string is "" and every int is 0.
    GameSdkFacade.getInstance().gameSystemLogin(1002, accountId, "", "", "", 0, 0, 0, 0, "", "", "", "");
  }

  public void gameSystemRegister(String loginInfo, String domain, String domainType, int currentSs, int adType,
                                 int currentCategory, int adId, HashMap<String, String> map, String parm, String appKey, String operate) {
    // Register shares code 1001 with the accountless login, so the two calls reach the facade with
    // identical arguments.
    GameSdkFacade.getInstance().gameSystemLogin(1001, "", loginInfo, domain, domainType, currentSs, adType, currentCategory, adId,
        map, parm, appKey, operate);
  }

  public void gameSystemReport(String accountId, int type, int value, int count, HashMap<String, String> map, String appKey, String operate) {
    // Both report overloads use operation code 2001 and differ only in whether extras come as a
    // map or as a string.
    GameSdkFacade.getInstance().gameSystemReport(2001, accountId, type, value, count, map, appKey, operate);
  }

  public void gameSystemReport(String accountId, int type, int value, int count, String param, String appKey, String operate) {
    GameSdkFacade.getInstance().gameSystemReport(2001, accountId, type, value, count, param, appKey, operate);
  }

  public void TJBonus(double money, int source) {
    // The TJ* methods forward to facade methods with shorter names (bonus, buy, use) and keep the
    // argument order.
    GameSdkFacade.getInstance().bonus(money, source);
  }

  public void TJBonus(String item, int num, double price, int source) {
    GameSdkFacade.getInstance().bonus(item, num, price, source);
  }

  public void TJBuy(String item, int num, double price) {
    GameSdkFacade.getInstance().buy(item, num, price);
  }

  public void TJUse(String item, int num, double price) {
    GameSdkFacade.getInstance().use(item, num, price);
  }

  public void TJChargeResult(String result) {
    GameSdkFacade.getInstance().TJChargeResult(result);
  }

  public void TJCustomEvent(String eventId) {
    GameSdkFacade.getInstance().TJCustomEvent(eventId);
  }

  public void TJCustomEvent(String eventId, String label) {
    GameSdkFacade.getInstance().TJCustomEvent(eventId, label);
  }

  public void TJCustomEvent(String eventId, HashMap<String, String> map) {
    GameSdkFacade.getInstance().TJCustomEvent(eventId, map);
  }

  public void TJEventValue(String eventId, HashMap<String, String> map, int value) {
    GameSdkFacade.getInstance().TJEventValue(eventId, map, value);
  }

  // value为-1时按自定义事件上报
  public void TJEventValue(String eventId, String json, int value) {
    try {
      // Null or empty json means nothing is reported at all, not even the event id.
      if (!TextUtils.isEmpty(json)) {
        HashMap<String, String> map = new HashMap<>();
        JSONObject jsonObject = new JSONObject(json);
        Iterator iterator = jsonObject.keys();
        while (iterator.hasNext()) {
          String key = iterator.next().toString();
          // getString also accepts non-string values and returns them as text. For example,
          // {"lv":3} puts "lv" → "3" in the map.
          String string = jsonObject.getString(key);
          if (!TextUtils.isEmpty(key)) {
            map.put(key, string);
          }
        }
        // Any value other than -1, including 0, goes to TJEventValue.
        if (value == -1) {
          GameSdkFacade.getInstance().TJCustomEvent(eventId, map);
        } else {
          GameSdkFacade.getInstance().TJEventValue(eventId, map, value);
        }
      }
    } catch (Exception e) {
      // Any parse failure is printed and nothing is reported; the caller is not told.
      e.printStackTrace();
    }
  }

  public void TJPay(double money, double coin, int source) {
    GameSdkFacade.getInstance().TJPay(money, coin, source);
  }

  public void TJPay(String money, String coin, int source) {
    // Double.parseDouble is not guarded here, so a malformed or null string throws to the caller,
    // unlike TJEventValue.
    GameSdkFacade.getInstance().TJPay(Double.parseDouble(money), Double.parseDouble(coin), source);
  }

  public void TJPayAndBuy(double money, String item, int num, double price, int source) {
    GameSdkFacade.getInstance().TJPayAndBuy(money, item, num, price, source);
  }

  public void TJPayAndBuy(String money, String item, int num, String price, int source) {
    // money and price are parsed the same way, and a failure in either stops the call before it
    // reaches the facade.
    GameSdkFacade.getInstance().TJPayAndBuy(Double.parseDouble(money), item, num, Double.parseDouble(price), source);
  }

  public void TJPayCharge(String orderId, int price, int payId) {
    // The pay type is taken from the facade's default rather than from the caller, and it goes
    // between orderId and price.
    GameSdkFacade.getInstance().reportPayResult(orderId, GameSdkFacade.getInstance().getDefaultPayType(), price, payId);
  }

  public void TJProfileSignIn(String userId, String provider) {
    // The facade takes provider first, so the two arguments are swapped relative to this method's
    // signature.
    GameSdkFacade.getInstance().profileSignIn(provider, userId);
  }

  public void TJProfileSignOff() {
    GameSdkFacade.getInstance().profileSignOff();
  }

  public String getVerName() {
    return GameSdkFacade.getInstance().getVerName();
  }

  public String getChannel() {
    return GameSdkFacade.getInstance().getChannel();
  }

  public String getUpdateInfo() {
    return GameSdkFacade.getInstance().getUpdateInfo();
  }

  public String getAppid() {
    return GameSdkFacade.getInstance().getAppid();
  }

  public String getAppKey() {
    return GameSdkFacade.getInstance().getAppKey();
  }

  public String getPrjid() {
    return GameSdkFacade.getInstance().getPrjid();
  }

  public String getAssetsFileData(String fileName) {
    return GameSdkFacade.getInstance().getAssetsFileData(fileName);
  }

  public int getDefaultPayType() {
    return GameSdkFacade.getInstance().getDefaultPayType();
  }

  public String getDefaultFeeInfo() {
    return GameSdkFacade.getInstance().getDefaultFeeInfo();
  }

  public String getFeeItemByTypeAndId(int tid, int fid) {
    return GameSdkFacade.getInstance().getFeeItemByTypeAndId(tid, fid);
  }

  public String getFeeInfoByType(int type) {
    return GameSdkFacade.getInstance().getFeeInfoByType(type);
  }

  public String getDefaultFeeItem(int type) {
    return GameSdkFacade.getInstance().getDefaultFeeItem(type);
  }

  public boolean isExistModule(String name) {
    // Uses the field set in init() rather than getInstance(), so it depends on onCreate having
    // run.
    return this.gameManager.isExistModule(name);
  }

  public boolean grantedPermission(String permission) {
    return GameSdkFacade.getInstance().grantedPermission(permission);
  }

  public void cashMoney(int productId, String productName, String userid, float price, int amount) {
    GameSdkFacade.getInstance().cashMoney(productId, productName, userid, price, amount);
  }

  public void closeAccount() {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        GameSdkFacade.getInstance().closeAccount();
      }
    });
  }

  public void share(final String info) {
    try {
      // Every JSON value is stored as its string form. Invalid JSON is printed and nothing is
      // shared.
      JSONObject jsonObject = new JSONObject(info);
      Iterator<String> iterator = jsonObject.keys();
      final HashMap map = new HashMap<>();
      String key = null;
      while (iterator.hasNext()) {
        key = iterator.next();
        map.put(key, jsonObject.getString(key));
      }
      // The map is posted only after it is fully built, so the UI thread never sees it partly
      // filled.
      MainThreadUtils.runOnUi(new Runnable() {
        @Override
        public void run() {
          GameSdkFacade.getInstance().share(map);
        }
      });
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public void notifyNotification(final int msgId, final String content, final long time, final int addType, final HashMap<String, String> extra) {
    MainThreadUtils.runOnUi(new Runnable() {
      @Override
      public void run() {
        // All five values are captured as finals and passed through unchanged on the UI thread.
        GameSdkFacade.getInstance().notifyNotification(msgId, content, time, addType, extra);
      }
    });
  }

  public void reportIntegral(String value) {
    // Forwards the string unchanged; this method neither parses nor checks it.
    GameSdkFacade.getInstance().reportIntegral(value);
  }

  public void setConsumeOrderSwitch(boolean value) {
    GameSdkFacade.getInstance().setConsumeOrderSwitch(value);
  }

  public void reportAbTestAction(String params) {
    GameSdkFacade.getInstance().reportAbTestAction(params);
  }

  public String getRedPacketSwitch() {
    // Returns the facade's string unchanged and does not cache it here.
    return GameSdkFacade.getInstance().getRedPacketSwitch();
  }
}
