/*
 * Handles the confirm button of an update popup by choosing how to fetch the update from the
 * download type in the shared ShowUpdateDialogRunnable's updateInfo. Type 0 goes straight to the
 * in-app download. Type 1 tries to open the app's own store page, and type 2 opens the update URL.
 * Both fall back to the in-app download when the open call returns false. The in-app download
 * passes the stored status view, progress bar and mode to the runnable's download dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.deviceinfo.DeviceInfo;

import app.device.LogUtils;
import app.device.PrefsStore;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class DialogClickListener implements android.view.View.OnClickListener 
{
	public final TextView statusView;
	public final ProgressBar progressBar2;
	public final int mode;
	
	public final Dialog popupDialog;
	
	public final ShowUpdateDialogRunnable runnable;

	public DialogClickListener(ShowUpdateDialogRunnable runnable, Dialog popupDialog, 
			TextView statusView2, ProgressBar progressBar2, int mode) 
	{
		this.runnable = runnable;
		this.popupDialog = popupDialog;
		this.statusView = statusView2;
		this.progressBar2 = progressBar2;
		this.mode = mode;
	}

	@Override
	public void onClick(View v) 
	{
		// The popup is dismissed unconditionally, before any branch, so it closes even when a
		// store page or link is opened instead.
		popupDialog.dismiss();
		
		String url = runnable.updateInfo.getUrl();
		
		String key = StringDecoder.decode(new byte[] {}, 136);
		// The in-app download uses the address returned by this lookup, while the type 2 branch
		// opens the raw getUrl value.
		String newUrl = PrefsStore.getString(key, url, "");
		
		// A download type other than 0, 1 or 2 does nothing beyond closing the popup.
		if (runnable.updateInfo.getDownloadType() == 0) {
			downloadUpdate(newUrl);
		} else if (runnable.updateInfo.getDownloadType() == 1) {//应用市场下载
			String tag = StringDecoder.decode(new byte[] {}, 142);
			key = StringDecoder2.decode(new byte[] {}, 215);
			
			LogUtils.log(tag, key);	
			
			DeviceInfo.initialize(runnable.activity);			
			// Returning here skips the fallback download once the store page has opened.
			if (DeviceInfo.openMarketByPackage(runnable.activity.getPackageName())) {
				return;
			}
			downloadUpdate(newUrl);
		} else if (runnable.updateInfo.getDownloadType() == 2) {//第三方下载
			String tag = StringDecoder2.decode(new byte[] {}, 125);
			key = StringDecoder.decode(new byte[] {}, 76);
			
			LogUtils.log(tag, key);	
			
			if (DeviceInfo.openUri(runnable.updateInfo.getUrl())) {
				return;
			}
			downloadUpdate(newUrl);
		}
	}
	
	private void downloadUpdate(String url){
		runnable.downloadDialog.refreshView(runnable.activity, url, runnable.updateInfo, statusView, progressBar2, mode);
	}
}
