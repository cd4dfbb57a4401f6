/*
 * Keeps the pending answers in one static list, loaded lazily from a JSON file in the app's files
 * directory and written back whole after every change. Every public path goes through load(), and
 * the list is guarded by the class lock, so submit, the deletions and the readers all work on that
 * one list. submit numbers the answer, stores it and then wakes ReplyAskPoster.
 */
package unnamed;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.core.bo.question.ReplyAskBo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers (replies to questions) waiting to be posted, oldest first, kept in a file so they
 * survive a restart. ReplyAskPoster posts them; submit starts it.
 */
public class ReplyAskRepository {

    public static List<ReplyAskBo> replyAsks;

    /**
     * Gives the answer an id, stores it and starts posting.
     */
    public static void submit(ReplyAskBo reply) {
        // The same lock the synchronized static methods hold; it is released before the poster is
        // woken.
        synchronized (ReplyAskRepository.class) {
            List<ReplyAskBo> list = load();
            // The new id is one more than the largest stored id, starting at 1: stored ids 1 and 3
            // give 4, an empty queue gives 1. Once the highest entry is deleted, its id can be
            // handed out again.
            long id = 1;
            for (ReplyAskBo r : list) {
                if (r.id != null && r.id >= id) {
                    id = r.id + 1;
                }
            }
            reply.id = id;
            list.add(reply);
            save();
        }
        // Called outside the lock, so the poster does not start while this method still holds it.
        ReplyAskPoster.getInstance().loadReplyAsks();
    }

    public static synchronized List<ReplyAskBo> getReplyAsks() {
        // A copy, so callers can iterate over it while the queue changes.
        return new ArrayList<>(load());
    }

    /**
     * The questions that have an answer waiting.
     */
    public static synchronized List<Long> getPendingQtrIds() {
        List<Long> ids = new ArrayList<>();
        for (ReplyAskBo reply : load()) {
            // One entry per queued answer, so a question with two waiting answers appears twice.
            ids.add(reply.qtrId);
        }
        return ids;
    }

    public static synchronized void deleteReplyAsk(Long id) {
        List<ReplyAskBo> list = load();
        // Walks backwards so a removal doesn't skip the next entry; every entry with that id goes,
        // and an entry with a null id never matches.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).id != null && list.get(i).id.equals(id)) {
                list.remove(i);
            }
        }
        save();
    }

    public static void delete(Long id) {
        deleteReplyAsk(id);
    }

    public static File getFile() {
        return new File(App.getContext().getFilesDir(), "reply_ask_queue.json");
    }

    public static List<ReplyAskBo> load() {
        // The file is read only once per process; afterwards the list in memory is what counts. A
        // missing file, or one that yields no bytes, starts an empty queue.
        if (replyAsks == null) {
            List<ReplyAskBo> list = null;
            File file = getFile();
            if (file.exists()) {
                byte[] bytes = FileUtils.readFileBytes(file.getAbsolutePath());
                if (bytes != null) {
                    list = new Gson().fromJson(new String(bytes, StandardCharsets.UTF_8),
                            new TypeToken<List<ReplyAskBo>>() {}.getType());
                }
            }
            replyAsks = list != null ? list : new ArrayList<ReplyAskBo>();
        }
        return replyAsks;
    }

    public static void save() {
        // Writes the static list as it stands, so it is meant to run after load() has filled it.
        FileUtils.writeString(getFile().getAbsolutePath(), new Gson().toJson(replyAsks));
    }
}
