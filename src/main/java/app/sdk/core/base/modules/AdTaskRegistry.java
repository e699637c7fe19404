package app.sdk.core.base.modules;

import android.content.Context;

import app.work.tasks.CacheWorker;
import app.work.tasks.MessageEvent;
import app.work.tasks.WorkStatus;

/**
 * The slots that optional modules fill when the app holds them. This app holds none of them, so they stay null
 * and the callers take their module-absent paths; only {@link #adService} is filled, by the SDK bootstrap from
 * ServiceRegistry.
 */
public final class AdTaskRegistry {
    public static AdServiceApi adService;
    public static ModuleHub hubOne;
    public static ModuleHub hubTwo;
    public static ModuleHub hubThree;
    public static ModuleHub hubFour;
    public static ModuleHub hubFive;
    public static ModuleHub hubSix;
    public static ModuleHub hubSeven;
    public static ModuleHub activityListener;
    public static ApproveCommonDialog approveDialog;
    public static FeedAdHelper feedHelper;
    public static StartupTask reader;
    public static AdValidator validator;

    public static AppInitializer appInitializer;
    public static AdTask adTask;
    public static AdTask integralTask;
    public static OrderDataListener orderDataListener;
    public static OrderDataListener orderListener;
    public static InterstitialTask interstitialTask;
    public static LaunchAppListener launchAppListener;
    public static FeedTask feedTask;
    public static ChatTask chatTask;
    public static RedPacketTask redPacketTask;
    public static AuthHandler authHandler;
    public static H5Handler questionH5Handler;
    public static H5Handler surveyH5Handler;
    public static IntegralHandler integralHandler;
    public static NewIntegralHandler newIntegralHandler;
    public static NewIntegralHandlerV3 newIntegralHandlerV3;
    public static OrderStateHandler orderStateHandler;
    public static MessageTask messageTask;
    public static StatusTask statusTask;
    public static SurveyTask surveyTask;
    public static SurveyTask surveyProductTask;

    /** The quiz module: its version and window config from the server, and its state. */
    public interface FeedTask {
        void init();

        void fetchVerForNet();

        void loadWinConfig();

        int getResState();
    }

    /** The feed-ad module: which slots it takes over and whether a show is boosted. */
    public interface FeedAdHelper {
        boolean isReady();

        boolean isSlotEnabled(int slotId);

        boolean contains(String cid);

        boolean evaluate(boolean matched, String cid, String nativeKey);

        void reset();
    }

    /** Started once the ad sources are in. */
    public interface StartupTask {
        void start();
    }

    /** Checks ad sources; reset when a source starts. */
    public interface AdValidator {
        void reset();
    }

    /** The red-packet group chat. */
    public interface ChatTask {
        void requestChatList();

        void sendGroupMessage(int type, String message);
    }

    /** The red-packet module. */
    public interface RedPacketTask {
        void init();

        void setSysInfo(String info);

        void requestWeChatInfo(int error);
    }

    /** Opens the real-name authentication. */
    public interface AuthHandler {
        void openAuth(Context context);
    }

    /** Opens a quiz or survey H5 page. */
    public interface H5Handler {
        void open(String json);
    }

    /** Opens the offer wall. */
    public interface IntegralHandler {
        void openIntegral();
    }

    /** The push module: the observer gets whether push info arrived. */
    public interface MessageTask {
        void addObserver(MessageEvent observer);
    }

    /** The push status module. */
    public interface StatusTask {
        void setStatus(WorkStatus status);
    }

    /** A survey module: the worker gets its results. */
    public interface SurveyTask {
        void setCacheWorker(CacheWorker worker);
    }

    private AdTaskRegistry() {
    }
}
