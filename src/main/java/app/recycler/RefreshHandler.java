/*
 * Recycler callback that ends a load. finishLoad switches the shared Toggles instance off and then
 * notifies the listener if one is set. MainHandler lets a message posted to the main looper start
 * the same path, and it holds the callback only weakly.
 */
package app.recycler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.recyclerview.widget.RecyclerView;

import lib.recycler.support.RecyclerSupport;

import java.lang.ref.WeakReference;
import java.util.List;

public class RefreshHandler<T> extends RecyclerSupport.Callback {

    public DoneCallback listener;

    public static void dispatchRefresh(RefreshHandler f) {
        f.finishLoad();
    }

    public RefreshHandler(RecyclerView.Adapter adapter, List<T> list, Thresholds thresholds) {
        super();
        list.size();
        new MainHandler<>(this);
    }

    public void setListener(DoneCallback listener) {
        this.listener = listener;
    }

    /**
     * The toggle is switched off before the listener runs. If no listener is set, only the toggle
     * changes.
     */
    public final void finishLoad() {
        Toggles.getInstance().setEnabled(false);
        DoneCallback callback = listener;
        if (callback != null) {
            callback.onDone();
        }
    }

    public static class MainHandler<T> extends Handler {
        /**
         * Weak, so a queued message does not keep the callback reachable.
         */
        public final WeakReference<RefreshHandler<T>> ref;

        public MainHandler(RefreshHandler<T> t) {
            super(Looper.getMainLooper());
            ref = new WeakReference<>(t);
        }

        @Override
        public void handleMessage(Message msg) {
            if (ref == null) {
                return;
            }
            // Returns without doing anything once the callback has been garbage-collected.
            RefreshHandler<T> handler = ref.get();
            if (handler == null) {
                return;
            }
            // Runs on the main thread. Only messages whose what is 10007 are handled; any other
            // code is ignored.
            switch (msg.what) {
                case 10007:
                    dispatchRefresh(handler);
                    break;
            }
        }
    }
}
