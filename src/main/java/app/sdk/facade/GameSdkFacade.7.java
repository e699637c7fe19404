package app.sdk.facade;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.br.p.AnalyticsManager;
import com.cpfzgw.NativeBridge;
import com.deviceinfo.DeviceInfo;

import ad.core.AdManager2;
import app.core.registry.AdTaskRegistry;
import app.core2.AdSdkManager;
import app.device.LogUtils;
import app.dialog.PayBridge;
import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

import org.greenrobot.eventbus.EventBus;

public class GameSdkFacade implements LifecycleObserver,Observer{
	private boolean isOpenBanner;
	public int keyTime = 6;

	private ItemInfo mOpenAdRecord;
	public boolean isRedPacketModuleExist = false;

	@OnLifecycleEvent(Lifecycle.Event.ON_CREATE)//activity创建时会触发该方法
	public void onCreate(LifecycleOwner source) {
		
		LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{},0), ByteDecoderOne.decode(new byte[]{},222));

		if (AdTaskRegistry.adTask != null)
			AdTaskRegistry.adTask.init();
		else
			LogUtils.logDebug(StringDecoder2.decode(new byte[]{},250), StringDecoder2.decode(new byte[]{},202));

		if (AdTaskRegistry.orderDataListener != null)
			AdTaskRegistry.orderDataListener.init();
		else
			LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{},214), StringDecoder2.decode(new byte[]{},12));

		if(AdTaskRegistry.interstitialTask != null){
			AdTaskRegistry.interstitialTask.init();
		}else
			LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{},110), ByteDecoderOne.decode(new byte[]{},142));

		try {
			if(AdTaskRegistry.redPacketTask != null){
				AdTaskRegistry.redPacketTask.init();
				isRedPacketModuleExist = true;
			}else
				LogUtils.logDebug(StringDecoder2.decode(new byte[]{},126), ByteDecoderOne.decode(new byte[]{},204));
		} catch (Throwable th) {
			th.printStackTrace();
		}

		if(AdTaskRegistry.feedTask != null){
			AdTaskRegistry.feedTask.init();
		}else
			LogUtils.logDebug(ByteDecoderOne.decode(new byte[]{},27), ByteDecoderOne.decode(new byte[]{},146));

		if(AdTaskRegistry.launchAppListener != null)
			AdTaskRegistry.launchAppListener.init();
		else
			LogUtils.logDebug(StringDecoder2.decode(new byte[]{},108), StringDecoder2.decode(new byte[]{},183));

		if (mHandler != null) {
			mHandler.sendEmptyMessageDelayed(3, 1 * 1000);
		}

		boolean isOaidEmpty = TextUtils.isEmpty(DeviceInfo.getCachedOaid());

		if (!isOaidEmpty){
			ByteDecoderOne.decode(new byte[]{},250);
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)//activity销毁时会触发该方法
	public void onDestroy(LifecycleOwner source) {
		LogUtils.logInfo(StringDecoder2.decode(new byte[]{},130), ByteDecoderOne.decode(new byte[]{},115));
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}

        if (AdTaskRegistry.adTask != null) {
            AdTaskRegistry.adTask.cancel();
        }
		
		if (source != null){
			source.getLifecycle().removeObserver(this);
		}

		if (AdTaskRegistry.orderDataListener != null)
			AdTaskRegistry.orderDataListener.cancel();

		if (AdTaskRegistry.interstitialTask != null) {
			AdTaskRegistry.interstitialTask.cancel();
		}
	}
	
	public void onPageEnd(String pageName) {
		AnalyticsManager.getInstance().onPageEnd(pageName);
	}

	public void onPageStart(String pageName) {
		AnalyticsManager.getInstance().onPageStart(pageName);
	}
	
	@OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)//activity暂停时会触发该方法
	public void onPause(LifecycleOwner source) {
		LogUtils.logInfo(StringDecoder2.decode(new byte[]{},244), StringDecoder2.decode(new byte[]{},237));
		if (keyTime > 0) {
			if (mHandler != null) {
				mHandler.removeMessages(3);
			}
		}

		if (mHandler != null) {
			mHandler.removeMessages(0);
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)//activity恢复时会触发该方法
	public void onResume(LifecycleOwner source) {
		LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{},219), StringDecoder2.decode(new byte[]{},173));
		init();
		if (AdTaskRegistry.adTask != null) {
			AdTaskRegistry.adTask.resume();
		}

		if (keyTime > 0) {
			if (mHandler != null) {
				mHandler.removeMessages(3);
				mHandler.sendEmptyMessageDelayed(3, 1 * 1000);
			}
		}

		if (mHandler != null) {
			mHandler.removeMessages(0);
			mHandler.sendEmptyMessageDelayed(0, 30 * 1000);
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)//activity启动时会触发该方法
	public void onStart(LifecycleOwner source) {
		LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{},196), ByteDecoderOne.decode(new byte[]{},149));
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)//activity停止时会触发该方法
	public void onStop(LifecycleOwner source) {
		LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{},62), StringDecoder2.decode(new byte[]{},241));
	}

	/*************************	外部调用定义方法 	**************************/
	
    /**
     * 打开活动提示页面
     */
	public void openActivityNotice() {
		AdSdkManager.sharedInstance().trackEvent();
	}
	
    /**
     * 打开活动页面
     */
    public void openActivityPage() {
    	AdSdkManager.sharedInstance().reportLaunch();
	}

    /**
     * 打开包装活动h5页面
     * @param title
     * @param link
     */
    public void openActivityWeb(String title, String link) {
    	AdSdkManager.sharedInstance().reportEvent(title, link);
    }
    
    /**
     * 打开平台对应广告
     * @param adName 
     */
    public void openAd(String adName) {
		LogUtils.logInfo(StringDecoder2.decode(new byte[]{},163), ByteDecoderOne.decode(new byte[]{},149) + adName);
    	boolean tempResult = false;
		long timeNow = System.currentTimeMillis();

		//检查1秒内重复点击
		if (mOpenAdRecord != null && mOpenAdRecord.getName().equals(adName) && timeNow - mOpenAdRecord.getTimestamp() <= 1 * 1000) {
			LogUtils.logInfo(StringDecoder2.decode(new byte[]{},171), ByteDecoderOne.decode(new byte[]{},160) + adName + ByteDecoderOne.decode(new byte[]{},203));
			return;
		} else {
			if (mOpenAdRecord == null) {
				mOpenAdRecord = new ItemInfo();
			}
			mOpenAdRecord.setName(adName);
			mOpenAdRecord.setTimestamp(timeNow);
		}

		if (adName.equals(StringDecoder2.decode(new byte[]{},79))) {
			isOpenBanner = true;
		}
		LogUtils.logInfo(StringDecoder2.decode(new byte[]{},50), ByteDecoderOne.decode(new byte[]{},208) + isOpenBanner);

		boolean shortAd = false;

		if (NativeBridge.shouldSkipAd(adName)) {
			shortAd = !ByteDecoderOne.decode(new byte[]{},186).equals(adName);
		}

		if (shortAd) {
			LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{},153), ByteDecoderOne.decode(new byte[]{},56) + adName + ByteDecoderOne.decode(new byte[]{},159));
		} else {
			tempResult = AdManager2.getManager().showAd(adName);
			EventBus.getDefault().post(new EventArgs(20, tempResult, adName));
		}


		if (tempResult) {
			mHandler.sendEmptyMessage(2);
		}
	}
    
	//点赞好评
    public void openAppraise(){
    	PayBridge.getInstance().openAppraise();
    }

}
