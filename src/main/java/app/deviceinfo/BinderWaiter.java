package app.deviceinfo;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Binder等待器，用于在服务连接过程中等待获取IBinder对象。
 *
 * 该类实现了ServiceConnection接口，能够等待服务连接完成
 * 并获取对应的IBinder引用。
 *
 * @see ServiceConnection 服务连接接口
 * @see BlockingQueue 线程安全的阻塞队列
 */
public class BinderWaiter implements ServiceConnection {
    public boolean taken = false;
    public final BlockingQueue<IBinder> binders = new LinkedBlockingQueue<IBinder>();

    /**
     * 获取已连接的IBinder对象。
     *
     * 该方法会阻塞当前线程，直到服务连接成功并获取到IBinder引用。
     * 同一实例只能调用一次，重复调用会抛出IllegalStateException。
     *
     * @return 已连接服务的IBinder引用
     * @throws InterruptedException 当等待过程被中断时抛出
     * @throws IllegalStateException 当该方法被多次调用时抛出
     */
    public IBinder takeBinder() throws InterruptedException {
        if(taken)
            throw new IllegalStateException();
        taken = true;

        return binders.take();
    }

    /**
     * 当服务连接建立时的回调方法。
     *
     * 该方法实现了ServiceConnection接口的onServiceConnected回调，
     * 当Android系统与目标服务建立连接时自动调用，用于接收IBinder对象。
     *
     * @param name 连接成功的组件名
     * @param service 与服务通信的IBinder接口
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            binders.put(service);
        } catch (InterruptedException e) {

        }
    }

    /**
     * 当服务连接断开时的回调方法。
     *
     * 该方法实现了ServiceConnection接口的onServiceDisconnected回调，
     * 当与服务的连接意外断开时自动调用。当前实现为空方法体。
     *
     * @param name 已断开连接的组件名
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
