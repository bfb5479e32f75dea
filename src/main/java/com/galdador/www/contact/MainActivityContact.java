package com.galdador.www.contact;

import com.galdador.www.base.BaseView;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.bean.NewSuperSearchBean;
import com.galdador.www.bean.NewVersionBean;
import com.galdador.www.utils.net.BasePresenter;

public interface MainActivityContact {
    /**
     * pageSize is a String here, so callers format numbers first, e.g. a size of 2 is passed as
     * "2".
     */
    interface presenter extends BasePresenter {
        /**
         * 新太平洋搜索
         * @param apiKey
         * @param keywords
         * @param pid
         * @param pageSize
         */
        void getNewSuperSearch(String apiKey, String keywords, String pid, String pageSize);
        /**
         * 自动登录
         */
        void defaultLogin(String token, String mobile, String userId);

        /**
         * 检测新版本信息
         */
        void getNewVersion(String appType, String appName);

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
