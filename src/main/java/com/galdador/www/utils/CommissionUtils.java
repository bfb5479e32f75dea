/*
 * Returns the logged-in user's commission rate as a float, or 0.4 when no login record is stored.
 */
package com.galdador.www.utils;

import android.content.Context;

/**
 * 描述：获取佣金的比例
 */
public class CommissionUtils {

    /**
     * 获取该用户的佣金的比例 没有登录账号就默认返回0.4
     * @param context
     * @return
     */
    public static  float getCommission(Context context){
        if (SPUtils.contains(context, Constant.LOGINUSERINFO)){
            // The rate is stored as text, so a value that is not a valid float makes parseFloat
            // throw NumberFormatException.
            return Float.parseFloat(SPUtils.getUserInfoBean(context).getUserCommission().getMyself_commission());
        }
        return 0.4f;
    }
}
