/*
 * Builds and shows an update prompt for a DownloadDialog from its update info and a shared
 * AppConfig. run either schedules a RefreshTask or, when immediate, acts on the numeric update
 * mode. Mode 0 shows nothing, and a resource found by name in the host package hands off to
 * DownloadDialog.showDialog; otherwise a built-in layout is inflated. For modes 1 and 2, the left
 * button shows whether a saved download is still on disk, and both buttons get mode-specific
 * listeners that hold this runnable. An event is then reported and the dialog is shown.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jh.ddlydmx.mi.R;
import com.events.EventReporter;

import app.device.PrefsStore;
import app.device.UiHandler;
import app.toast.DensityUtil;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ShowUpdateDialogRunnable implements Runnable {
    public final DownloadDialog downloadDialog;
    public final boolean immediate;
    public final Activity activity;
    /**
     * Shared download state that run reads and writes: the key under which the saved file path is
     * stored, plus the downloading and downloaded flags.
     */
    public final AppConfig config;
    /** The update on offer; set by {@link DownloadDialog#show}. */
    public UpdateInfo updateInfo;
    /** Whether a delayed dialog starts its download by itself. */
    public boolean autoStart;

    /**
     * @param immediate 是否立即显示
     */
    public ShowUpdateDialogRunnable(DownloadDialog downloadDialog, boolean immediate, Activity activity, AppConfig config) {
        this.downloadDialog = downloadDialog;
        this.immediate = immediate;
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void run() {
        // When not immediate, this call only schedules a RefreshTask that holds this runnable, and
        // it builds no dialog itself.
        if (!immediate) {
            // 延迟2秒执行
            UiHandler.postDelayed2(new RefreshTask(this), 2000L);
        } else {
            // Nothing happens when the update info or its mode string is null. A mode string that
            // is not an integer makes parseInt throw NumberFormatException out of run.
            if (DownloadDialog.getInfo(downloadDialog) != null && DownloadDialog.getInfo(downloadDialog).getUpdateMode() != null) {
                int updateMode = Integer.parseInt(DownloadDialog.getInfo(downloadDialog).getUpdateMode());
                // 结果为 0 时不显示对话框
                if (updateMode == 0) {
                    return;
                }
                Resources resources = activity.getResources();
                String packageName = activity.getPackageName();
                // 按名称在宿主包内查找资源
                int defined_theme = resources.getIdentifier(StringDecoder2.decode(new byte[]{}, 214), StringDecoder2.decode(new byte[]{}, 37), packageName);
                // getIdentifier returns 0 when the host package has no resource of that name and
                // type, so only a real match reaches showDialog, with a mode already known to be
                // nonzero.
                if (defined_theme > 0) {
                    // 找到资源时交由 showDialog 显示
                    DownloadDialog.showDialog(downloadDialog, activity, defined_theme, config, updateMode);
                } else {
                    // 使用自带布局构建对话框
                    LinearLayout downloadNoticeView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.zwi, null);

                    // 对话框里面的元素
                    ImageView downlaodIcon = downloadNoticeView.findViewById(R.id.l76);
                    TextView tvTittle = downloadNoticeView.findViewById(R.id.tv_tittle);
                    TextView tvDesc = downloadNoticeView.findViewById(R.id.tv_desc);
                    TextView tvLeftBtn = downloadNoticeView.findViewById(R.id.tv_left_btn);
                    TextView tvRightBtn = downloadNoticeView.findViewById(R.id.tv_right_btn);
                    ProgressBar tvBar = downloadNoticeView.findViewById(R.id.tv_bar);
                    final Dialog dialog = new Dialog(activity, R.style.fbf);
                    // 去掉标题栏，须在 setContentView 之前调用
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // 不允许用户取消
                    dialog.setCancelable(false);

                    // 将 dp -> px
                    int width = app.toast.DensityUtil.dpToPx(activity, 300.0F);
                    // 宽度超过屏幕时改为屏幕宽度的九成
                    if (dialog.getWindow() != null) {
                        // The screen width comes from the dialog window's display, so when the
                        // window is null this check is skipped and the 300 dp width stands.
                        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
                        DisplayMetrics outMetrics = new DisplayMetrics();
                        display.getMetrics(outMetrics);
                        int screenWidth = outMetrics.widthPixels;
                        // For example, at density 3 the 300 dp width is 900 px; on a 720 px screen
                        // that is too wide, so width becomes 720 * 9 / 10 = 648 px.
                        if (width > screenWidth) width = screenWidth * 9 / 10;
                    }
                    // The view was inflated with a null parent, so its XML layout attributes are
                    // dropped; these params set its width and wrap its height instead.
                    LinearLayout.LayoutParams downloadNoticeViewLp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                    downloadNoticeViewLp.gravity = Gravity.CENTER; // 设置居中
                    // 设置内容展示主界面
                    dialog.setContentView(downloadNoticeView, downloadNoticeViewLp);

                    // 使用应用图标
                    Drawable icon = activity.getPackageManager().getApplicationIcon(activity.getApplicationInfo());
                    downlaodIcon.setImageDrawable(icon);
                    // 设置标题
                    tvTittle.setText(StringDecoder2.decode(new byte[]{}, 212));

                    // 描述文本可滚动
                    tvDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
                    // 设置描述文本
                    tvDesc.setText(DownloadDialog.getInfo(downloadDialog).getUpdateMessage());

                    switch (updateMode) {
                        case 1:
                            // 查找已保存的文件路径
                            String appFilePath = config.getDownloadKey();
                            // TextUtils.isEmpty covers both null and empty, so a missing entry, an
                            // empty path or a path whose file was deleted all count as not
                            // downloaded.
                            String getFilePath = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 180), appFilePath, "");
                            if (TextUtils.isEmpty(getFilePath) || !new File(getFilePath).exists()) {
                                // 文件不存在时
                                String forceUpdateFail = config.isDownloading() ? StringDecoder.decode(new byte[]{}, 163) : StringDecoder2.decode(new byte[]{}, 251);
                                // The downloaded flag is rewritten on every showing, so it
                                // reflects what is on disk now rather than an earlier result.
                                config.setDownloaded(false);
                                tvLeftBtn.setText(forceUpdateFail);
                            } else {
                                // 文件已存在，记录路径并显示进度100%
                                tvLeftBtn.setText(StringDecoder.decode(new byte[]{}, 164));
                                // The path is stored as the button's tag only when the file
                                // exists; otherwise the tag is left as it was.
                                tvLeftBtn.setTag(getFilePath);
                                tvBar.setProgress(100);
                                config.setDownloaded(true);
                            }
                            // In mode 1, the left listener gets the title and progress bar, and
                            // the right button gets an ExitClickListener; neither listener
                            // receives the dialog.
                            tvLeftBtn.setOnClickListener(new UpdateClickListener(this, tvLeftBtn, tvTittle, tvBar, updateMode));
                            tvRightBtn.setText(StringDecoder.decode(new byte[]{}, 50));
                            tvRightBtn.setOnClickListener(new ExitClickListener(this, updateMode));
                            break;
                        case 2:
                            // 查找已保存的文件路径
                            String filePath = config.getDownloadKey();
                            String localFilePath = PrefsStore.getString(StringDecoder2.decode(new byte[]{}, 131), filePath, "");
                            // This is the same on-disk check as mode 1, made with its own decoded
                            // store-name argument.
                            if (TextUtils.isEmpty(localFilePath) || !new File(localFilePath).exists()) {
                                String text = config.isDownloading() ? StringDecoder2.decode(new byte[]{}, 183) : StringDecoder.decode(new byte[]{}, 193);
                                tvLeftBtn.setText(text);
                                config.setDownloaded(false);
                            } else {
                                tvBar.setProgress(100);
                                tvLeftBtn.setText(StringDecoder.decode(new byte[]{}, 64));
                                config.setDownloaded(true);
                                tvLeftBtn.setTag(localFilePath);
                            }
                            // Mode 2 instead hands the dialog itself to both the
                            // DialogClickListener and the DismissClickListener.
                            tvLeftBtn.setOnClickListener(new DialogClickListener(this, dialog, tvLeftBtn, tvBar, updateMode));
                            tvRightBtn.setText(StringDecoder2.decode(new byte[]{}, 242));
                            tvRightBtn.setOnClickListener(new DismissClickListener(this, updateMode, dialog));
                            break;
                        default:
                            // Any other mode returns here after the dialog is built, so no event
                            // is reported and the dialog is not shown.
                            return;
                    }

                    Map<String, Object> paramsMap = new HashMap<>();
                    // The report carries the mode under a decoded key, so only modes 1 and 2 ever
                    // reach it.
                    paramsMap.put(StringDecoder.decode(new byte[]{}, 171), updateMode);
                    EventReporter.reportEventMap(StringDecoder2.decode(new byte[]{}, 166), paramsMap);
                    // show comes last, after the content, texts and listeners are all in place.
                    dialog.show();

                }
            }
        }
    }
}
