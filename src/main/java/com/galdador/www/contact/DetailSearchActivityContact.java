package com.galdador.www.contact;

import com.galdador.www.base.BaseView;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.utils.net.BasePresenter;

public interface DetailSearchActivityContact {
    /**
     * Sends sellerId together with userId, and the outcome arrives only through
     * getShopIconNetResult, since no failure callback exists.
     */
    interface presenter extends BasePresenter {
        /**
         * 获取店招图
         * @param sellerId
         * @param userId
         */
        void getShopIconNet(String sellerId,String userId);
    }

    interface view extends BaseView {
        /**
         * 获取店招图结果
         * @param result
         */
        void getShopIconNetResult(MyServerResultBean result);
    }
}
