/*
 * Shows short, centred toasts from an Activity. Three ready-made runnables each call showToast,
 * either with fixed text or with the current message field. showToast posts the toast through the
 * handler created in onCreate. A static callback slot lets other code receive a result code.
 */
package app.notice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class MessageActivity extends Activity {

    public interface MessageCallback {
        public void onResult(String code);
    }

    /**
     * Static, so every instance shares it and it stays set until reassigned.
     */
    public static MessageCallback callback;

    public ProgressDialog progressDialog;
    public String message = "";
    public Handler handler;

    public Runnable shortToastTask = new Runnable() {
        @Override
        public void run() {
            showToast(StringDecoder2.decode(new byte[]{}, 71));
        }
    };

    public Runnable longToastTask = new Runnable() {
        @Override
        public void run() {
            showToast(StringDecoder.decode(new byte[]{}, 171));
        }
    };

    public Runnable repeatMessageTask = new Runnable() {
        @Override
        public void run() {
            // The message is read when the task runs, not when the task was created, so later
            // changes to message are shown.
            showToast(message);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
    }

    /**
     * Only valid after onCreate, because handler is null until then. Posting to the handler puts
     * the toast on the thread that created the activity, even when showToast is called from
     * elsewhere.
     */
    public void showToast(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(MessageActivity.this, text, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }
}
