/*
 * Exposes static entry points that forward social platform operations to the AgentManager
 * singleton, mostly keyed by an integer platform id. Each Java method delegates in a single call
 * and returns whatever AgentManager returns, with no checks of its own. The class also declares
 * several native methods with similar parameter shapes, which none of the Java methods here call.
 * reset has an empty body.
 */
package com.velbetor;

import com.welterex.AgentManager;

import java.util.HashMap;

public final class SocialSdkFacade {

    /**
     * The map reference is passed on as given, so later changes the caller makes to it are visible
     * to whatever AgentManager keeps.
     */
    public static void setUserInfo2(int platformId, HashMap<String, String> userInfo) {
        AgentManager.getInstance().setUserInfo(platformId, userInfo);
    }

    public static native void HZNrQLeFpMxpi(int platformId, HashMap<String, String> loginInfo);

    public static HashMap<String, String> getUserInfo2(int platformId) {
        return AgentManager.getInstance().getUserInfo(platformId);
    }

    public static HashMap<String, String> getLoginResult2(int platformId) {
        return AgentManager.getInstance().getLoginResult(platformId);
    }

    public static void login2(int platformId) {
        AgentManager.getInstance().login(platformId);
    }

    public static void logout2(int platformId) {
        AgentManager.getInstance().logout(platformId);
    }

    public static native void KPHZLv(int platformId, HashMap<String, String> userInfo);

    /**
     * The empty body means calling reset changes no state here or in AgentManager.
     */
    public static void reset() {
    }

    /**
     * Unlike most entry points, invite2 and share2 take no platform id; only the map is forwarded.
     */
    public static void invite2(HashMap<String, String> inviteInfo) {
        AgentManager.getInstance().invite(inviteInfo);
    }

    public static native void Sjxo(HashMap<String, String> inviteInfo);

    public static void share2(HashMap<String, String> shareInfo) {
        AgentManager.getInstance().share(shareInfo);
    }

    public static native void qnprFFXaNtpzqOLAHb(int platformId, int infoType);

    /**
     * The argument order changes on the way through: actionType moves to the front and platform to
     * the end. For example, askPeople(2, keys, d, url, 5) calls askPeopleForSomething(5, keys, d,
     * url, 2).
     */
    public static void askPeople(int platform, String[] keyList, String description, String shareUrl, int actionType) {
        AgentManager.getInstance().askPeopleForSomething(actionType, keyList, description, shareUrl, platform);
    }

    public static native void rcAzGA(HashMap<String, String> inviteInfo);

    public static native void ruKZEZPgyIoLyACbrVy(HashMap<String, String> inviteInfo);

    public static void updateUserInfo2(int platformId, int infoType) {
        AgentManager.getInstance().updateUserInfo(platformId, infoType);
    }

    public static native void UjAZgbCl(int platformId, HashMap<String, String> shareInfo);

    public static void openApp(int platformId) {
        AgentManager.getInstance().openApplication(platformId);
    }

    public static void openPage(int platformId, String pageUrl, String pageParams) {
        AgentManager.getInstance().launchPage(platformId, pageUrl, pageParams);
    }

    public static native void XCWFnIYCpO(int platformId, HashMap<String, String> userInfo);

    /**
     * The check is made on the invite map itself rather than on a platform id.
     */
    public static boolean isInviteEnabled(HashMap<String, String> inviteInfo) {
        return AgentManager.getInstance().inviteEnable(inviteInfo);
    }

    public static boolean isLogined2(int platformId) {
        return AgentManager.getInstance().isLogined(platformId);
    }

    /**
     * Delegates to the two-argument AgentManager.login overload, keeping platformId first and
     * loginType second.
     */
    public static void loginWithType(int platformId, int loginType) {
        AgentManager.getInstance().login(platformId, loginType);
    }

    /**
     * appKey goes through as the second argument of launchMiniProgram, between the platform id and
     * the params string.
     */
    public static void openMiniProgram(int platformId, String appKey, String miniProgramParams) {
        AgentManager.getInstance().launchMiniProgram(platformId, appKey, miniProgramParams);
    }

    /**
     * These boolean queries return AgentManager's answer directly, so their meaning for an unknown
     * platform id depends entirely on AgentManager.
     */
    public static boolean isInited2(int platformId) {
        return AgentManager.getInstance().isInited(platformId);
    }

    public static boolean isSocialAgentSupported(int platformId) {
        return AgentManager.getInstance().isSupportSocialAgent(platformId);
    }


}
