/*
 * A single static list holds the draft's tags, and save replaces that whole list.
 */
package unnamed;

import com.bramelix.yingsi.ui.activitys.publish.widget.TagEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Topic tags of the publish draft, kept in memory beside the draft text.
 */
public class TopicTagStore {

    public static List<TagEditText.InputTag> draftTags = new ArrayList<>();

    public static void save(List<TagEditText.InputTag> tags) {
        // Stores a copy, so later changes to the caller's list do not reach the draft; a null
        // argument becomes an empty list.
        draftTags = tags == null ? new ArrayList<TagEditText.InputTag>() : new ArrayList<>(tags);
    }
}
