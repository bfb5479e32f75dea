package com.galdador.www.contact;

import com.galdador.www.base.BaseView;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.bean.TbCopeToIDBean;
import com.galdador.www.utils.net.BasePresenter;

public interface SearchActivityContact {
    /**
     * pageSize is an int while page is a String, and searchByIdNet and tpwd_convertNet both also
     * send userId.
     */
    interface presenter extends BasePresenter {
        //通过关键字搜索商品
        void searchByKeyWordsNet(String keyWords, String sort, String page, int pageSize, String type);

        /**
         * 通过id搜商品
         *
         * @param id
         */
        void searchByIdNet(String id, String userId);

        void tpwd_convertNet(String password, String userId);
    }

    /**
     * tpwd_convertNet replies with TbCopeToIDBean, while the keyword and id searches reply with
     * MyServerResultBean.
     */
    interface view extends BaseView {
        //通过关键字搜索商品
        void searchByKeyWordsResult(MyServerResultBean mybean);

        /**
         * 通过id搜商品结果
         */
        void searchByIdNetResult(MyServerResultBean mybean);

        /**
         * 淘口令转换
         *
         * @param mybean
         */
        void tpwd_convertNetResult(TbCopeToIDBean mybean);
    }
}
