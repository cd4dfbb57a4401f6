/*
 * Runs as a sticky, bindable service that owns a background-priority HandlerThread for its whole
 * lifetime. The thread starts in onCreate and quits in onDestroy, and each bind returns a new
 * empty RecordBinder.
 */
package com.bramelix.yingsi.core.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.HandlerThread;
import android.os.IBinder;

import java.text.SimpleDateFormat;

public class RecordService extends Service{

    private HandlerThread thread;

    static {
        new SimpleDateFormat("yyyyMMddHHmmss");
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return new RecordBinder();
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        thread = new HandlerThread("service_thread",
                android.os.Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        new MediaRecorder();
    }
    @Override
    public void onDestroy()
    {
        // Quits the thread started in onCreate before the service is torn down.
        thread.quit();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        return START_STICKY;
    }


    public class RecordBinder extends Binder{
    }
}
