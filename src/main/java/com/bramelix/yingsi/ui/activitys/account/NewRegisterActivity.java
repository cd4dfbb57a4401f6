/*
 * Registration screen built on LoginRegisterContainerActivity. It returns a NewRegisterFragment
 * from createContentFragment as its content and clears the title after the base onCreate. start
 * launches it with a plain intent that carries no extras.
 */
package com.bramelix.yingsi.ui.activitys.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bramelix.yingsi.ui.activitys.account.fragments.NewRegisterFragment;

/**
 * @description 注册
 */
public class NewRegisterActivity extends LoginRegisterContainerActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, NewRegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(""); //设置标题
    }

    @Override
    public Fragment createContentFragment() {
        // Each call creates a new fragment; no instance is cached here.
        return new NewRegisterFragment();
    }

}
