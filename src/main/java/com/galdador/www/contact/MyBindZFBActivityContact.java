package com.galdador.www.contact;

import com.galdador.www.base.BaseView;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.utils.net.BasePresenter;

public interface MyBindZFBActivityContact {
    /**
     * bindZFBNet takes a code alongside the phone, while sendSMSNet takes only the phone
     * number.
     */
    interface presenter extends BasePresenter {
        void bindZFBNet(String phone, String zfb, String name, String code, String userId);

        void sendSMSNet(String phone);
    }

    interface view extends BaseView {

        void bindZFBResult(MyServerResultBean data);

        void sendSMSResult(MyServerResultBean data);

    }

}
