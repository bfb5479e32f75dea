package com.galdador.www.contact;

import com.galdador.www.base.BaseView;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.utils.net.BasePresenter;

public interface MoneyDetailActivityContact {
    /**
     * page and type travel as Strings, and the whole reply arrives in one MyServerResultBean.
     */
    interface presenter extends BasePresenter{
        void getMyAccountOrderNet(String userId,String page,String type);
    }

    interface view extends BaseView{
        void getMyAccountOrderData(MyServerResultBean data);
    }
}
