/*
 * Publishes queued question replies one at a time through a single shared instance. loadReplyAsks
 * reads pending replies from ReplyAskRepository and starts the first. postReplyAsk uploads the
 * reply's media, then posts the reply with the uploaded keys and the local image bounds. The
 * success and error callbacks call postNext, which takes the next queued reply or reloads from the
 * repository. The posting and fetching flags stop a new load while a post or fetch is in flight,
 * and status change events with codes 2, 0 and 1 are posted at start, on success and on final
 * failure.
 */
package unnamed;

import android.graphics.BitmapFactory;

import com.bramelix.yingsi.core.bo.HttpResult;
import com.bramelix.yingsi.core.bo.cos.UploadFileEntity;
import com.bramelix.yingsi.core.bo.cos.UploadResultFileEntity;
import com.bramelix.yingsi.core.bo.publish.PostResultEntity;
import com.bramelix.yingsi.core.bo.question.QuestionMediaBo;
import com.bramelix.yingsi.core.bo.question.ReplyAskBo;
import com.bramelix.yingsi.core.bo.question.ReplyAskParam;
import com.bramelix.yingsi.core.events.publish.PublishYingsiSuccessEvent;
import com.bramelix.yingsi.core.events.question.ReplyAskPostStatusChangeEvent;

import java.util.ArrayList;
import java.util.List;
import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * 提问回复发布器
 */
public class ReplyAskPoster {
    public static final ReplyAskPoster instance = new ReplyAskPoster();

    /**
     * 待发布的列表
     */
    public List<ReplyAskBo> replyAsks;

    public volatile boolean posting;

    /**
     * 当前正在发布的回复
     */
    public ReplyAskBo currentReplyAsk;

    public boolean fetching = false;

    public static ReplyAskPoster getInstance() {
        return instance;
    }
    /**
     * 发布下一个
     */
    public final void postNext() {
        // posting is cleared first so that, when the queue is empty, loadReplyAsks is not stopped
        // by its own posting check.
        posting = false;
        if (!CollectionUtils.isEmpty(replyAsks)) {
            // Replies are taken from the front, so the queue is handled in the order the
            // repository returned them.
            postReplyAsk(replyAsks.remove(0));
        } else {
            loadReplyAsks();
        }
    }

    public final void postReplyAsk(final ReplyAskBo reply) {
        Logger.info("doPostReplyAsk");
        final QuestionMediaBo media = reply.getMedia();
        UploadFileEntity file = new UploadFileEntity();
        file.setType(media.getType());
        file.setFilepath(media.getUrlKey());
        file.setVideoImage(media.getUrlKeyImg());
        List<UploadFileEntity> files = new ArrayList<>();
        files.add(file);

        // The current reply and the posting flag are set before the upload starts, so a
        // loadReplyAsks call during the upload returns early.
        this.currentReplyAsk = reply;
        posting = true;

        EventBusHelper.post(new ReplyAskPostStatusChangeEvent(2, reply));
        CosUploader2.getVideoUploader().uploadTimeline(files).flatMap(new Func1<List<UploadResultFileEntity>, Observable<HttpResult<PostResultEntity>>>() {
            @Override
            public Observable<HttpResult<PostResultEntity>> call(List<UploadResultFileEntity> fileEntities) {
                // An empty upload result is turned into an error, which sends the chain to onError
                // instead of posting.
                if (CollectionUtils.size(fileEntities) < 1) {
                    return Observable.error(new Exception("\u4e0a\u4f20\u6587\u4ef6\u51fa\u9519"));
                }
                UploadResultFileEntity resultFileEntity = fileEntities.get(0);

                ReplyAskParam replyAskParam = new ReplyAskParam();
                replyAskParam.setQtrId(reply.getQtrId());
                replyAskParam.setText(reply.getText());

                QuestionMediaBo mediaBo = new QuestionMediaBo();
                mediaBo.setType(resultFileEntity.getType());
                mediaBo.setUrlKey(resultFileEntity.getUrlKey());
                mediaBo.setUrlKeyImg(resultFileEntity.getUrlKeyImg());
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the image dimensions from the local file at getMediaPath, without
                // loading pixels, so the width and height can be sent with the reply.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(media.getMediaPath(), options);
                mediaBo.setWidth(options.outWidth);
                mediaBo.setHeight(options.outHeight);

                List<QuestionMediaBo> medias = new ArrayList<>();
                medias.add(mediaBo);
                replyAskParam.setMedia(medias);
                replyAskParam.setQuestion(reply.getQuestion());

                return QuestionApi.getApi().postReplyAsk(replyAskParam);
            }
        }).compose(Schedulers3.applySchedulers())
                .subscribe(new CallbackAdapter<PostResultEntity>(new ResultCallback2<PostResultEntity>() {
                    @Override
                    public void onSuccess(int code, String message, PostResultEntity postResultEntity) {
                        Logger.info("\u53d1\u5e03\u6210\u529f");
                        ToastUtils.show("\u56de\u590d\u6210\u529f");
                        try {
                            // The stored reply is deleted only after a successful post. The
                            // finally block calls postNext even if deletion or event posting
                            // throws, so the queue keeps moving.
                            ReplyAskRepository.deleteReplyAsk(reply.id);
                            if (postResultEntity != null && postResultEntity.getContentData() != null) {
                                EventBusHelper.post(new PublishYingsiSuccessEvent(postResultEntity.getContentData()));
                            }
                            EventBusHelper.post(new ReplyAskPostStatusChangeEvent(0, reply));
                            currentReplyAsk = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            postNext();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.info("\u53d1\u5e03\u5931\u8d25\uff1a" + e.getMessage());
                        ToastUtils.show("\u56de\u590d\u5931\u8d25:" + e.getMessage());
                        // With nothing left queued, the failure ends the run and is reported with
                        // status 1. Otherwise postNext moves straight on to the next reply, no
                        // failure event is posted for this one, and it stays in the repository
                        // because it was never deleted.
                        if (CollectionUtils.isEmpty(replyAsks)) {
                            posting = false;
                            EventBusHelper.post(new ReplyAskPostStatusChangeEvent(1, reply));
                            currentReplyAsk = null;
                        } else {
                            postNext();
                        }
                    }
                }));
    }

    public ReplyAskBo getCurrentReplyAsk() {
        return currentReplyAsk;
    }

    /**
     * synchronized, together with the two flags, makes overlapping calls return early instead of
     * starting a second fetch or running alongside a post.
     */
    public synchronized void loadReplyAsks() {
        //待发布列表为空，获取发布列表
        Logger.info("onReplyAskPost: " + posting + ", " + fetching);

        if (posting) {
            return;
        }

        if (fetching) {
            return;
        }

        fetching = true;

        Observable.defer(new Func0<Observable<List<ReplyAskBo>>>() {
            @Override
            public Observable<List<ReplyAskBo>> call() {
                // defer delays the repository read until subscription, so it runs where the
                // composed schedulers place the work rather than during this call.
                return Observable.just(ReplyAskRepository.getReplyAsks());
            }
        }).compose(Schedulers3.applySchedulers())
                .subscribe(new SimpleSubscriber<List<ReplyAskBo>>() {
                    @Override
                    public void onNext(List<ReplyAskBo> replyAskBos) {
                        Logger.info("onReplyAskPost onNext: " + CollectionUtils.size(replyAskBos));
                        replyAsks = replyAskBos;
                        if (!CollectionUtils.isEmpty(replyAsks)) {
                            ReplyAskBo replyAsk = replyAsks.remove(0);
                            postReplyAsk(replyAsk);
                        }
                        // fetching is cleared only after postReplyAsk has already set posting, so
                        // there is no moment when both flags are false while a post is starting.
                        fetching = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.info("onReplyAskPost onError: " + e.getMessage());
                        fetching = false;
                    }
                });
    }
}
