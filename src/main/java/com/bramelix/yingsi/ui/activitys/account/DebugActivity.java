/*
 * Debug screen for switching the API host at run time, resetting the device id and the new-user
 * guide, and previewing a generated poster. The host switch changes the live Retrofit instance by
 * reflection and saves the choice in InstallSp. It then reloads the app config and checks for
 * updates, so both use the new host.
 */
package com.bramelix.yingsi.ui.activitys.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.core.sp.InstallSp;
import com.bramelix.yingsi.core.sp.NewGuideSp;
import com.weitu666.weitu.R;

import okhttp3.HttpUrl;

import org.joor.Reflect;

import unnamed.AppNavigator;
import unnamed.DeviceUuid;
import unnamed.MontageComposer;
import unnamed.QrCodeUtils;
import unnamed.AppContextHolder;
import unnamed.UpdateManager;

public class DebugActivity extends BaseLayoutActivity {
    @BindView(R.id.host_url)
    public TextView mHostUrlView;
    @BindView(R.id.showImageView)
    public ImageView showImageView;
    @BindView(R.id.showImageView1)
    public ImageView showImageView1;

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_debug;
    }

    public final void showHostUrl(String url) {
        // The label is 内网 only for the exact development host string; any other value, including
        // null, is shown as 外网.
        String desStr = "内网：";
        if (!TextUtils.equals("https://dev.api.example/", url)) {
            desStr = "外网：";
        }
        mHostUrlView.setText(desStr + url);
    }

    @OnClick(R.id.change_host_url)
    public void onClickChangeHostUrl() {
        // Toggle: a stored development host switches to the other host, and any other stored
        // value, including an unset one, switches to the development host.
        String url = InstallSp.getInstance().getHostUrl();
        String newHost = "https://dev.api.example/";
        if (TextUtils.equals(url, "https://dev.api.example/")) {
            newHost = "https://api.example/";
        }
        showHostUrl(newHost);
        HttpUrl newUrl = HttpUrl.parse(newHost);
        // 通过反射替换 baseUrl 并清空方法缓存
        Reflect factory = Reflect.on(AppContextHolder.getRetrofit());
        // baseUrl is replaced by field name, and the service method cache is cleared so service
        // methods are rebuilt against the new base URL.
        factory.set("baseUrl", newUrl);
        factory.field("serviceMethodCache").call("clear");
        InstallSp.getInstance().setHostUrl(newHost);
        showToast("切换成功");
        AppNavigator.reloadConfig();
        UpdateManager.checkUpdateSilently();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHostUrl(InstallSp.getInstance().getHostUrl());
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.default_user);
        // Builds a sample poster from the default avatar bitmap, fixed demo texts and a 140×140 QR
        // code, and shows it in the first image view.
        Bitmap bt = MontageComposer.createPoster(bitmap, "示例用户", "我回答了‘示例答主’的提问",
                "是什么阻碍了你减肥的步伐是什么阻碍了你减肥的步伐？",
                QrCodeUtils.createQrCode("xxxxxxx", 140, 140), "本问题价值888元",
                "具体回答请打开扫描右方二维码「木问题」APP，查看有价值的答案~", null);
        showImageView.setImageBitmap(bt);
    }

    @OnClick(R.id.reset_devid)
    public void resetDevid() {
        // Deletes the files DeviceUuid keeps the id in, and the toast asks the user to reinstall.
        DeviceUuid.deleteUuidFiles();
        showToast("设备ID已重置，请卸载重装");
    }

    @OnClick(R.id.reset_guide)
    public void resetGuide() {
        // Clearing NewGuideSp restores the default guide settings, as the toast says.
        NewGuideSp.getInstance().clear();
        showToast("引导设置已还原");
    }
}
