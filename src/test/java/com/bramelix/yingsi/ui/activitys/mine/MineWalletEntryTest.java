package com.bramelix.yingsi.ui.activitys.mine;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.bramelix.yingsi.ui.activitys.home.MainActivity;
import com.bramelix.yingsi.ui.activitys.home.fragments.HomeMineFragment;
import com.bramelix.yingsi.ui.activitys.wallet.WalletActivity;
import com.weitu666.weitu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.bramelix.yingsi.testing.TestBackend.await;
import static com.bramelix.yingsi.testing.TestBackend.awaitStarted;
import static com.bramelix.yingsi.testing.TestBackend.click;
import static com.bramelix.yingsi.testing.TestBackend.start;
import static com.bramelix.yingsi.ui.activitys.mine.MineSupport.newAccount;
import static org.junit.Assert.assertEquals;

/**
 * MP1, the wallet entry of the Me tab: a new account holds nothing, so the entry shows the empty
 * balance text, and tapping it opens the wallet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineWalletEntryTest {

    @Test
    public void meTabWalletEntryOpensWallet() throws Exception {
        start();
        newAccount().login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("main_tab", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.selectTab(3);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_3");
        HomeMineFragment mine = (HomeMineFragment) tab;
        String empty = main.getString(R.string.ys_property_info_0_txt_1);
        await("the empty balance", () -> empty.equals(mine.propertyPageBtn.getText().toString()));

        click(mine.getView(), R.id.property_page_btn);
        assertEquals(WalletActivity.class.getName(), awaitStarted(main).getComponent().getClassName());
    }
}
