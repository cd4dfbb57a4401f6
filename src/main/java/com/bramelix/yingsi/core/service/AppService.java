/*
 * Runs the app's background work in a started service, choosing the job by the intent's action:
 * opening a push link in MainActivity, publishing the first queued post, polling received letters,
 * or downloading and unzipping a new jigsaw template package. Letter polling is a loop on the
 * main-thread handler: fetchLetters calls the letter API, and its callback either fetches again at
 * once when the server reports more, or posts recvRunnable after getRecvDelay, and that runnable
 * calls fetchLetters again. The static downloading flag is shared by all template requests so that
 * only one download runs at a time.
 */
package com.bramelix.yingsi.core.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.core.bo.letter.server.HttpLetterRecvList;
import com.bramelix.yingsi.core.bo.letter.server.ServerLetterMessage;
import com.bramelix.yingsi.core.sp.JigsawSp;
import com.bramelix.yingsi.core.sp.LetterSp;
import com.bramelix.yingsi.ui.activitys.home.MainActivity;
import com.weitu666.weitu.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.FileDownloader;
import unnamed.FileUtils;
import rx.functions.Func1;
import unnamed.JigsawManager;
import unnamed.LetterApi;
import unnamed.LetterManager;
import unnamed.Logger;
import unnamed.LoginHelper;
import rx.Observable;
import unnamed.PostPublisher;
import unnamed.ResultCallback2;
import unnamed.Schedulers3;
import unnamed.SimpleSubscriber;
import unnamed.WeituStorage;
import unnamed.ZipUtils;

/**
 * 功能：
 * 处理推送点击、发布、私信接收和拼图模板下载
 */

public class AppService extends Service{

    /**
     * 标志是否正在执行下载逻辑
     */
    public static volatile boolean downloading;

    /**
     * Bound to the main looper; recvRunnable is posted to and removed from it, which keeps at most
     * one timed poll pending.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The timed step of the polling loop, posted by scheduleRecv; it starts the next fetch through
     * fetchLettersFor.
     */
    public Runnable recvRunnable = new Runnable() {
        @Override
        public void run() {
            fetchLettersFor(AppService.this);
        }
    };

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A null intent or an empty action does no work and only returns the default result.
        if(intent != null && !TextUtils.isEmpty(intent.getAction()))
        {
            String action = intent.getAction();
            if(TextUtils.equals("com.weitu666.weitu.pushmessage", action)) {
                handlePushMessage(intent);
            } else if(TextUtils.equals("com.weitu666.weitu.yingsipost", action)) {
                PostPublisher.getInstance().postFirstQueued();
            }else if(TextUtils.equals("com.weitu666.weitu.recv_letter", action)) {
                // Polling starts only for a logged-in user; fetchLetters checks this again on
                // every later round.
                if(LoginHelper.isLoggedInNow()) {
                    fetchLetters();
                }
            }else if(TextUtils.equals("com.weitu666.weitu.update_jigsaw_tpl", action)) {
                String url = intent.getStringExtra("tpl_url");
                // A missing version extra becomes 0, so downloadJigsawTpl skips it whenever the
                // stored version is 0 or more.
                int version = intent.getIntExtra("tpl_version", 0);
                downloadJigsawTpl(url, version);
            }
            return super.onStartCommand(intent, flags, startId);
        } else {
            return super.onStartCommand(intent, flags, startId);
        }
    }


    /**
     * 处理推送信息
     */
    public final void handlePushMessage(Intent intent) {
        Logger.log("onPushMessageNotificationClick");
        String url = intent.getStringExtra("url");
        // Without a url the link falls back to the app scheme read from resources plus "://home".
        if(TextUtils.isEmpty(url)) {
            String scheme = getApplication().getResources().getString(R.string.scheme);
            url = scheme + "://home";
        }
        MainActivity.launchWithUri(getApplicationContext(), url);
    }

    /**
     * 下载模板文件(zip格式)并解压
     */
    public final synchronized void downloadJigsawTpl(String url, int version) {
        // Requests that arrive while a download runs are dropped, not queued. The version check
        // then downloads only a newer package: stored 3 with requested 3 returns here, while
        // requested 4 goes on.
        if(downloading) {
            return;
        }
        int localVer = JigsawSp.getInstance().getTplVersion();
        if(localVer >= version) {
            return;
        }
        // The flag is set before the async chain starts and is cleared only in onNext or onError,
        // so every call in between returns at the check above.
        setDownloading(true);
        Logger.log("start downloading: " + url);
        Observable.just(url)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String urlStr) {
                        try {
                            File dir = WeituStorage.getDownloadDir(App.getContext());
                            // The file name is the text after the last '/'; a url with no '/'
                            // gives index -1 + 1 = 0, so the whole url becomes the name.
                            String filename = url.substring(url.lastIndexOf("/") + 1);
                            Logger.log("download url: " + url);
                            Logger.log("download dir: " + dir.getAbsolutePath());
                            Logger.log("download filename: " + filename);
                            //下载
                            String destZip = FileDownloader.downloadFile(url, dir, filename);
                            Logger.log("download success: " + destZip);
                            return destZip;
                        } catch (IOException e) {
                            e.printStackTrace();
                            Logger.log("download error: " + e.getMessage());
                            // A failed download passes null on, and the next step checks the path
                            // with isFileExists before it unzips anything.
                            return null;
                        }
                    }
                })
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String filepath) {
                        if(!FileUtils.isFileExists(filepath)) {
                            Logger.log("file error: " + filepath);
                            return false;
                        }

                        try {
                            //解压到指定目录
                            Logger.log("unzip: " + filepath);
                            // A template dir saved by an earlier update is reused; if none is
                            // stored, the default jigsaw dir from WeituStorage is used.
                            String tplDir = JigsawSp.getInstance().getTplDirPath();
                            if(TextUtils.isEmpty(tplDir)) {
                                tplDir = WeituStorage.getJigsawTplDir(App.getContext()).getAbsolutePath();
                            }
                            ZipUtils.unzip(filepath, tplDir);
                            Logger.log("unzip success");
                            //保存相关信息
                            JigsawSp.getInstance().setTplDirPath(tplDir);
                            JigsawSp.getInstance().setTplVersion(version);

                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.log("unzip error: " + e.getMessage());
                            return false;
                        }

                    }
                })
                .compose(Schedulers3.applySchedulers())
                .subscribe(new SimpleSubscriber<Boolean>(){
                    @Override
                    public void onNext(Boolean success)
                    {
                        super.onNext(success);
                        // Clearing the flag here and in onError means the guard is released
                        // whether the chain ends with a result or an error.
                        setDownloading(false);
                        if(success) {
                            Logger.log("更新模板数据成功");
                            // After a successful update the template data is loaded again from the
                            // new files.
                            JigsawManager.loadJigsawData(null);
                        }
                    }

                    @Override
                    public void onError(Throwable t)
                    {
                        super.onError(t);
                        t.printStackTrace();
                        Logger.log("error: " + t.getMessage());
                        setDownloading(false);
                    }
                });
    }

    /**
     * Writes the shared flag and returns the value it was given.
     */
    public static boolean setDownloading(boolean downloading)
    {
        AppService.downloading = downloading;
        return downloading;
    }

    /**
     * Works for a logged-in user only. Every outcome of the call ends the round by either fetching
     * again or rescheduling, so the loop keeps running until login is lost.
     */
    public final void fetchLetters() {
        if(!LoginHelper.isLoggedInNow()) {
            return;
        }
        // Cancels any pending timed poll so that this fetch and the timer don't run two requests
        // at once.
        handler.removeCallbacks(recvRunnable);
        LetterApi.fetchRecvList(new ResultCallback2<HttpLetterRecvList>() {
            @Override
            public void onResult(int status, String msg, HttpLetterRecvList data) {
                // No data counts as a failed round: the next poll is scheduled instead of stopping
                // the loop.
                if(data == null) {
                    //重新规划定时任务
                    scheduleRecvFor(AppService.this);
                    return;
                }
                List<ServerLetterMessage> list = data.list;
                if(!CollectionUtils.isEmpty(list)) {
                    LetterManager.receiveMessagesAsync(list);
                }
                //更新position
                String position = data.position;
                if(!TextUtils.isEmpty(position)) {
                    // The receive cursor is stored only when the server sends one, so an empty
                    // position keeps the previous cursor.
                    LetterSp.getInstance().setChatRecvPosition(position);
                }
                String reportBack = data.reportBack;
                if(!TextUtils.isEmpty(reportBack)) {
                    // A non-empty reportBack value from the response is sent back to the server as
                    // it is.
                    LetterApi.reportBack(reportBack);
                }
                int isMore = data.isMore;
                // A nonzero isMore fetches the next page right away; 0 waits getRecvDelay before
                // the next poll.
                if(isMore != 0) {
                    fetchLettersFor(AppService.this);
                } else {
                    scheduleRecvFor(AppService.this);
                }
            }

            // A failed request also reschedules, so network errors don't end polling.
            @Override
            public void onFailure(Throwable t) {
                //重新规划下一次定时任务
                scheduleRecvFor(AppService.this);
            }
        });
    }

    /**
     * Removing before posting replaces any earlier pending poll rather than adding a second one.
     */
    public final void scheduleRecv() {
       handler.removeCallbacks(recvRunnable);
       handler.postDelayed(recvRunnable, getRecvDelay());
    }

    /**
     * 下一次接收的延迟时间(毫秒)
     */
    public final int getRecvDelay() {
        // Polls every 10 s when no chat session is current and every 5 s while one is.
        if(TextUtils.isEmpty(LetterManager.getCurrentSessionId())) {
            return 10 * 1000;
        }
        return 5 * 1000;
    }

    /**
     * Builds the intent that onStartCommand sends to handlePushMessage; the url extra may be null,
     * which falls back to the home link.
     */
    public static Intent createPushMessageIntent(Context context, String url)
    {
        Intent intent = new Intent(context, AppService.class);
        intent.setAction("com.weitu666.weitu.pushmessage");
        intent.putExtra("url", url);
        return intent;
    }
    
    /**
     * Builds the intent whose action starts letter polling in onStartCommand.
     */
    public static Intent createRecvLetterIntent(Context context)
    {
        Intent intent = new Intent(context, AppService.class);
        intent.setAction("com.weitu666.weitu.recv_letter");
        return intent;
    }

    /**
     * Builds the intent whose action makes PostPublisher post the first queued item.
     */
    public static Intent createPostIntent(Context context) {
        Intent intent = new Intent(context, AppService.class);
        intent.setAction("com.weitu666.weitu.yingsipost");
        return intent;
    }

    public static void startPostService(Context context) {
        // Any failure to start the service is caught and logged, so callers never see it.
        try {
            context.startService(createPostIntent(context));
        } catch (Throwable throwable) {
            Logger.log("start post weitu service exception");
        }
    }

    /**
     * Same as startPostService, but starts letter polling; start failures are only logged.
     */
    public static void startRecvService(Context context) {
        try {
            Logger.log("start recv service");
            context.startService(createRecvLetterIntent(context));
        } catch (Throwable e) {
            Logger.log("start recv letter service exception");
        }
    }

    /**
     * 通知更新模板
     */
    public static void startJigsawTplUpdate(Context context, String url, int version) {
        // Unlike the other starters, a failure to start the service here is not caught and reaches
        // the caller.
        Intent intent = new Intent(context, AppService.class);
        intent.setAction("com.weitu666.weitu.update_jigsaw_tpl");
        intent.putExtra("tpl_url", url);
        intent.putExtra("tpl_version", version);
        context.startService(intent);
    }

    /**
     * Static bridge used by recvRunnable and the fetch callback; it leads to fetchLettersAgain and
     * then fetchLetters on the given service.
     */
    public static void fetchLettersFor(AppService appService)
    {
        appService.fetchLettersAgain();
    }

    public final void fetchLettersAgain()
    {
        fetchLetters();
    }

    /**
     * Static bridge the fetch callback uses to reach scheduleRecv on the given service.
     */
    public static void scheduleRecvFor(AppService appService)
    {
        appService.scheduleRecv();
    }
}
