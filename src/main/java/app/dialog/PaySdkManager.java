package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.qx.base.BaseChannel;
import com.qx.d.PayPlugin;
import com.qx.platform.PlatformInfo;

import java.util.ArrayList;
import java.util.List;

import app.core2.AdSdkManager;
import app.device.LogUtils;
import com.deviceinfo.DeviceInfo;
import com.jh.ddlydmx.mi.R;

/**
 * The pay plugin registry: it creates the channel plugins by class name, hands them the activity's life, sends each
 * order to the plugin of its pay type, keeps ended orders in the order store and tells the game the result. It also
 * runs the channel's platform pages (exit, market).
 */
public class PaySdkManager {
    private static final String TAG = "PaySdkManager";
    /** The channel plugins this app ships, loaded by name so that a missing one is only skipped. */
    private static final String[] CHANNELS = {"com.elvonia.XiaomiSdkManager"};
    private static final PaySdkManager INSTANCE = new PaySdkManager();

    private final List<PayPlugin> plugins = new ArrayList<>();
    private final QuotaManager quota = new QuotaManager();
    private boolean inited;
    private PlatformListener payResultListener;
    private PayListener tradeIdListener;
    private OrderCallback orderCallback;
    private CertificationListener certificationListener;
    private Runnable channelExit;
    private Runnable gameExit;
    private Runnable exitConfirmed;

    public interface PayListener {
        void onTradeId(ParamSet order);

        void onFail();
    }

    public interface PlatformListener {
        void onPlatformInfo(PlatformInfo platformInfo);

        void onPayResult(ParamSet order);
    }

    public interface OrderCallback {
        void onOrderResult(ParamSet order);
    }

    public interface CertificationListener {
        void onResult(boolean certified);
    }

    public static PaySdkManager getInstance() {
        return INSTANCE;
    }

    public static PaySdkManager getInstance3() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (inited) {
            return;
        }
        inited = true;
        quota.init("quota");
        for (String name : CHANNELS) {
            try {
                PayPlugin plugin = (PayPlugin) Class.forName(name).newInstance();
                plugins.add(plugin);
                if (plugin.initSdk(context) && payResultListener != null && plugin instanceof BaseChannel) {
                    payResultListener.onPlatformInfo(new PlatformInfo(plugin.getPayChannelId(), ((BaseChannel) plugin).getChannelName()));
                }
            } catch (ReflectiveOperationException | LinkageError e) {
                LogUtils.logWarn(TAG, "no pay plugin " + name + ": " + e);
            }
        }
    }

    public PayPlugin findPluginById(int payType) {
        for (PayPlugin plugin : plugins) {
            if (plugin.getPayChannelId() == payType) {
                return plugin;
            }
        }
        return null;
    }

    /** The plugin that takes orders with no pay type of their own: the first one. */
    public PayPlugin getDefaultPlugin() {
        return plugins.isEmpty() ? null : plugins.get(0);
    }

    /** The value of a setting in the default plugin's fee table, trimmed ("" when there is none). */
    public String getTrimmedValue(String key) {
        PayPlugin plugin = getDefaultPlugin();
        String value = plugin == null ? null : plugin.getFeeInfo().settings.get(key);
        return value == null ? "" : value.trim();
    }

    /**
     * Sends the order to the plugin of its pay type; without one, or without an activity, or over the spending quota
     * (whose own message says why), the order fails.
     */
    public void pay(ParamSet order) {
        if (tradeIdListener != null) {
            tradeIdListener.onTradeId(order);
        }
        PayPlugin plugin = findPluginById(order.getBaseValue());
        Activity activity = AdSdkManager.sharedInstance().getActivity();
        if (plugin == null || activity == null) {
            LogUtils.logWarn(TAG, "no pay plugin of type " + order.getBaseValue() + " or no activity");
            if (tradeIdListener != null) {
                tradeIdListener.onFail();
            }
            order.setStatus(1);
            finishOrder(order);
            return;
        }
        if (quota.checkLimit(order.getCount())) {
            order.setStatus(1);
            finishOrder(order);
            return;
        }
        plugin.pay(activity, order);
    }

    /** An order the plugin ended: counted by the spending quota, kept, and its result goes to the game. */
    public void finishOrder(ParamSet order) {
        quota.onReward(new OrderRequest(order.getStatus(), order.getCount()));
        PushManager.getInstance().save(order);
        if (payResultListener != null) {
            payResultListener.onPayResult(order);
        }
    }

    /** An order whose state came from the server: kept, and reported to the game as such. */
    public void saveOrder(ParamSet order) {
        PushManager.getInstance().save(order);
        if (orderCallback != null) {
            orderCallback.onOrderResult(order);
        }
    }

    public void setPayResultListener(PlatformListener listener) {
        this.payResultListener = listener;
    }

    public void setTradeIdListener(PayListener listener) {
        this.tradeIdListener = listener;
    }

    public void setOrderCallback(OrderCallback callback) {
        this.orderCallback = callback;
    }

    public void reportUserGameInfo(String userId, String userName, int level, String serverId, String serverName,
            String vipLevel, int coinBalance, int diamondBalance, String extra) {
        LogUtils.logInfo(TAG, "user game info: " + userId + " " + userName + " level " + level + " server " + serverId
                + " " + serverName + " vip " + vipLevel + " coins " + coinBalance + " diamonds " + diamondBalance + " " + extra);
    }

    public void applicationAttachBaseContext(Application application, Context base) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnStart(Activity activity) {
        for (PayPlugin plugin : plugins) {
            if (plugin instanceof BaseChannel) {
                ((BaseChannel) plugin).onStart(activity);
            }
        }
    }

    public void activityOnResume(Activity activity) {
        for (PayPlugin plugin : plugins) {
            if (plugin instanceof BaseChannel) {
                ((BaseChannel) plugin).onResume(activity);
            }
        }
    }

    public void activityOnPause(Activity activity) {
    }

    public void activityOnDestroy(Activity activity) {
    }

    public void activityOnNewIntent(Intent intent) {
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** No channel here verifies real names. */
    public boolean isCertificationed() {
        return false;
    }

    public void setCCertificationListener(CertificationListener listener) {
        this.certificationListener = listener;
    }

    public void openCertification(CertificationListener listener) {
        CertificationListener target = listener != null ? listener : certificationListener;
        if (target != null) {
            target.onResult(isCertificationed());
        }
    }

    /** No channel here has a more-games page. */
    public boolean isMoreGame() {
        return false;
    }

    public void openMoreGame() {
        LogUtils.logInfo(TAG, "no more-games page");
    }

    /** The channel's own exit flow, when it has one. */
    public void setOpenExitGameCallback(Runnable callback) {
        this.channelExit = callback;
    }

    /** What ends the game. */
    public void setGameExitCallback(Runnable callback) {
        this.gameExit = callback;
    }

    /** What runs when the player confirms the exit dialog. */
    public void setExitConfirmedCallback(Runnable callback) {
        this.exitConfirmed = callback;
    }

    public boolean isExitGame() {
        return channelExit != null;
    }

    public void openExitGame() {
        if (channelExit != null) {
            channelExit.run();
        } else {
            showExitDialog();
        }
    }

    /** Asks the player whether to leave the game; yes runs the exit. */
    public void showExitDialog() {
        final Activity activity = AdSdkManager.sharedInstance().getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.iwv)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            Runnable exit = exitConfirmed != null ? exitConfirmed : gameExit;
                            if (exit != null) {
                                exit.run();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        });
    }

    /** Opens the app's page in the market, to rate it. */
    public boolean openAppraise() {
        Context context = AdSdkManager.sharedInstance().getContext();
        return context != null && openMarket(context.getPackageName());
    }

    /** Opens a package's page in the market. */
    public boolean openMarket(String pkgName) {
        return DeviceInfo.openMarketByPackage(pkgName);
    }

    /** The vivo game center's privilege: not in this channel. */
    public void setvivoPrivilegeGame(Runnable runnable) {
        LogUtils.logInfo(TAG, "no vivo privilege in this channel");
    }
}
