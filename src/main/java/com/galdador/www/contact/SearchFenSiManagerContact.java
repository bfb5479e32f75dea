package com.galdador.www.contact;

import com.galdador.www.base.BaseView;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.utils.net.BasePresenter;

public interface SearchFenSiManagerContact {
    /**
     * searchFensiPhone takes only phone, and gradeupdateNet mirrors the declaration in
     * MyFansActivityContact but is kept separately.
     */
    interface presenter extends BasePresenter {
        void searchFensiPhone(String phone);

        /**
         * 升级
         *
         * @param userId
         * @param mobile
         * @param token
         * @param yysUserId
         */
        void gradeupdateNet(String userId, String mobile, String token, String yysUserId);
    }

    /**
     * Neither request has a failure callback, unlike getMyFansFail in MyFansActivityContact.
     */
    interface view extends BaseView {
        void searchFensiPhoneResult(MyServerResultBean data);

        /**
         * 升级回调
         */
        void gradeupdateNetResult(MyServerResultBean data);
    }
}
