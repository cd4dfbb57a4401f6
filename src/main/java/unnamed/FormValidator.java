/*
 * Validates the phone number, SMS code and password of account forms. Emptiness is checked first,
 * so the user sees a prompt to enter the value before any prompt about its format. The validate
 * names are aliases of the check methods, and validateCode and validateMobileCode apply the same
 * SMS-code rule.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Checks of the account forms. Each check shows a toast saying what is wrong and returns false,
 * or returns true when the input is acceptable.
 */
public class FormValidator {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean checkMobile(Context context, String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            toast(context, "请输入手机号");
            return false;
        }
        // matches needs the whole string to fit, so "12345678901" passes, while a leading +86,
        // spaces or a twelfth digit fail.
        if (!mobile.matches("1\\d{10}")) {
            toast(context, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    /** An SMS code: 4 to 6 digits. */
    public static boolean checkMobileCode(Context context, String code) {
        if (TextUtils.isEmpty(code)) {
            toast(context, "请输入验证码");
            return false;
        }
        if (!code.matches("\\d{4,6}")) {
            toast(context, "请输入正确的验证码");
            return false;
        }
        return true;
    }

    /** A password of 6 to 20 characters. */
    public static boolean checkPassword(Context context, String password) {
        if (TextUtils.isEmpty(password)) {
            toast(context, "请输入密码");
            return false;
        }
        // Length counts UTF-16 chars, so "abc12" (5) is rejected and any 6 to 20 characters pass,
        // whatever they are.
        if (password.length() < 6 || password.length() > 20) {
            toast(context, "密码长度为6-20位");
            return false;
        }
        return true;
    }

    public static boolean validateMobile(Context context, String mobile) {
        return checkMobile(context, mobile);
    }

    public static boolean validateMobileCode(Context context, String code) {
        return checkMobileCode(context, code);
    }

    public static boolean validateCode(Context context, String code) {
        return checkMobileCode(context, code);
    }

    public static boolean validatePassword(Context context, String password) {
        return checkPassword(context, password);
    }

    private static void toast(Context context, String message) {
        ToastUtils.show(context, message);
    }
}
