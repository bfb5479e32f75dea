package com.galdador.www.contact;

import com.galdador.www.base.BaseView;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.utils.net.BasePresenter;

public interface MyBinTbOrderActivityContact {
    /**
     * Sends userId together with orderId, and the reply comes back through
     * bindingTbUserIdNetResult.
     */
    interface presenter extends BasePresenter{
        void bindingTbUserIdNet(String userId,String orderId);
    }

    interface view extends BaseView{
        void bindingTbUserIdNetResult(MyServerResultBean data);
    }
}
