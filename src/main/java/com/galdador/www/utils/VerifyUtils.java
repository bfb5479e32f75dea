/*
 * Checks invite codes and mobile phone numbers against fixed patterns.
 */
package com.galdador.www.utils;

import java.util.regex.Pattern;

public class VerifyUtils {
    /**
     * 邀请码判断的元素 只能英文加数字
     *
     * @param code
     * @return
     */
    public static boolean isInviteCode(String code) {
        boolean flog = false;
        // Only exactly 8 ASCII letters or digits pass, e.g. "ab12CD34"; a null code throws.
        if (code.length() == 8) {
            flog = code.matches("^[a-z0-9A-Z]+$");
        }
        return flog;
    }

    /**
     * 验证手机格式
     *
     * @return
     */
    public static boolean isPhone(String phone) {
        // Requires 11 digits: a 1, then 3 to 9, then nine more digits.
        String regex = "^1[3456789]\\d{9}$";
        return Pattern.matches(regex, phone);
    }

}
