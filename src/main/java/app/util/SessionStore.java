/*
 * Stores a session id string in the SessionConfig shared preferences and reaches it through an
 * eagerly created singleton.
 */
package app.util;

import android.content.SharedPreferences;

import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

public class SessionStore {

    public static class InstanceHolder {
        /*饿汉式 单实例*/
        public static SessionStore instance = new SessionStore();

        public static SessionStore getInstance() {
            return instance;
        }
    }

    public static SessionStore getInstance(){
        return InstanceHolder.getInstance() ;
    }

    /**
     * While these fields stay null, getPreferences and getEditor fetch the preferences file and a
     * new editor from DataSDK.application on each call, so DataSDK.application must be set first.
     */
    public SharedPreferences prefs = null;
    public SharedPreferences.Editor editor = null;

    public static void saveSessionId( String sessionId ){
        SharedPreferences.Editor  editor = getEditor();
        editor.putString( "SessionId", sessionId );
        // commit() writes synchronously before returning.
        editor.commit();
    }

    static public SharedPreferences.Editor getEditor(){
        SharedPreferences.Editor  editor = getInstance().editor;
        if( null == editor ){
            editor = getPreferences().edit();
        }
        return editor;
    }

    static public SharedPreferences getPreferences(){
        SharedPreferences pref = getInstance().prefs;
        if( null == pref ){
            pref = DataSDK.application.getSharedPreferences( "SessionConfig", 0 );
        }
        return pref;
    }

    public static String getSessionId(){
        // Returns an empty string when no id was saved.
        return getPreferences().getString("SessionId", "");
    }

}
