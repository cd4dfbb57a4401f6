/*
 * Uploads a letter message's local image to COS storage, then saves the message and hands it to
 * LetterManager for sending, marking it failed when a step breaks. run checks the message, skips
 * the upload if a key is already recorded, fetches an upload config through UserApi, then calls
 * uploadImage, whose progress callbacks fill a static map keyed by message id and post progress
 * events. The config result and the putObject result are both read inside run right after the
 * calls return, so the whole task runs on the calling thread.
 */
package unnamed;

import rx.schedulers.Schedulers;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.core.bo.cos.UploadAvatarListEntity;
import com.bramelix.yingsi.core.bo.cos.UploadConfigEntity;
import com.bramelix.yingsi.core.bo.letter.LetterContent;
import com.bramelix.yingsi.core.bo.letter.LetterMessage;
import com.bramelix.yingsi.core.events.letter.LetterMessageImageUploadProgressChange;
import com.bramelix.yingsi.core.events.letter.LetterMessageSendStatusChangeEvent;
import com.tencent.cos.COSClient;
import com.tencent.cos.COSConfig;
import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图片上传任务
 */
public class ImageUploadTask implements Runnable{

    /**
     * volatile, so a message assigned on another thread is visible to the thread running the task.
     */
    public volatile LetterMessage imageMessage;
    /**
     * Shared by every task; values are percentages 0..100 keyed by message id.
     */
    public final static HashMap<Long, Integer> progressByMessageId = new HashMap<>();

    public ImageUploadTask(LetterMessage imageLetterMessage){
        this.imageMessage = imageLetterMessage;
    }

    /**
     * Unknown ids report 0, so a view can ask before the first progress callback.
     */
    public static int getProgress(long messageId){
        Integer value = progressByMessageId.get(messageId);
        return value == null ? 0 : value;
    }

    public final void markSendFailed(){
        // Writes the same value 1 to the stored record, the in-memory message and the posted event
        // so all three agree.
        LetterManager.markSent(imageMessage.messageId, imageMessage.time, 1);
        // 更新状态
        imageMessage.sendStatus = 1;
        // 事件通知
        EventBusHelper.post(new LetterMessageSendStatusChangeEvent(imageMessage,1));
    }

    public final synchronized void updateProgress(long progress, long max){
        // Integer percentage by long arithmetic, e.g. 512 of 2048 gives 25; a max of 0 throws
        // ArithmeticException.
        int curProgress = (int)(progress * 100L / max);
        Logger.log("progress: " + curProgress + "---- " + progress + "/" + max);
        progressByMessageId.put(imageMessage.messageId,curProgress);
        EventBusHelper.post(new LetterMessageImageUploadProgressChange(imageMessage,curProgress));
    }

    /**
     * 上传
     */
    public final void uploadImage(String path, UploadConfigEntity uploadConfig){
        Logger.log("上传图片: "+ path);
        // 配置类
        COSConfig config = new COSConfig();
        config.setEndPoint(uploadConfig.getPoint());
        config.setConnectionTimeout(30000);
        config.setSocketTimeout(30000);
        config.setMaxConnectionsCount(2);
        config.setMaxRetryCount(2);
        // 创建 COSClient 实例
        COSClient client = new COSClient(App.getContext(),uploadConfig.getAppId(),config, Md5Utils.md5(path));
        // 上传请求
        PutObjectRequest putRequest = new PutObjectRequest();
        putRequest.setBucket(uploadConfig.getBucketName());
        putRequest.setCosPath(uploadConfig.getUrl());
        putRequest.setSrcPath(path);
        putRequest.setSign(uploadConfig.getSign());
        // Only onProgress does work; the outcome is read from the result putObject returns.
        putRequest.setListener(new IUploadTaskListener() {
            @Override
            public void onSuccess(COSRequest cosRequest, COSResult cosResult) {

            }

            @Override
            public void onFailed(COSRequest cosRequest, COSResult cosResult) {

            }

            @Override
            public void onCancel(COSRequest cosRequest, COSResult cosResult) {

            }

            @Override
            public void onProgress(COSRequest cosRequest, long currentSize, long totalSize) {
                Logger.log("upload file: "+ currentSize + " - " + totalSize);
                updateProgress(currentSize,totalSize);
            }
        });
        putRequest.setInsertOnly("0");
        PutObjectResult putFileResult = client.putObject(putRequest);
        String access_url = putFileResult.access_url;
        int code = putFileResult.code;
        String message = putFileResult.msg;
        Logger.log("doUpload result code=%d; msg=%s; access_url: %s", code, message, access_url);
        // Code 0 means success: the key from the upload config, not access_url, is stored as
        // uploadImageKey before the message is saved and sent.
        if (code == 0) {
            // 上传成功
            String name = uploadConfig.getKey();
            LetterContent content = imageMessage.content;
            content.isImageUpload = true;
            content.uploadImageKey = name;
            Logger.log("上传成功");
            saveMessage();
        } else {
            markSendFailed();
        }
    }

    /**
     * Persists the message locally before handing it to LetterManager for the server.
     */
    public final void saveMessage(){
        LetterDao.saveMessage(imageMessage);
        LetterManager.sendToServer(imageMessage);
    }

    @Override
    public void run() {
        Logger.log("run");
        // A null message, or one whose type is not 2, ends the task without marking anything
        // failed.
        if(imageMessage == null) {
            Logger.log("mImageLetterMessage null");
            return;
        }
        if (imageMessage.type != 2) {
            Logger.log("mImageLetterMessage : " + imageMessage.type);
            return;
        }
        // 获取路径
        LetterContent content = imageMessage.content;
        // Both the flag and a non-empty key are needed to skip the upload; such a message is only
        // saved and sent again.
        if (content.isImageUpload && !TextUtils.isEmpty(content.uploadImageKey)) {
            // 说明已经上传过了
            saveMessage();
            Logger.log("图片已上传");
            return;
        }
        String imagePath = content.localImagePath;
        // A missing path or file cannot be uploaded, so the message is failed at once.
        if (TextUtils.isEmpty(imagePath) || !FileUtils.exists(imagePath)) {
            // 本地图片资源不存在, 不能进行上传操作
            markSendFailed();
            Logger.log("图片不存在：" + imagePath);
            return;
        }
        // 先取得私信图片的上传配置项
        String fileExt = FileUtils.getExtension(imagePath);
        List<String> fileExtList = new ArrayList<>();
        fileExtList.add(fileExt);
        Logger.log("fileExt: " + fileExt);
        // Receives the config from the subscriber; it is read right after subscribe returns, so
        // only a result delivered before then is used, otherwise the null check below fails the
        // message.
        SparseArray<UploadConfigEntity> configs = new SparseArray<>();
        UserApi.requestAvatarUpload(10, fileExtList)
                .subscribeOn(Schedulers.immediate()).observeOn(Schedulers.immediate()).subscribe(new SimpleSubscriber<UploadAvatarListEntity>() {
            @Override
            public void onNext(UploadAvatarListEntity result) {
                super.onNext(result);
                // Takes only the first config, matching the single extension requested.
                UploadConfigEntity uploadConfig = result.getList().get(0);
                Logger.log("获取的上传配置:" + uploadConfig.toString());
                configs.put(0, uploadConfig);
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged here; the empty slot in configs leads to the failure
                // path.
                super.onError(e);
                Logger.log("获取出错："+e.getMessage());
            }
        });
        UploadConfigEntity uploadConfig = configs.get(0);
        if (uploadConfig == null) {
            Logger.log("获取上传配置错误");
            markSendFailed();
            return;
        }
        uploadImage(imagePath, uploadConfig);
    }
}
