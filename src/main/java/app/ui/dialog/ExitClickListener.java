/*
 * Handles the exit button of an update dialog. Like the dismiss handler, it reports an event keyed
 * by whether the update is forced and cancels any download of the update URL. It then finishes the
 * activity and ends the process.
 */
package app.ui.dialog;

import android.view.View;

import com.events.EventReporter;

import app.download.worker.CacheManager;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.HashMap;
import java.util.Map;

public class ExitClickListener implements
		android.view.View.OnClickListener 
{
	public final int option;

	public final ShowUpdateDialogRunnable runnable;
	
	public ExitClickListener(ShowUpdateDialogRunnable runnable, int option) 
	{
		this.runnable = runnable;
		this.option = option;
	}

	@Override
	public void onClick(View v) 
	{
		String tag;
		Map<String, Object> map;
		
		if (runnable.updateInfo.isForceUpdate())
		{
			map = new HashMap<String, Object>();		
			map.put(StringDecoder.decode(new byte[] {}, 31), option);
			tag = StringDecoder2.decode(new byte[] {}, 125);			
		}
		else
		{
			map = new HashMap<String, Object>();		
			map.put(StringDecoder.decode(new byte[] {}, 151), option);
			tag = StringDecoder.decode(new byte[] {}, 37);			
		}
		
		EventReporter.onEvent(tag, map);	
		
		CacheManager downloader = runnable.downloadDialog.downloader;
		// The cancel runs before finish and exit, so the download is stopped before the process
		// ends.
		if (downloader != null)
			downloader.cancel(runnable.updateInfo.getUrl());

		runnable.activity.finish();
		// System.exit(0) ends the whole process, not just this activity.
		System.exit(0);
	}

}
