package com.bramelix.yingsi.ui.activitys.news;

import com.bramelix.yingsi.testing.Remote;

/**
 * Helpers of the news and question tests: those of {@link Remote} (the user of this phone, other
 * users acting through the backend's own API, waiting for app requests and dialogs).
 */
final class NewsSupport extends Remote {

    private NewsSupport() {
    }
}
