/*
 * Pairs a fans lookup and a grade-upgrade request with view callbacks. The lookup has separate
 * success and failure callbacks, while the upgrade has only one.
 */
package com.galdador.www.contact;

import com.galdador.www.base.BaseView;
import com.galdador.www.bean.MyFansBean;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.utils.net.BasePresenter;

public interface MyFansActivityContact {
    interface presenter extends BasePresenter {
        void getMyFans(String userId);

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

    interface view extends BaseView {
        void getMyFansResult(MyFansBean data);

        /**
         * Failure arrives as a String, unlike the MyFansBean that success delivers.
         */
        void getMyFansFail(String data);

        /**
         * 升级回调
         */
        void gradeupdateNetResult(MyServerResultBean data);
    }
}
