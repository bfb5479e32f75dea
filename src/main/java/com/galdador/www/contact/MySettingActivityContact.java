package com.galdador.www.contact;

import com.galdador.www.base.BaseView;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.utils.net.BasePresenter;

public interface MySettingActivityContact {
    /**
     * The nickname change sends a wxAccount but the avatar change does not, and each has its own
     * result callback.
     */
    interface presenter extends BasePresenter {
        /**
         * 修改昵称
         *
         * @param userId
         * @param nickName
         * @param wxAccount
         */
        void reviseNicknameApi(String userId, String nickName, String wxAccount);

        /**
         * 修改头像
         *
         * @param userId
         * @param avatar
         */
        void updateavatarApi(String userId, String avatar);
    }


    interface view extends BaseView {
        void reviseNickNameResult(MyServerResultBean data);

        /**
         * 修改头像返回
         */
        void updateavatarResult(MyServerResultBean data);
    }
}
