package com.galdador.www.contact;

import com.galdador.www.base.BaseView;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.utils.net.BasePresenter;

/**
 * 新人福利
 */

public interface NewPersonWelfareActivityContact {
    /**
     * getOpenActive takes no arguments; getUserActive needs an activeId besides userId, though
     * only userId is documented.
     */
    interface presenter extends BasePresenter {
        /**
         * 开启活动
         */
        void getOpenActive();

        /**
         * 获取用户是否领取
         *
         * @param userId
         */
        void getUserActive(String userId, String activeId);
    }

    interface view extends BaseView {
        void getOpenActiveResult(MyServerResultBean data);

        void getUserActiveData(MyServerResultBean data);
    }
}
