/*
 * Plain mutable bean holding one update offer. Its fields are set one by one through the setters,
 * and some are read under more than one getter name, all returning the same field.
 */
package unnamed;

/**
 * An available app update, as read from the version check: version, description, download URL,
 * time, and whether it is forced or may be ignored.
 */
public class RetryRequest {
    public int versionCode;
    /**
     * Read through getVersionName or getVersion.
     */
    public String versionName;
    /**
     * Read through getDescription, getContent or getUpdateDesc; all three return this same text.
     */
    public String updateContent;
    public String downloadUrl;
    public long updateTime;
    /**
     * Read through isForced or isForceUpdate.
     */
    public boolean forced;
    /**
     * Read through isIgnorable or canIgnore; it is independent of forced, and nothing here
     * prevents both being set.
     */
    public boolean ignorable;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersion() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDescription() {
        return updateContent;
    }

    public String getContent() {
        return updateContent;
    }

    public String getUpdateDesc() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isForced() {
        return forced;
    }

    public boolean isForceUpdate() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public boolean isIgnorable() {
        return ignorable;
    }

    public boolean canIgnore() {
        return ignorable;
    }

    public void setIgnorable(boolean ignorable) {
        this.ignorable = ignorable;
    }
}
