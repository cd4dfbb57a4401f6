package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * 动态权限请求者
 */
public abstract class PermissionRequest<T> {

    /**
     * Requests runtime permissions for an Activity or Fragment target. of() picks the subclass
     * from the API level and the host type.
     */
    public T target;

    public PermissionRequest(@NonNull T target) {
        this.target = target;
    }

    /**
     * 申请权限
     *
     * @param requestCode 请求码
     * @param permissions 权限
     */
    public abstract void requestPermissions(int requestCode, @NonNull String... permissions);

    /**
     * 给予理由
     *
     * @param message     描述
     * @param positive    按钮描述
     * @param themeResId  主题
     * @param requestCode 请求码
     * @param permissions 权限
     */
    public void requestWithRationale(@NonNull String title, @NonNull String message, @NonNull String positive,
                                     @StyleRes int themeResId, int requestCode, @NonNull String... permissions) {
        // If any permission needs a rationale, the rationale is shown instead of requesting.
        // Otherwise the request is made straight away.
        if (anyShouldShowRationale(permissions)) {
            showRationale(title, message, positive, themeResId, requestCode, permissions);
        } else {
            requestPermissions(requestCode, permissions);
        }
    }

    /**
     * 是否应该展示理由
     *
     * @param perm 权限
     * @return true 说明用户曾经拒绝过权限
     */
    public abstract boolean shouldShowRationale(@NonNull String perm);

    /**
     * 检查是否缺少此权限
     *
     * @param perm 权限
     * @return true 说明缺少此权限, 但用户不曾拒绝
     */
    public boolean lacksPermission(@NonNull String perm) {
        // This is based only on shouldShowRationale. The granted state is not checked here.
        return !shouldShowRationale(perm);
    }

    /**
     * 检查是否缺少 permission 中任何一个权限
     *
     * @param permissions 权限列表
     * @return 有任何一个权限缺少, 就返回 true
     */
    public boolean anyLacksPermission(@NonNull List<String> permissions) {
        // An empty list returns false.
        for (String perm : permissions) {
            if (lacksPermission(perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否应该展示理由
     *
     * @param permissions 权限列表
     * @return 任何一个权限说明需要展示理由, 就返回 true
     */
    public final boolean anyShouldShowRationale(@NonNull String... permissions) {
        // Stops at the first match. No permissions returns false.
        for (String perm : permissions) {
            if (shouldShowRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示用户理由
     *
     * @param message     描述
     * @param positive    按钮描述
     * @param themeResId  主题
     * @param requestCode 请求码
     * @param permissions 权限
     */
    public abstract void showRationale(@NonNull String title, @NonNull String message, @NonNull String positive, @StyleRes int themeResId,
                                                    int requestCode, @NonNull String... permissions);

    /**
     * 获取上下文环境
     *
     * @return Context
     */
    public abstract Context getContext();

    /**
     * 获取目标
     */
    @NonNull
    public T getTarget() {
        return target;
    }


    @NonNull
    public static PermissionRequest<? extends Activity> of(Activity host) {
        // Below API 23 (M) every host gets the low-API requester.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new LowApiPermissionRequest<>(host);
        }
        // This check must come before the plain Activity fallback, because a FragmentActivity is
        // also an Activity.
        if (host instanceof FragmentActivity) {
            return new FragmentPermissionRequester((FragmentActivity) host);
        }
        return new ActivityPermissionHelper(host);
    }

    @NonNull
    public static PermissionRequest<Fragment> of(Fragment host) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new LowApiPermissionRequest<>(host);
        }
        return new SupportFragmentPermissionRequester(host);
    }
}
