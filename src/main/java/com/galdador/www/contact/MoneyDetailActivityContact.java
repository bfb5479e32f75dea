package com.galdador.www.contact;

import com.galdador.www.base.BaseView;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.utils.net.BasePresenter;

public interface MoneyDetailActivityContact {
    /**
     * orderType and userAccount are Strings, and the whole reply arrives in one MyServerResultBean.
     */
    interface presenter extends BasePresenter{
        void getMyAccountOrderNet(String userId,String orderType,String userAccount);
    }

    interface view extends BaseView{
        void getMyAccountOrderData(MyServerResultBean data);
    }
}
