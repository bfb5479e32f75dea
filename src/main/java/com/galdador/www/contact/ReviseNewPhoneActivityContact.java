/*
 * Pairs sending an SMS code to a new phone with changing the phone number, and each has its own
 * MyServerResultBean callback in the view.
 */
package com.galdador.www.contact;

import com.galdador.www.base.BaseView;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.utils.net.BasePresenter;

public interface ReviseNewPhoneActivityContact {
    interface presenter extends BasePresenter {
        //获取新手机验证码
        void sendNewPhoneSMSNet(String phone);

        //修改手机号
        void revisePhoneNew(String phone, String code, String userId);
    }

    interface view extends BaseView {

        void sendNewPhoneSMSResult(MyServerResultBean data);

        /**
         * Both callbacks share one result type.
         */
        void revisePhoneNewResult(MyServerResultBean data);
    }
}
