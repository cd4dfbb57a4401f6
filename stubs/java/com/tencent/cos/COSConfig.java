/** Stand-in for the legacy Tencent COS SDK's COSConfig (not served by the registry): where and how the client uploads. */
package com.tencent.cos;

public class COSConfig {

    private String endPoint;
    private int connectionTimeout = 15 * 1000;
    private int socketTimeout = 15 * 1000;
    private int maxRetryCount = 0;

    /** The upload address; the server sends it with each upload config (UploadConfigEntity.point). */
    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    /** Kept for the callers; this client uploads one request at a time. */
    public void setMaxConnectionsCount(int maxConnectionsCount) {
    }

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }
}
