package com.galdador.www.contact;

import com.galdador.www.base.BaseView;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.bean.TbCopeToIDBean;
import com.galdador.www.utils.net.BasePresenter;

public interface SearchActivityContact {
    /**
     * page is an int while the rest are Strings, and searchByIdNet and tpwd_convertNet both take a
     * system or app key before the goods id or text.
     */
    interface presenter extends BasePresenter {
        //通过关键字搜索商品
        void searchByKeyWordsNet(String keyWords, String system, String sort, int page, String materialId);

        /**
         * 通过id搜商品
         *
         * @param system
         */
        void searchByIdNet(String system, String goodsId);

        void tpwd_convertNet(String appKey, String content);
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
