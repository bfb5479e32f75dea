/*
 * Pairs two account requests, each keyed by userId, with one MyServerResultBean callback apiece in
 * the view: fetching account data and withdrawing an amount.
 */
package com.galdador.www.contact;

import com.galdador.www.base.BaseView;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.utils.net.BasePresenter;

public interface MyEarnFragmentContact {
    /**
     * amount is a String, so callers format the number first, e.g. 10 is passed as "10".
     */
    interface presenter extends BasePresenter {
/**
         * 获取用户账户信息
         */
    void getUserAccountNet(String userId);
    /**
             * 提现
             */
        void getCashWithdrawalNet(String userId, String amount);
    }



    interface view extends BaseView {
        /**
         * 获取账户信息返回数据
         *
         * @param result
         */
        void getUserAccountNetResult(MyServerResultBean result);
          /**
             * 提现返回数据
             *
             * @param result
             */
            void getCashWithdrawalNetResult(MyServerResultBean result);
    }
}
