package unnamed;

import com.bramelix.yingsi.core.bo.cos.UploadFileEntity;

import java.util.ArrayList;

/**
 * Plain holder for a batch of upload files. files stays null until it is assigned.
 */
public class UploadBatch {
    public int count;
    public ArrayList<UploadFileEntity> files;
    /**
     * Id of the jigsaw template the files are laid out with.
     */
    public int templateId;
}
