/*
 * Declares the presenter and view roles for a search screen: the presenter takes a String map of
 * query parameters, and the view gets a list of GetTaobaoBean.Data items.
 */
package com.galdador.www.contact;

import com.galdador.www.base.BaseView;
import com.galdador.www.bean.GetTaobaoBean;
import com.galdador.www.utils.net.BasePresenter;

import java.util.List;
import java.util.Map;

import retrofit2.http.QueryMap;

public interface CommonSearchContact {
    interface presenter extends BasePresenter {
        /**
         * 太平洋搜索
         *
         * @param params
         */
        void getApiSearchData(@QueryMap Map<String, String> params);
    }

    /**
     * The failure callback takes no argument, so no error detail reaches the view.
     */
    interface view extends BaseView {
        /**
         * 太平洋返回数据
         *
         * @param data
         */
        void setAPIdata(List<GetTaobaoBean.Data> data);

        /**
         * 太平洋数据失败
         */
        void setAPIdataFailed();

    }
}
