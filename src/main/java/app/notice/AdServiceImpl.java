/*
 * Connects the AdServiceApi service interface to this package. Showing an ad loads the notice
 * dialog configuration. Usage counting reads from and adds to the shared ReportClient singleton.
 */
package app.notice;

import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.sdk.core.base.modules.AdServiceApi;

@ServiceImpl
public class AdServiceImpl implements AdServiceApi {

    @Override
    public void showAd(Context context) {
        // The null check means showAd does nothing when no manager instance is returned.
        NoticeDialogManager instance = NoticeDialogManager.getInstance();
        if (instance != null) {
            instance.loadConfig(context);
        }
    }

    @Override
    public int getUsedCount() {
        return ReportClient.getInstance().totalCount;
    }

    @Override
    public void recordUsage(int amount) {
        // The amount goes to ReportClient together with a null second argument; this class keeps
        // no count of its own.
        ReportClient.getInstance().reportAdded(amount, null);
    }
}
