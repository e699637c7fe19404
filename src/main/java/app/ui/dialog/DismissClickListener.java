/*
 * Handles the close button of an update dialog. It reports an event whose map holds the option
 * value under a key chosen by whether the update is forced. It then cancels any download of the
 * update URL and dismisses the dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;

import com.events.EventReporter;

import app.download.worker.CacheManager;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

public class DismissClickListener implements
		android.view.View.OnClickListener 
{
	public final Dialog dialog;
	public final int option;

	public final ShowUpdateDialogRunnable runnable;
	
	public DismissClickListener(ShowUpdateDialogRunnable runnable, int option, Dialog popupDialog) 
	{
		this.runnable = runnable;
		this.option = option;
		this.dialog = popupDialog;
	}

	@Override
	public void onClick(View v) 
	{
		String tag;
		Map<String, Object> map;
		
		// Forced and optional updates report under different tags and map keys, but both maps
		// carry the same option value.
		if (runnable.updateInfo.isForceUpdate())
		{
			map = new HashMap<String, Object>();		
			map.put(StringDecoder2.decode(new byte[] {}, 73), option);
			tag = StringDecoder2.decode(new byte[] {}, 198);			
		}
		else
		{
			map = new HashMap<String, Object>();		
			map.put(StringDecoder2.decode(new byte[] {}, 204), option);
			tag = StringDecoder.decode(new byte[] {}, 80);			
		}
		
		EventReporter.onEvent(tag, map);	
		
		CacheManager downloader = runnable.downloadDialog.downloader;
		// A null downloader on the download dialog means there is nothing to cancel, so only the
		// dismiss runs.
		if (downloader != null)
			downloader.cancel(runnable.updateInfo.getUrl());
		dialog.dismiss();
	}
}
