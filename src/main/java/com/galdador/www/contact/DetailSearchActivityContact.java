package com.galdador.www.contact;

import com.galdador.www.base.BaseView;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.utils.net.BasePresenter;

public interface DetailSearchActivityContact {
    /**
     * Sends system together with shopName, and the outcome arrives only through
     * getShopIconNetResult, since no failure callback exists.
     */
    interface presenter extends BasePresenter {
        /**
         * 获取店招图
         * @param system
         * @param shopName
         */
        void getShopIconNet(String system,String shopName);
    }

    interface view extends BaseView {
        /**
         * 获取店招图结果
         * @param result
         */
        void getShopIconNetResult(MyServerResultBean result);
    }
}
