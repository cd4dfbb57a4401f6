/*
 * Keeps the posts to publish. They are read once from a JSON file in the app's files folder into a
 * static cache, and the whole list is written back after every change. Changes run under the class
 * lock: load the cached list, change it in place, then save. enqueue numbers the post one above
 * the largest id present and then starts the publishing service.
 */
package unnamed;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.core.bo.cos.PostBo;
import com.bramelix.yingsi.core.service.AppService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Posts waiting to be published, oldest first, kept in a file so they survive a restart.
 * PostPublisher takes them from the head; enqueue starts it.
 */
public class PostQueue {

    public static List<PostBo> queue;

    public static synchronized List<PostBo> getQueue() {
        // A copy, so callers can iterate while the queue changes.
        return new ArrayList<>(load());
    }

    /**
     * Gives the post an id, stores it and starts the publishing service.
     */
    public static void enqueue(PostBo post) {
        synchronized (PostQueue.class) {
            List<PostBo> posts = load();
            // Ids start at 1 and go one past the largest. With ids 3 and 7 queued, the new post
            // gets 8; an empty queue gives 1, and posts without an id are skipped.
            long id = 1;
            for (PostBo p : posts) {
                if (p.id != null && p.id >= id) {
                    id = p.id + 1;
                }
            }
            post.id = id;
            posts.add(post);
            save();
        }
        // Outside the synchronized block, so starting the service does not hold the queue lock.
        AppService.startPostService(App.getContext());
    }

    public static synchronized void removePost(Long id) {
        List<PostBo> posts = load();
        // Walks backwards so a removal does not shift the next item past the loop, and every post
        // with that id goes.
        for (int i = posts.size() - 1; i >= 0; i--) {
            if (posts.get(i).id != null && posts.get(i).id.equals(id)) {
                posts.remove(i);
            }
        }
        save();
    }

    public static void delete(Long id) {
        removePost(id);
    }

    public static File getFile() {
        return new File(App.getContext().getFilesDir(), "post_queue.json");
    }

    public static List<PostBo> load() {
        // The file is read only on the first call; later calls return the cached list and do not
        // look at the file.
        if (queue == null) {
            List<PostBo> posts = null;
            File file = getFile();
            if (file.exists()) {
                byte[] bytes = FileUtils.readFileBytes(file.getAbsolutePath());
                if (bytes != null) {
                    posts = new Gson().fromJson(new String(bytes, StandardCharsets.UTF_8),
                            new TypeToken<List<PostBo>>() {}.getType());
                }
            }
            // A missing file, null bytes or JSON that parses to null all leave an empty list.
            queue = posts != null ? posts : new ArrayList<PostBo>();
        }
        return queue;
    }

    public static void save() {
        // Writes the cached list, so it relies on load having run first.
        FileUtils.writeString(getFile().getAbsolutePath(), new Gson().toJson(queue));
    }
}
