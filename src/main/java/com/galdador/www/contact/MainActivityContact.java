package com.galdador.www.contact;

import com.galdador.www.base.BaseView;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.bean.NewSuperSearchBean;
import com.galdador.www.bean.NewVersionBean;
import com.galdador.www.utils.net.BasePresenter;

public interface MainActivityContact {
    /**
     * page and count are Strings here, so callers format numbers first, e.g. page 2 is passed as
     * "2".
     */
    interface presenter extends BasePresenter {
        /**
         * 新太平洋搜索
         * @param keywords
         * @param page
         * @param asc
         * @param count
         */
        void getNewSuperSearch(String keywords, String page, String asc, String count);
        /**
         * 自动登录
         */
        void defaultLogin(String userId, String secret, String packageName);

        /**
         * 检测新版本信息
         */
        void getNewVersion(String trueVersion, String phoneSystem);

    }

    /**
     * Version checks come back as NewVersionBean and super search as NewSuperSearchBean, not as
     * MyServerResultBean.
     */
    interface view extends BaseView {
        //通过关键字搜索商品
        void searchByKeyWordsResult(MyServerResultBean mybean);

        //自动登录
        void loginResult(MyServerResultBean mybean);


        //检查新版本
        void getNewVersionResult(NewVersionBean mybean);

        //超级搜索
        void getNewSuperSearchResult(NewSuperSearchBean data);

    }
}
