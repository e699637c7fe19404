package app.notice;

import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.service.AdService;

@ServiceImpl
public class AdServiceImpl implements AdService {

    @Override
    public void showAd(Context context) {
        NoticeDialogManager instance = NoticeDialogManager.getInstance();
        if (instance != null) {
            instance.loadConfig(context);
        }
    }

    @Override
    public int getTimeout() {
        return ReportClient.getInstance().totalCount;
    }

    @Override
    public void setTimeout(int timeoutMs) {
        ReportClient.getInstance().reportAdded(timeoutMs, null);
    }
}
