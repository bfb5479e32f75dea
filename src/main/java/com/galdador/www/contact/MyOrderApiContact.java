package com.galdador.www.contact;

import com.google.gson.JsonObject;
import com.galdador.www.base.BaseView;
import com.galdador.www.utils.net.BasePresenter;

public interface MyOrderApiContact {
    /**
     * All seven filters, including page and the time range, are passed as Strings.
     */
    interface presenter extends BasePresenter {
        /**
         * 订单查询
         */
        void getOrderApiData(String userId, String type, String page, String start_time, String end_time, String good, String tkStatus);

    }

    /**
     * Success hands over a raw JsonObject, so the view reads the fields itself.
     */
    interface view extends BaseView {
        /**
         * 订单返回数据
         *
         * @param jsonObject
         */
        void getMyOrderAPIdata(JsonObject jsonObject);

        /**
         * 太平洋数据失败
         */
        void setAPIdataFailed();
    }
}
