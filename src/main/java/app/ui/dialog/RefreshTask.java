/*
 * Runnable that, when run, starts the download through UpdateDialog.startDownloadFor, passing the
 * shared runnable's download dialog, activity, update info and autoStart flag.
 */
package app.ui.dialog;

public class RefreshTask implements Runnable 
{
	public final ShowUpdateDialogRunnable runnable;
	
	public RefreshTask(ShowUpdateDialogRunnable runnable) 
	{
		this.runnable = runnable;
	}

	@Override
	public void run() 
	{
		UpdateDialog.startDownloadFor(runnable.downloadDialog, runnable.activity, runnable.updateInfo, runnable.autoStart);
	}
}
