/*
 * Checks the screens that show HTML named in the system config, and the debug screen. shownHtml
 * reads back, through the Robolectric WebView shadow, the HTML given to loadDataWithBaseURL so
 * tests can search it. setUp only calls start(). The agreement test therefore reloads the config
 * through AppNavigator itself and waits until it is stored before building either page.
 */
package com.bramelix.yingsi.ui.activitys.account;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bramelix.yingsi.core.sp.InstallSp;
import com.bramelix.yingsi.core.sp.SystemConfigSp;
import com.bramelix.yingsi.ui.activitys.common.BaseRequestWebViewActivity;
import com.bramelix.yingsi.ui.activitys.common.PrivateProtocolActivity;
import com.weitu666.weitu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AppNavigator;

import static com.bramelix.yingsi.testing.TestBackend.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The register agreement and privacy pages, and the developer tools. Logging out is tested
 * through the settings page (common/SettingsTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountMiscTest {

    @Before
    public void setUp() throws Exception {
        start();
    }

    private static String shownHtml(BaseRequestWebViewActivity activity) throws InterruptedException {
        WebView web = activity.findViewById(R.id.web_view);
        // getLastLoadDataWithBaseURL stays null until the page content has been loaded, so reading
        // .data at once would throw.
        await("the page text", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** Both pages show the HTML named in the system config. */
    @Test
    public void agreementAndPrivacyPagesShowTheirText() throws Exception {
        // reloadConfig finishes later, and the wait on a non-empty agreement URL makes sure both
        // pages are built only after the config they read is stored.
        AppNavigator.reloadConfig();
        await("the system config", () -> !SystemConfigSp.getInstance().getUrlRegAgreement().isEmpty());

        RegisterAgreementActivity agreement = Robolectric.buildActivity(RegisterAgreementActivity.class).setup().get();
        assertTrue(shownHtml(agreement).contains("用户协议"));
        PrivateProtocolActivity privacy = Robolectric.buildActivity(PrivateProtocolActivity.class).setup().get();
        assertTrue(shownHtml(privacy).contains("隐私政策"));
    }

    /** The debug page shows the host in use and resets the guides. */
    @Test
    public void debugPageShowsHostAndResetsGuides() throws Exception {
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        String host = ((TextView) root.findViewById(R.id.host_url)).getText().toString();
        // endsWith is used so the shown text may carry something before the host; the shown host
        // is the failure message.
        assertTrue(host, host.endsWith(InstallSp.getInstance().getHostUrl()));
        click(root, R.id.reset_guide);
        // This exact toast is the only sign that the guide reset ran.
        awaitToast("引导设置已还原");
    }
}
