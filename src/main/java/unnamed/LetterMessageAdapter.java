/*
 * Renders a conversation of LetterMessage rows, picking a binder for each from the message type
 * and from whether the current user sent it. A LetterViewPool holds shared state: it is registered
 * as the binder for LetterTimeBinder items, receives the callback and the paging flags, and is
 * told when an upward scroll reaches the first row. Every list that is set or added goes through
 * markShowTime first, which decides which messages show a timestamp.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramelix.yingsi.core.bo.letter.LetterMessage;
import com.bramelix.yingsi.core.sp.UserInfoSp;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.ItemViewBinder;

public class LetterMessageAdapter extends LoadMoreAdapter {

    public LetterViewPool pool;

    /**
     * Read once, when the adapter is built; the linker compares each sender against this value.
     */
    public int uid = UserInfoSp.getInstance().getUid();

    public LetterMessageAdapter() {
        super();

        pool = new LetterViewPool();

        // The pool object binds these items and is the same one that receives the callback and the
        // paging state.
        register(LetterTimeBinder.class, pool);
        // One item class is linked to many binders. Any class the linker returns must appear in
        // this list, and all fourteen do.
        register(LetterMessage.class)
                .to(new LeftTextBinder(),
                        new RightTextBinder(),
                        new LeftImageBinder(),
                        new RightImageBinder(),
                        new LeftUnknownBinder(),
                        new RightUnknownBinder(),
                        new LeftInterchangeBinder(),
                        new LeftRefreshBinder(),
                        new RightFallbackBinder(),
                        new RightInterchangeBinder(),
                        new LeftInterchangeableLetterUserCardViewBinder(),
                        new LeftUnInterchangeableLetterUserCardBinder(),
                        new LetterInfoLeftItem(),
                        new LetterInfoRightItem())
                .withClassLinker(new ClassLinker<LetterMessage>() {
                    @NonNull
                    @Override
                    public Class<? extends ItemViewBinder<LetterMessage, ?>> index(int position, @NonNull LetterMessage data) {
                        int type = data.type;
                        // Messages from this uid take the first switch and all others the second.
                        // Types 6 and 7 map to the same binders on both sides, while 21 and 26
                        // pick a different binder for each side.
                        if (data.fromUserId == uid) {
                            // 来自自己
                            switch (type) {
                                case 1:
                                    return RightTextBinder.class;
                                case 2:
                                case 3:
                                    return RightImageBinder.class;
                                case 6:
                                    return LeftRefreshBinder.class;
                                case 7:
                                    return LeftInterchangeBinder.class;
                                case 21:
                                    return LetterInfoRightItem.class;
                                case 26:
                                    return LeftUnInterchangeableLetterUserCardBinder.class;
                                case 25:
                                case 27:
                                case 101:
                                case 102:
                                case 103:
                                case 104:
                                    return RightInterchangeBinder.class;
                                default:
                                    // Type values not listed fall back to a binder for their side,
                                    // so each message still gets a row.
                                    return RightUnknownBinder.class;
                            }
                        } else {
                            switch (type) {
                                case 1:
                                    return LeftTextBinder.class;
                                case 2:
                                case 3:
                                    return LeftImageBinder.class;
                                case 6:
                                    return LeftRefreshBinder.class;
                                case 7:
                                    return LeftInterchangeBinder.class;
                                case 21:
                                    return LetterInfoLeftItem.class;
                                case 26:
                                    return LeftInterchangeableLetterUserCardViewBinder.class;
                                case 25:
                                case 27:
                                case 101:
                                case 102:
                                case 103:
                                case 104:
                                    return RightFallbackBinder.class;
                                default:
                                    return LeftUnknownBinder.class;
                            }
                        }
                    }
                });
    }

    public void setCallback(Callback2 callback) {
        pool.setCallback(callback);
    }

    /**
     * The screen's paging flags; the pool reads them when the top of the list is reached.
     */
    public void setPagingState(PagingState pagingState) {
        pool.setPagingState(pagingState);
    }

    /**
     * Scrolling up to the first row asks the pool for the next page of older messages.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                RecyclerView.LayoutManager manager = view.getLayoutManager();
                // dy below zero means an upward scroll. The check runs on every scroll event while
                // row 0 is visible, so one gesture can call the pool more than once.
                if (dy < 0 && manager instanceof LinearLayoutManager
                        && ((LinearLayoutManager) manager).findFirstVisibleItemPosition() == 0) {
                    pool.onTopReached();
                }
            }
        });
    }

    /**
     * The whole list is replaced; its time flags are marked as addItems does.
     */
    @Override
    public void setItems(Items list) {
        markShowTime(list);
        super.setItems(list);
    }

    @Override
    public void addItems(Items list) {
        markShowTime(list);
        super.addItems(list);
    }

    /**
     * Only the list passed in is scanned, and last starts as null, so the first message of every
     * added batch shows its time.
     */
    public final void markShowTime(Items list) {
        if (!CollectionUtils.isEmpty(list)) {

            // Show the time on a message when more than five minutes passed since the last shown time
            LetterMessage last = null;
            for (Object obj : list) {
                // Items that are not LetterMessage are skipped and do not reset last.
                if (obj instanceof LetterMessage) {
                    final LetterMessage current = (LetterMessage) obj;
                    // Gaps are measured from the last message that showed a time, not from the
                    // previous message. Example: times 0, 200000, 400000 and 700000 show a time on
                    // the first and third only, since 700000 - 400000 is exactly 300000, which is
                    // not more than the limit.
                    if (last == null || current.time - last.time > 300000L) {
                        current.showTime = true;
                        last = current;
                    } else {
                        current.showTime = false;
                    }
                }
            }
        }
    }

    public interface Callback2 {

        void onChanged();
    }
}
