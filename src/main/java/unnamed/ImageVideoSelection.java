/*
 * Holds the results of a media scan as two lists: the folders and the image or video items. The
 * constructor stores the given list references, and the no-argument constructor leaves both null.
 */
package unnamed;

import com.bramelix.yingsi.ui.activitys.publish.imagevideoloader.ImageVideoFolder;
import com.bramelix.yingsi.ui.activitys.publish.imagevideoloader.ImageVideoItem;

import java.util.List;

public class ImageVideoSelection {
    public List<ImageVideoFolder> folders;
    public List<ImageVideoItem> items;

    public ImageVideoSelection() {
    }

    public ImageVideoSelection(List<ImageVideoFolder> folders, List<ImageVideoItem> items) {
        this.folders = folders;
        this.items = items;
    }

    public List<ImageVideoFolder> getFolders() {
        return folders;
    }

    public List<ImageVideoItem> getItems() {
        return items;
    }
}
