package com.uc.infoflow.business.audios.notification;

import android.os.Bundle;
import android.os.Looper;

import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.thread.ThreadManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class PlayerWrapper extends IAudioService.Stub{
    
    final AudioPlayerWrapper wrapper;
    
    PlayerWrapper(AudioPlayerWrapper wrapper){
        this.wrapper = wrapper;
    }

    @Override
    public void sendCommand(int cmd, int value, String data, Bundle bundle, IAudioCallback callback) {
        // Commands run asynchronously on thread 2 and the binder call returns at once.
        ThreadManager.post(ThreadManager.THREAD_UI, new SendCommandTask(this, callback, bundle, cmd, data, value));
    }

    @Override
    public Bundle sendCommandSync(int cmd, int value, String data, IAudioCallback callback) {
        //避免查询任务长时间无响应 这里用CountDownLatch等待共享Bundle回调 超时时间100毫秒
        CountDownLatch signal = new CountDownLatch(1);
        Bundle bundle = new Bundle();
        PlayerStateQueryTask task = new PlayerStateQueryTask(this, cmd, bundle, signal);
        // A call from the main thread (the app's own process) would wait out the query posted to
        // that very thread: it is run at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
            return bundle;
        }
        ThreadManager.post(ThreadManager.THREAD_UI, task);
        boolean done = false;
        try {
            // If the wait times out, an empty Bundle is returned, since the task may still be
            // writing into the shared one.
            done = signal.await(100, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // An interrupt is reported as fatal, and an empty Bundle is returned.
            ExceptionHandler.processFatalException(e);
        }
        return done ? bundle : new Bundle();
    }
 
};
