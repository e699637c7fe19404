/*
 * Handles the update button by choosing how to fetch the update from the download type in the
 * shared runnable's updateInfo, as the popup confirm handler does. Unlike that handler, it leaves
 * the dialog open and also passes a title view to updateStatusView. Type 0 downloads in-app. Type
 * 1 tries the app's store page and type 2 opens the raw update URL, and each falls back to the
 * in-app download when the open call returns false.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.deviceinfo.DeviceInfo;

import app.device.LogUtils;
import app.device.PrefsStore;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class UpdateClickListener implements
		android.view.View.OnClickListener 
{
	public final TextView titleView;
	public final TextView statusView;
	public final ProgressBar progressBar2;
	
	public final int mode;
	
	public final ShowUpdateDialogRunnable runnable;

	public UpdateClickListener(ShowUpdateDialogRunnable runnable,
			TextView statusView2, TextView titleView, ProgressBar progressBar2, int mode) 
	{
		this.runnable = runnable;
		this.statusView = statusView2;
		this.titleView = titleView;
		this.progressBar2 = progressBar2;
		this.mode = mode;
	}

	@Override
	public void onClick(View v) 
	{
		String url = runnable.updateInfo.getUrl();
		
		String key = StringDecoder.decode(new byte[] {}, 131);
		
		// The in-app download uses this looked-up address rather than url, while the third-party
		// branch below opens url itself.
		String newUrl = PrefsStore.getString(key, url, "");
		
		// A download type other than 0, 1 or 2 does nothing.
		if (runnable.updateInfo.getDownloadType() == 0) {
			downloadUpdate(newUrl);
		} else if (runnable.updateInfo.getDownloadType() == 1) {//应用市场下载
			String tag = StringDecoder2.decode(new byte[] {}, 61);
			key = StringDecoder.decode(new byte[] {}, 53);
			
			LogUtils.log(tag, key);	
			
			// The running app's own package name is used, so the store page requested is this
			// app's.
			final String packageName = runnable.activity.getPackageName();
			DeviceInfo.initialize(runnable.activity);			
			if (DeviceInfo.openMarketByPackage(packageName)) {
				return;
			}
			downloadUpdate(newUrl);
		} else if (runnable.updateInfo.getDownloadType() == 2) {//第三方下载
			String tag = StringDecoder2.decode(new byte[] {}, 197);
			key = StringDecoder2.decode(new byte[] {}, 97);
			
			LogUtils.log(tag, key);	
			
			if (DeviceInfo.openUri(runnable.updateInfo.getUrl())) {
				// Returning skips the fallback download once the URL has opened.
				return;
			}
			downloadUpdate(newUrl);
		}
	}

	private void downloadUpdate(String url) {
		runnable.downloadDialog.updateStatusView(runnable.activity, url, runnable.updateInfo,
				statusView, titleView, progressBar2, mode);
	}
}
