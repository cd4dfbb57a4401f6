/*
 * refresh and loadMore fetch pages of recommended users and pass them to the view with the
 * next-page key from the response; askQuestion checks the input and then askNext sends the
 * question to one recipient at a time, each request starting only when the one before has
 * succeeded. Every callback checks view first, because detachView may have cleared it while a
 * request was running.
 */
package unnamed;

import android.text.TextUtils;

import com.bramelix.yingsi.core.bo.FoundRecommendUserEntity;
import com.bramelix.yingsi.core.bo.answer.FoundRecommendUserDataEntity;
import com.bramelix.yingsi.core.bo.question.AskQuestionResult;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

/**
 * The users a question can be sent to (the recommended answerers, paged by next, under an
 * "everyone" row) and the sending: to everyone when that row is chosen (view.isInEditMode()),
 * else to each chosen user in turn. A balance too low for the question's money makes the view
 * offer a recharge (view.hideLoading()).
 */
public class UserListPresenter implements Presenter<FoundListView> {

    public FoundListView view;

    @Override
    public void attachView(FoundListView iView) {
        this.view = iView;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public void refresh() {
        // An empty key and 0 ask for the first page; the header row is put before the users only
        // here, so appended pages never repeat it.
        QuestionApi.fetchRecommendUsers("", 0, new ResultCallback2<FoundRecommendUserDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, FoundRecommendUserDataEntity data) {
                if (view == null) {
                    return;
                }
                Items items = new Items();
                items.add(new InviteHeaderItem(0));
                items.addAll(usersOf(data));
                view.onItemsLoaded(items, data == null ? "" : data.getNext());
            }

            @Override
            public void onFailure(Throwable error) {
                if (view != null) {
                    view.onRefreshFailed();
                }
            }
        });
    }

    public void loadMore() {
        if (view == null) {
            return;
        }
        // The page key comes from the view; a null response passes an empty next key, as in
        // refresh.
        QuestionApi.fetchRecommendUsers(view.getSourceKey(), 0, new ResultCallback2<FoundRecommendUserDataEntity>() {
            @Override
            public void onSuccess(int code, String msg, FoundRecommendUserDataEntity data) {
                if (view == null) {
                    return;
                }
                Items items = new Items();
                items.addAll(usersOf(data));
                view.onItemsAppended(items, data == null ? "" : data.getNext());
            }

            @Override
            public void onFailure(Throwable error) {
                if (view != null) {
                    view.onLoadMoreFailed();
                }
            }
        });
    }

    public void askQuestion() {
        if (view == null) {
            return;
        }
        List<Integer> uIds = new ArrayList<>();
        if (view.isInEditMode()) {
            // The whole audience is sent as a single recipient, uid 0, so exactly one request goes
            // out.
            uIds.add(0);
        } else {
            uIds.addAll(view.getIntegerList());
        }
        // Recipients are checked before the title, so with neither chosen only the recipient
        // message shows.
        if (uIds.isEmpty()) {
            view.showToast("至少选择一个人提问哦");
            return;
        }
        if (TextUtils.isEmpty(view.getTitle4())) {
            view.showToast("请输入问题");
            return;
        }
        view.showLoading();
        askNext(uIds, 0);
    }

    /** Sends the question to uIds[index], then to the next one; closes the view after the last. */
    public void askNext(final List<Integer> uIds, final int index) {
        if (view == null) {
            return;
        }
        if (index >= uIds.size()) {
            view.dismissProgress();
            view.showToast("提问成功");
            view.finish();
            return;
        }
        // The title is read from the view at each step. Example: uIds [3, 8] sends to 3, then 8,
        // then index 2 ends the chain with the success toast and finish.
        QuestionApi.askQuestion(view.getTitle4(), uIds.get(index), view.getCurrentId(), new ResponseCallback<AskQuestionResult>() {
            @Override
            public void onSuccess(int code, String msg, AskQuestionResult data) {
                askNext(uIds, index + 1);
            }

            @Override
            public void onFailure(Throwable error) {
                // A failure ends the chain: later recipients are not asked, earlier ones have
                // already received the question.
                if (view == null) {
                    return;
                }
                view.dismissProgress();
                super.onFailure(error);
            }

            @Override
            public void onBalanceNotEnough() {
                if (view != null) {
                    // The chain stops here too and the success message never shows.
                    view.hideLoading();
                }
            }
        });
    }

    private static List<Object> usersOf(FoundRecommendUserDataEntity data) {
        List<Object> users = new ArrayList<>();
        if (data != null && !CollectionUtils.isEmpty(data.getList())) {
            for (FoundRecommendUserEntity user : data.getList()) {
                // Entries without userInfo are skipped; a null response or empty list gives an
                // empty list, never null.
                if (user.getUserInfo() != null) {
                    users.add(user.getUserInfo());
                }
            }
        }
        return users;
    }
}
