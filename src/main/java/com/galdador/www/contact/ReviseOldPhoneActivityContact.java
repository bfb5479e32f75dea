package com.galdador.www.contact;

import com.galdador.www.base.BaseView;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.utils.net.BasePresenter;

public interface ReviseOldPhoneActivityContact {
    /**
     * sendOldPhoneSMSNet has the signature of sendNewPhoneSMSNet in ReviseNewPhoneActivityContact,
     * yet it is declared separately.
     */
    interface presenter extends BasePresenter {
        //获取旧手机验证码
        void sendOldPhoneSMSNet(String phone);

        //修改手机号
        void changePhoneOld(String phone, String code);
    }

    interface view extends BaseView {

        void sendOldPhoneSMSResult(MyServerResultBean data);

        void changePhoneOldResult(MyServerResultBean data);
    }
}
