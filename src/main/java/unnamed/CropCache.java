/*
 * Keeps three in-memory maps keyed by source video path, in one app-wide instance made on first
 * use. putCropRect and findCropRect keep the frame position, cacheCropRect and getCropRect keep
 * the frame of the finished crop, and putCropEvent and getCropEvent keep that crop's result. Each
 * put replaces the earlier value for the same path. Each get returns null when nothing was stored
 * for the path.
 */
package unnamed;

import com.bramelix.yingsi.core.events.publish.CropVideoResultEvent;
import com.bramelix.yingsi.ui.activitys.publish.widget.CropVideoViewContainer;

import java.util.HashMap;
import java.util.Map;

/**
 * Per source video path, in memory: where the user last left the crop frame, and the last crop
 * made (its frame and result) so an unchanged crop is not redone. Cleared when the picker closes
 * or its ratio or mode changes.
 */
public class CropCache {

    private static CropCache instance;

    public final Map<String, CropVideoViewContainer.VideoCropRect> framePositions = new HashMap<>();
    public final Map<String, CropVideoViewContainer.VideoCropRect> croppedRects = new HashMap<>();
    public final Map<String, CropVideoResultEvent> cropEvents = new HashMap<>();

    public static synchronized CropCache getInstance() {
        if (instance == null) {
            instance = new CropCache();
        }
        return instance;
    }

    /**
     * Where the user left the crop frame on the video.
     */
    public void putCropRect(String path, CropVideoViewContainer.VideoCropRect rect) {
        framePositions.put(path, rect);
    }

    /**
     * The frame position stored by putCropRect, or null.
     */
    public CropVideoViewContainer.VideoCropRect findCropRect(String path) {
        return framePositions.get(path);
    }

    /**
     * The frame of the last finished crop of the video.
     */
    public void cacheCropRect(String path, CropVideoViewContainer.VideoCropRect rect) {
        croppedRects.put(path, rect);
    }

    /**
     * The frame stored by cacheCropRect, or null.
     */
    public CropVideoViewContainer.VideoCropRect getCropRect(String path) {
        return croppedRects.get(path);
    }

    public void putCropEvent(String path, CropVideoResultEvent event) {
        cropEvents.put(path, event);
    }

    public CropVideoResultEvent getCropEvent(String path) {
        return cropEvents.get(path);
    }

    /**
     * All three maps are emptied together, so afterwards every lookup returns null until new
     * values are stored.
     */
    public void clear() {
        framePositions.clear();
        croppedRects.clear();
        cropEvents.clear();
    }
}
