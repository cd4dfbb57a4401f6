/*
 * Static helpers for a tag's follow button. updateRelationButton, and bindState, which only
 * forwards to it, paint a TextView from the tag's follow flag. changeRelation sends the opposite
 * of the current flag to TagApi and, on success, writes the result into the tag before calling
 * back. toggle wraps changeRelation for an OnToggleListener.
 */
package unnamed;

import android.widget.TextView;

import com.bramelix.yingsi.core.bo.home.TagFollowResultEntity;
import com.bramelix.yingsi.core.bo.home.TagInfoEntity;
import com.bramelix.yingsi.core.bo.home.TagRelationEntity;
import com.weitu666.weitu.R;

/**
 * The follow button of a tag: shows "follow" or "following" from the tag's relation, and follows or
 * unfollows the tag on the server, storing the new state in the tag before telling the callback.
 * A failed request leaves the tag as it was and shows the error.
 */
public class TagRelationHelper {

    public static void updateRelationButton(TextView button, TagInfoEntity tag) {
        if (button == null || tag == null) {
            return;
        }
        boolean following = tag.getIsFollow() == 1;
        // The selected state mirrors the flag, so state-dependent backgrounds follow it together
        // with the text.
        button.setSelected(following);
        button.setText(following ? R.string.tag_relation_following : R.string.tag_relation_follow);
    }

    public static void bindState(TextView button, TagInfoEntity tag) {
        updateRelationButton(button, tag);
    }

    public static void changeRelation(final TagInfoEntity tag, final RelationCallback callback) {
        if (tag == null) {
            return;
        }
        ResultCallback2<TagFollowResultEntity> result = new ResultCallback2<TagFollowResultEntity>() {
            @Override
            public void onSuccess(int code, String msg, TagFollowResultEntity data) {
                // A tag without a relation object gets an empty one first, so code that reads the
                // relation after the change finds it non-null.
                if (tag.getRelation() == null) {
                    tag.setRelation(new TagRelationEntity());
                }
                // Uses the server's flag when a body is present. With no body it flips the local
                // flag, so 1 becomes 0 and anything else becomes 1.
                tag.setIsFollow(data != null ? data.getIsFollow() : (tag.getIsFollow() == 1 ? 0 : 1));
                if (callback != null) {
                    callback.onRelationChanged(tag);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // On failure the tag and the callback are left untouched, so the button keeps its
                // old state.
                ToastUtils.show(error.getMessage());
            }
        };
        // The request direction comes from the flag at call time: a followed tag is unfollowed,
        // and every other tag is followed.
        if (tag.getIsFollow() == 1) {
            TagApi.unfollow(tag.getTlId(), result);
        } else {
            TagApi.follow(tag.getTlId(), result);
        }
    }

    /**
     * A null tag makes changeRelation return without a request, and a null listener is skipped
     * when the change is reported.
     */
    public static void toggle(TagInfoEntity tag, final OnToggleListener listener) {
        changeRelation(tag, new RelationCallback() {
            @Override
            public void onRelationChanged(TagInfoEntity tagInfo) {
                if (listener != null) {
                    listener.onToggled(tagInfo);
                }
            }
        });
    }

    public interface RelationCallback {
        void onRelationChanged(TagInfoEntity tagInfo);
    }

    public interface OnToggleListener {
        void onToggled(TagInfoEntity tagInfo);
    }
}
