package com.galdador.www.contact;

import com.galdador.www.base.BaseView;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.utils.net.BasePresenter;

public interface MyCustomerServiceApiContact {
    /**
     * The request carries only the user id, and one callback returns the reply.
     */
    interface presenter extends BasePresenter {
        /**
         * 客服
         *
         * @param userId
         */
        void customerService(String userId);
    }

    interface view extends BaseView {
        /**
         * 客服返回数据
         *
         * @param result
         */
        void setCustomerServiceData(MyServerResultBean result);
    }
}
