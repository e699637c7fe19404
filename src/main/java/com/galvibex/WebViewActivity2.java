/*
 * Shows one web page inside an activity and reports outcomes back to the caller through result
 * codes. The launching intent supplies the page address, an optional title and an optional flag
 * that removes a button. onCreate configures the WebView, wires its page client, chrome client,
 * download listener and a JavaScript bridge, then starts the load. Page events switch a loading
 * view and an error layout using the shared errorState field. A file pick flows from
 * onShowFileChooser, which stores fileCallback, through openFileChooser to onActivityResult, which
 * delivers the result and clears it. Downloads ask for confirmation before a task is scheduled
 * with the cache manager.
 */
package com.galvibex;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.ddlydmx.mi.R;

import app.device.LogUtils;
import app.download.worker.CacheManager;
import app.model.share.ShareItem;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.math.BigDecimal;

public class WebViewActivity2 extends Activity {

	public WebView webView;
	public TextView titleView;

	public View loadingView = null;
	public RelativeLayout errorLayout;
	/**
	 * 0 means no error and 1 means the last main-frame load failed; onPageFinished reads it so the
	 * error layout stays visible after the replacement page loads.
	 */
	public int errorState = 0;
	/**
	 * Holds the WebView's pending file request between onShowFileChooser and onActivityResult; it
	 * is null when no pick is pending.
	 */
	public ValueCallback<Uri[]> fileCallback;  //5.0以上返回值为数组
	/**
	 * Written by onProgressChanged with the WebView's latest load percentage.
	 */
	public int progress;

	/**
	 * Request code that lets onActivityResult match the result coming back from the file chooser.
	 */
	private final static int FILECHOOSER_RESULTCODE = 36865;

	public void onCloseButtonClick(View view) {
		onBackPressed();
	}

	/**
	 * Result code 2 with no data, the same code giveReward sets with an extra attached.
	 */
	public void onFreegetButtonClick(View view) {
		this.setResult(2);
		this.finish();
	}

	@Override
	public void onBackPressed() {
		// Back always closes the activity instead of walking WebView history; the close button and
		// onKeyDown also come here.
		finish();
	}

	/**
	 * Methods the page script can call through the name registered on the WebView; the WebView
	 * invokes them on its own background thread, not the UI thread.
	 */
	public final class JsBridge {

		@JavascriptInterface
		/***js调用android的方法***/
		public void goback() {
			WebViewActivity2.this.onBackPressed();
		}

		@JavascriptInterface
		public void jumpTo(String appName) {
			// Only records result code 3 with the name; the caller receives it when the activity
			// finishes, and any later setResult call replaces it.
			Intent data = new Intent();
			data.putExtra(StringDecoder.decode(new byte[]{}, 168), appName);
			WebViewActivity2.this.setResult(3, data);
		}

		@JavascriptInterface
		public void giveReward(String resultCode) {
			// Records result code 2 with the code string and leaves the activity open, so a later
			// jumpTo or setResult overrides it.
			Intent data = new Intent();
			data.putExtra(StringDecoder2.decode(new byte[]{}, 136), resultCode);
			WebViewActivity2.this.setResult(2, data);
		}
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	/***主页面调用***/
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebViewActivity2.this.getPackageName();
		setContentView(R.layout.dkb);

		// 加载自定义网页错误时需要显示的错误页面
		loadingView = findViewById(R.id.wz);
		errorLayout = (RelativeLayout) findViewById(R.id.ckj);

		titleView = (TextView) findViewById(R.id.sm1);
		// The error layout starts hidden and appears only after a failed main-frame load.
		errorLayout.setVisibility(View.GONE);
		TextView rewardTextView = (TextView) findViewById(R.id.hrq);
		String language = this.getResources().getConfiguration().locale
				.getLanguage();
		// The label may be absent from the layout, hence the null check; its text is replaced only
		// when the device language differs from the decoded code.
		if (rewardTextView != null
				&& !language.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 214))) {
			rewardTextView.setText(StringDecoder.decode(new byte[]{}, 185));
		}
		webView = (WebView) findViewById(R.id.df8);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);  //浏览器启用 JavaScript
		settings.setDomStorageEnabled(true);   //启用 DOM 存储
		settings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
		settings.setAllowFileAccess(true);    // 是否可访问本地文件
		// 是否允许通过file url加载的Javascript读取本地文件，默认值 false
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setUseWideViewPort(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDisplayZoomControls(false);// 是否显示缩放按钮
		if (Build.VERSION.SDK_INT >= 21) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		if (Build.VERSION.SDK_INT >= 26) {
			settings.setSafeBrowsingEnabled(true);
		}
		Intent intent = this.getIntent();
		// Kept final so the title-bar click listener can reload the same address.
		final String url = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 35));
		String showButton = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 136));
		String title = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 222));
		// Built-in zoom is enabled only for two exact title values; a null or empty title turns it
		// off.
		if (!TextUtils.isEmpty(title) && (title.equals(StringDecoder2.decode(new byte[]{}, 166))
				|| title.equals(StringDecoder2.decode(new byte[]{}, 157)))) {
			settings.setBuiltInZoomControls(true);
		} else {
			settings.setBuiltInZoomControls(false);
		}
		Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
		int ori = mConfiguration.orientation; //获取屏幕方向
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			// 横屏不调整字号
		} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
			// 竖屏时按屏幕宽度缩放文字
			if (!TextUtils.isEmpty(title) && title.equals(StringDecoder2.decode(new byte[]{}, 12))) {
				// Example: a 1080 px wide screen gives 1080/860 = 1.2558, rounded half-up to 1.26,
				// so text zoom is (int)(250 × 1.26) = 315.
				DisplayMetrics dm = getResources().getDisplayMetrics();
				float screenWidth = dm.widthPixels;
				float max = 860;
				float display = screenWidth / max;
				BigDecimal displays = new BigDecimal(display);
				double saleDouble = displays.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				settings.setTextZoom((int) ((250 * saleDouble)));
			}
		}
		// finish() only schedules the close, so without an address a localized toast appears and
		// the rest of onCreate still runs with url null.
		if (url != null) {
			webView.loadUrl(url);
		} else {
			String language_webview = this.getResources().getConfiguration().locale
					.getLanguage();
			String message = "";
			if(language_webview.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 233))){
				message = StringDecoder.decode(new byte[]{}, 93);
			}else{
				message = StringDecoder.decode(new byte[]{}, 16);
			}

			Toast.makeText(this,
					message,
					Toast.LENGTH_SHORT).show();
			this.finish();
		}

		String outerLink = StringDecoder.decode(new byte[]{}, 163) + url;
		LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 13), outerLink);
		// Tapping the title bar acts as a retry: it hides the error layout, shows the loading
		// view, resets errorState and reloads the original address, doing nothing when that
		// address is empty.
		titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Fades the tapped view in over 300 ms as visible feedback.
				ObjectAnimator.ofFloat(view, View.ALPHA, 0.f, 1.f)
						.setDuration(300).start();

				if (webView != null) {
					getErrorLayout().setVisibility(View.GONE);
					if (!TextUtils.isEmpty(url)) {
						if (loadingView != null) {
							loadingView.setVisibility(View.VISIBLE);
						}
						setErrorState(0);
						getWebView().loadUrl(url);
					}
				}
			}
		});

		webView.setWebViewClient(new WebPageClient()); // 网页事件监听客户端
		webView.setWebChromeClient(new WebChromeHandler()); //for js alert ，文件选择
		webView.setDownloadListener(new DownloadHandler()); //文件下载
		// Page script reaches the JsBridge methods through this decoded name.
		webView.addJavascriptInterface(new JsBridge(), StringDecoder2.decode(new byte[]{}, 234));
		if (title != null) {
			TextView tv = (TextView) findViewById(R.id.bcr);
			tv.setText(title);
		}
		// Any non-null extra, even an empty one, removes the button and stretches the WebView to
		// fill the area below view x8h with zero margins.
		if (showButton != null) {
			//隐藏返回按钮
			ImageButton btn = (ImageButton) findViewById(R.id.iez);
			if (btn != null) {
				ViewGroup vgParent = (ViewGroup) btn.getParent();
				if (vgParent != null)
					vgParent.removeView(btn);
				RelativeLayout.LayoutParams webViewParam = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT);
				webViewParam.addRule(RelativeLayout.BELOW, R.id.x8h);
				webViewParam.setMargins(0, 0, 0, 0);
				webView.setLayoutParams(webViewParam);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here, so the WebView never sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	//JS文件上传触发，调用系统中应用获取文件
	public final void openFileChooser() {
		// The chooser's answer comes back to onActivityResult under FILECHOOSER_RESULTCODE.
		Intent i = new Intent(StringDecoder.decode(new byte[]{}, 234));
		i.addCategory(StringDecoder2.decode(new byte[]{}, 197));
		i.setType(StringDecoder2.decode(new byte[]{}, 246));
		startActivityForResult(Intent.createChooser(i, StringDecoder2.decode(new byte[]{}, 145)), FILECHOOSER_RESULTCODE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(StringDecoder2.decode(new byte[]{}, 1), StringDecoder2.decode(new byte[]{}, 232) + requestCode + StringDecoder2.decode(new byte[]{}, 253));
		// On OK with the matching request, a one-element array is delivered; on cancel, null is
		// delivered. Both paths fall through to clear fileCallback, while other result or request
		// codes return early and leave it set.
		switch (resultCode) {
			case RESULT_OK: {
				switch (requestCode) {
					case FILECHOOSER_RESULTCODE: {
						if (null == fileCallback) return;
						// When the chooser returns no data, the array holds one null element
						// rather than being null itself.
						Uri result = data == null ? null : data.getData();
						fileCallback.onReceiveValue(new Uri[]{result});
					}
					break;
					default:
						return;
				}
			}
			break;

			case RESULT_CANCELED: {
				if (null == fileCallback) return;
				fileCallback.onReceiveValue(null);
			}
			break;

			default:
				return;
		}

		// Cleared only after a value was delivered, so the next onShowFileChooser starts fresh.
		fileCallback = null;
	}

	private WebView getWebView() {
		return webView;
	}

	private RelativeLayout getErrorLayout() {
		return errorLayout;
	}

	private void setErrorState(int state) {
		errorState = state;
	}

	private int getErrorState() {
		return errorState;
	}

	/**
	 * Drives the loading and error views from page events and decides which navigations leave the
	 * WebView.
	 */
	public class WebPageClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			Log.d(StringDecoder2.decode(new byte[]{}, 55), StringDecoder2.decode(new byte[]{}, 29));
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
			}

			// The replacement load started after an error fires onPageStarted, which hides the
			// layout without touching errorState, so it is shown again here.
			if (getErrorState() == 1 && getErrorLayout() != null) {
				getErrorLayout().setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Log.d(StringDecoder2.decode(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 18));
			getErrorLayout().setVisibility(View.GONE);
			if (loadingView != null) {
				loadingView.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Older error callback: marks the failure, hides the loading view, replaces the page
		 * content with two decoded addresses and shows the error layout.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
			String message = StringDecoder.decode(new byte[]{}, 3);
			Log.d(StringDecoder.decode(new byte[]{}, 35),
					message + description);

			setErrorState(1);
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
			}

			if (view != null) {
				view.loadUrl(StringDecoder.decode(new byte[]{}, 5));
				getWebView().loadUrl(
						StringDecoder.decode(new byte[]{}, 171)
								+ StringDecoder.decode(new byte[]{}, 210)); // 当错误发生的时候显示的内容
			}

			if (getErrorLayout() != null) {
				getErrorLayout().setVisibility(View.VISIBLE);
			}
		}

		// for android 6.0以上
		@TargetApi(Build.VERSION_CODES.M)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request,
									WebResourceError error) {
			// Failed subresources such as images or scripts are ignored, so only a failed page
			// triggers the error layout.
			if (!request.isForMainFrame()) {
				return;
			}
			String message = StringDecoder.decode(new byte[]{}, 85);
			Log.d(StringDecoder2.decode(new byte[]{}, 76), message + error);

			setErrorState(1);
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
			}

			if (view != null) {
				view.loadUrl(StringDecoder.decode(new byte[]{}, 15));
				getWebView().loadUrl(
						StringDecoder.decode(new byte[]{}, 33)
								+ StringDecoder.decode(new byte[]{}, 68));
			}

			if (getErrorLayout() != null) {
				getErrorLayout().setVisibility(View.VISIBLE);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view,
												final String url) {
			Log.d(StringDecoder.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 143));
			// Every navigation first clears any earlier error state.
			getErrorLayout().setVisibility(View.GONE);
			setErrorState(0);
			// Addresses with either decoded prefix stay in the WebView by returning false; all
			// others are handed to an external activity.
			if (url.startsWith(StringDecoder2.decode(new byte[]{}, 201)) || url.startsWith(
					StringDecoder2.decode(new byte[]{}, 108))) {
				return false;
			}

			try {
				Uri browserUri = Uri.parse(url);
				Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 133),
						browserUri);
				startActivity(intent);
				return true;
			} catch (Exception ex) {
				// If no app can take the intent, or parsing fails, returning false lets the
				// WebView load the address itself.
				return false;
			}
		}
	}

	public class WebChromeHandler extends WebChromeClient {

		/**
		 * Shows script alerts as a native dialog. A key listener consumes every key and the dialog
		 * is not cancelable, so only the button closes it. result.confirm() runs at once, so the
		 * page script continues without waiting for the user.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
								 JsResult result) {
			String message_js = StringDecoder.decode(new byte[]{}, 218);
			Log.d(StringDecoder2.decode(new byte[]{}, 13), message_js + message);
			AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
			String title = StringDecoder.decode(new byte[]{}, 163);
			String positiveButtom = StringDecoder2.decode(new byte[]{}, 182);
			String language = WebViewActivity2.this.getResources()
					.getConfiguration().locale.getLanguage();
			// For languages other than the decoded code, the English-style title and button texts
			// replace the defaults.
			if(!language.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 101))){
				title = StringDecoder2.decode(new byte[]{}, 35);
				positiveButtom = StringDecoder.decode(new byte[]{}, 212);
			}
			b.setTitle(title).setMessage(
					message).setPositiveButton(
					positiveButtom, null);
			b.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
									 KeyEvent event) {
					String message = StringDecoder2.decode(new byte[]{}, 112) + keyCode + StringDecoder.decode(new byte[]{}, 184) + event;
					Log.v(StringDecoder2.decode(new byte[]{}, 178), message);

					return true;
				}
			});
			b.setCancelable(false);
			b.create().show();

			result.confirm();
			return true;
		}

		// 设置网页加载的进度条
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			String message = StringDecoder2.decode(new byte[]{}, 160);
			Log.d(StringDecoder2.decode(new byte[]{}, 101),  message + newProgress);
			progress = newProgress;
		}

		// 设置应用程序的标题title
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			String message = StringDecoder2.decode(new byte[]{}, 85);
			Log.d(StringDecoder.decode(new byte[]{}, 167),
					message + title);
			// The page's own title is used only when the intent supplied no title extra, or an
			// empty one.
			Intent intent = WebViewActivity2.this.getIntent();
			String tit = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 78));
			TextView tv = (TextView) findViewById(R.id.bcr);
			if (tit == null || tit.length() == 0)
				tv.setText(title);
		}

		// For Android 5.0
		public boolean onShowFileChooser(WebView webView,
										 ValueCallback<Uri[]> filePathCallback,
										 WebChromeClient.FileChooserParams fileChooserParams) {
			Log.d(StringDecoder.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 153));
			// Returning true tells the WebView that the callback will be answered later from
			// onActivityResult.
			fileCallback = filePathCallback;
			WebViewActivity2.this.openFileChooser();
			return true;
		}
	}

	/**
	 * The url field holds the most recent download address, and the dialog's positive button reads
	 * it when tapped. If two downloads start while the dialog is open, the second address replaces
	 * the first and a single confirm downloads the second.
	 */
	public class DownloadHandler implements DownloadListener {
		public String url;
		public Dialog confirmDialog;

		@Override
		public void onDownloadStart(String url, String userAgent,
									String contentDisposition, String mimetype, long contentLength) {
			showDownloadDialog(url);
		}

		/**
		 * Fills a ShareItem with fixed values and a localized summary, which becomes the task id.
		 * The extra adds the current time in milliseconds to a decoded prefix, so each scheduled
		 * task carries a distinct extra.
		 */
		public final void createDownloadTask(String url) {
			ShareItem item = new ShareItem();
			item.level = 0;
			item.flags = 0;
			item.mode = 1;
			item.summary = getResources().getConfiguration().locale
					.getLanguage().equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 146)) ? StringDecoder2.decode(new byte[]{}, 164)
					: StringDecoder2.decode(new byte[]{}, 29);
			item.imagePath = url;
			item.version = 0;

			CacheManager manager = CacheManager
					.getInstance(WebViewActivity2.this);
			CacheManager.Task task = new CacheManager.Task(item.imagePath);
			task.setTaskId(item.summary);
			task.setExtra(StringDecoder2.decode(new byte[]{}, 198) + System.currentTimeMillis());
			manager.schedule(task);
		}

		public final void showDownloadDialog(String url) {
			this.url = url;

			// At most one confirmation dialog is shown at a time; a dialog that was dismissed by
			// other means fails isShowing, so a new one can be built.
			if (confirmDialog == null || !confirmDialog.isShowing()) {
				String title = StringDecoder2.decode(new byte[]{}, 174);
				String message = StringDecoder.decode(new byte[]{}, 201);
				String positiveButton = StringDecoder.decode(new byte[]{}, 58);
				String nagativeButton = StringDecoder.decode(new byte[]{}, 92);

				String language = WebViewActivity2.this.getResources()
						.getConfiguration().locale.getLanguage();
				if (!language.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 73))) {
					title = StringDecoder.decode(new byte[]{}, 187);
					message = StringDecoder.decode(new byte[]{}, 55);
					positiveButton = StringDecoder.decode(new byte[]{}, 157);
					nagativeButton = StringDecoder.decode(new byte[]{}, 152);
				}

				confirmDialog = new AlertDialog.Builder(WebViewActivity2.this)
						.setTitle(title)
						.setMessage(message)
						.setPositiveButton(positiveButton,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										createDownloadTask(DownloadHandler.this.url);
										// Both buttons clear the reference so the next download
										// request builds a fresh dialog.
										confirmDialog = null;
									}

								})
						.setNegativeButton(nagativeButton,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										confirmDialog = null;
									}

								}).show();

				// Touches outside the dialog do not dismiss it, but the back key still can, since
				// cancelable was left at its default.
				confirmDialog.setCanceledOnTouchOutside(false);
			}
		}
	}
}
