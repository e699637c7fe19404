/*
 * Counts runs of a repeating job and stops it. Each run increments attempts, and once finished is
 * set or attempts reaches 50, finish calls the callback and then cancels the stored Future with
 * interruption. If no Future has been set by then, nothing is cancelled, and any further run calls
 * finish again.
 */
package app.monitor;

import app.device.LogUtils;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.concurrent.Future;

public class RepeatTask implements Runnable {
    // 日志 tag
    public String logTag = StringDecoder.decode(new byte[]{}, 99);

    // 执行次数统计
    public int attempts = 0;
    public boolean finished;

    // 重复任务的 Future
    public Future future;
    public OnFinishListener callback;

    // 回调函数
    public interface OnFinishListener {
        void onFinish();
    }

    @Override
    public void run() {
        attempts++;
        LogUtils.logDebug(logTag, StringDecoder.decode(new byte[]{}, 230) + attempts + StringDecoder2.decode(new byte[]{}, 105) + finished);
        // 已完成或执行满 50 次时结束
        if (finished || attempts >= 50) {
            // For example, the 50th run raises attempts from 49 to 50 and ends the job even while
            // finished is still false.
            finish();
        }
    }

    public final void finish() {
        LogUtils.logDebug(logTag, StringDecoder2.decode(new byte[]{}, 75) + callback);
        if (callback != null) {
            callback.onFinish();
        }
        // 取消重复任务，mayInterruptIfRunning=true
        if (future != null) {
            future.cancel(true);
        }
    }

    public void setFuture(Future future) {
        this.future = future;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setCallback(OnFinishListener callback) {
        this.callback = callback;
    }
}
