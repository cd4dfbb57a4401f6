package unnamed;

/**
 * The one-key face change screen (FunProgramOneKeyChangeFaceActivity) as ChangeFacePresenter sees
 * it.
 */
public interface ChangeFaceView {

    /**
     * The chosen photo on the device.
     */
    String getLocalImagePath();

    /**
     * The key of the chosen photo once uploaded, or null before.
     */
    String getRemoteImagePath();

    void setRemoteImagePath(String remoteImagePath);

    /**
     * The picture that stands for the change while the server works on it.
     */
    String getCoverImageUrl();

    long getTemplateId();

    void onFaceMergeFailed();

    /**
     * Closes the screen's progress dialog.
     */
    void dismissProgress();
}
