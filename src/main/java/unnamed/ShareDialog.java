/*
 * Share sheet that fetches the user's question share card through WeiTuApi.getShareQuestion as
 * soon as it is built, and keeps it in shareQuestion. A tap on a platform picks that platform's
 * card from it and hands the card to ShareHelper. The fail listener reloads the card, so a retry
 * takes the same path as the first load. Taps made before a card has arrived do nothing.
 */
package unnamed;

import android.app.Activity;

import com.bramelix.yingsi.common.dialog.ShareQuestionUserDialog;
import com.bramelix.yingsi.core.bo.ShareInfoEntity;
import com.bramelix.yingsi.core.bo.ShareQuestionEntity;

/**
 * "Come and ask me" share sheet: loads my share card (share/question) and shares the card of the
 * chosen platform. The platform row appears once the card has arrived; a failed load offers a
 * retry.
 */
public class ShareDialog extends ShareQuestionUserDialog {

    public final Activity activity;
    public ShareQuestionEntity shareQuestion;

    public ShareDialog(Activity activity) {
        super(activity, false);
        this.activity = activity;
        setOnShareItemClickListener(new ShareItemClickListener() {
            @Override
            public void onShareItemClick(SharePlatform platform) {
                share(platform);
            }
        });
        setOnShareClickFailListener(new ShareFailListener() {
            @Override
            public void onShareClickFail() {
                loadShareQuestion();
            }
        });
        loadShareQuestion();
    }

    public final void loadShareQuestion() {
        WeiTuApi.getShareQuestion(new ResultCallback2<ShareQuestionEntity>() {
            @Override
            public void onSuccess(int code, String msg, ShareQuestionEntity data) {
                shareQuestion = data;
                // A null body counts as a failure: the platform row stays hidden and a retry is
                // offered.
                showSharePattern(data != null);
                if (data == null) {
                    showLoadShareFail(true);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                showLoadShareFail(true);
            }
        });
    }

    public final void share(SharePlatform platform) {
        if (shareQuestion == null) {
            return;
        }
        ShareInfoEntity info;
        // Type numbers follow SharePlatform: 1 is Weibo, 2 QQ, 3 QQ zone and 4 moments. Type 0 and
        // every other type take the WeChat card.
        switch (platform.type) {
            case 1:
                info = shareQuestion.getWeiBo();
                break;
            case 2:
                info = shareQuestion.getQq();
                break;
            case 3:
                info = shareQuestion.getqZone();
                break;
            case 4:
                info = shareQuestion.getWeChatCircle();
                break;
            default:
                info = shareQuestion.getWeChat();
                break;
        }
        // A platform that has no card in the response is ignored.
        if (info != null) {
            ShareHelper.shareThumbnailAsync(activity, platform, info);
        }
    }
}
