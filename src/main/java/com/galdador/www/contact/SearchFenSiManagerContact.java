package com.galdador.www.contact;

import com.galdador.www.base.BaseView;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.utils.net.BasePresenter;

public interface SearchFenSiManagerContact {
    /**
     * searchFensiPhone takes only userId, and gradeupdateNet mirrors the declaration in
     * MyFansActivityContact but is kept separately.
     */
    interface presenter extends BasePresenter {
        void searchFensiPhone(String userId);

        /**
         * 升级
         *
         * @param userId
         * @param gradetype
         * @param gradecoast
         * @param secret
         */
        void gradeupdateNet(String userId, String gradetype, String gradecoast, String secret);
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
