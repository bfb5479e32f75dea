/*
 * Models a response envelope with an integer code, a message, an api version and name, a total
 * kept as text, and a list of goods records. Each Data record holds goods, pricing, commission and
 * coupon values as strings, plus coupon start and end times as Date objects. Both levels implement
 * Serializable. Both toString methods expand every field, and the outer one prints the list
 * through each element's own toString.
 */
package com.galdador.www.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Serialization writes every non-transient field, including the data list, so it succeeds only if
 * the list object passed to setData is itself serializable. The stream version id is derived from
 * the class shape, so adding, removing or retyping a field stops older serialized bytes from
 * reading.
 */
public class GetTaobaoBean implements Serializable {

    /**
     * A primitive, so a missing code reads as 0, the same as an explicit 0.
     */
    private int code;
    private String msg;
    private String api_version;
    private String api_name;
    /**
     * Kept as a String rather than a number, so callers must parse it before counting and must
     * allow for null; toString prints it unquoted.
     */
    private String total;
    /**
     * Null until setData runs; the getter returns the stored list itself, so changes made through
     * it alter this bean.
     */
    private List<Data> data;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setApi_version(String api_version) {
        this.api_version = api_version;
    }

    public String getApi_version() {
        return api_version;
    }

    public void setApi_name(String api_name) {
        this.api_name = api_name;
    }

    public String getApi_name() {
        return api_name;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotal() {
        return total;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * With only code 0 and msg "ok" set, the output begins GetTaobaoBean{code=0, msg='ok',
     * api_version='null', and an unset list prints as data=null.
     */
    @Override
    public String toString() {
        return "GetTaobaoBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", api_version='" + api_version + '\'' +
                ", api_name='" + api_name + '\'' +
                ", total=" + total +
                ", data=" + data +
                '}';
    }

    /**
     * Inner and non-static, so each Data holds a hidden reference to the GetTaobaoBean it was
     * created from. Serializing a Data therefore writes that enclosing bean too, and outside code
     * builds one as bean.new Data().
     */
    public class Data implements Serializable{

        private String goods_id;
        private String goods_pic;
        private String goods_long_pic;
        private String goods_title;
        private String goods_short_title;
        private String goods_intro;
        private String goods_cate_id;
        /**
         * Price, sale count, commission rate and coupon amounts are all strings, so any arithmetic
         * must parse them first, and a null or non-numeric value fails there, not here.
         */
        private String goods_price;
        private String goods_sale_num;
        private String commission_rate;
        private String seller_id;
        private String coupon_id;
        private String coupon_apply_amount;
        private String coupon_amount;
        /**
         * Date is mutable, and the getter and setter pass the same object through, so changing a
         * returned Date changes this record's coupon time.
         */
        private Date coupon_start_time;
        private Date coupon_end_time;
        private String is_tmall;
        private String juhuasuan;
        private String taoqianggou;
        private String yunfeixian;
        private String jinpai;
        private String jiyoujia;
        private String haitao;
        private String dsr;

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_pic(String goods_pic) {
            this.goods_pic = goods_pic;
        }

        public String getGoods_pic() {
            return goods_pic;
        }

        public void setGoods_long_pic(String goods_long_pic) {
            this.goods_long_pic = goods_long_pic;
        }

        public String getGoods_long_pic() {
            return goods_long_pic;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_short_title(String goods_short_title) {
            this.goods_short_title = goods_short_title;
        }

        public String getGoods_short_title() {
            return goods_short_title;
        }

        public void setGoods_intro(String goods_intro) {
            this.goods_intro = goods_intro;
        }

        public String getGoods_intro() {
            return goods_intro;
        }

        public void setGoods_cate_id(String goods_cate_id) {
            this.goods_cate_id = goods_cate_id;
        }

        public String getGoods_cate_id() {
            return goods_cate_id;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_sale_num(String goods_sale_num) {
            this.goods_sale_num = goods_sale_num;
        }

        public String getGoods_sale_num() {
            return goods_sale_num;
        }

        public void setCommission_rate(String commission_rate) {
            this.commission_rate = commission_rate;
        }

        public String getCommission_rate() {
            return commission_rate;
        }

        public void setSeller_id(String seller_id) {
            this.seller_id = seller_id;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public String getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_apply_amount(String coupon_apply_amount) {
            this.coupon_apply_amount = coupon_apply_amount;
        }

        public String getCoupon_apply_amount() {
            return coupon_apply_amount;
        }

        public void setCoupon_amount(String coupon_amount) {
            this.coupon_amount = coupon_amount;
        }

        public String getCoupon_amount() {
            return coupon_amount;
        }

        public void setCoupon_start_time(Date coupon_start_time) {
            this.coupon_start_time = coupon_start_time;
        }

        public Date getCoupon_start_time() {
            return coupon_start_time;
        }

        public void setCoupon_end_time(Date coupon_end_time) {
            this.coupon_end_time = coupon_end_time;
        }

        public Date getCoupon_end_time() {
            return coupon_end_time;
        }

        public void setIs_tmall(String is_tmall) {
            this.is_tmall = is_tmall;
        }

        public String getIs_tmall() {
            return is_tmall;
        }

        public void setJuhuasuan(String juhuasuan) {
            this.juhuasuan = juhuasuan;
        }

        public String getJuhuasuan() {
            return juhuasuan;
        }

        public void setTaoqianggou(String taoqianggou) {
            this.taoqianggou = taoqianggou;
        }

        public String getTaoqianggou() {
            return taoqianggou;
        }

        public void setYunfeixian(String yunfeixian) {
            this.yunfeixian = yunfeixian;
        }

        public String getYunfeixian() {
            return yunfeixian;
        }

        public void setJinpai(String jinpai) {
            this.jinpai = jinpai;
        }

        public String getJinpai() {
            return jinpai;
        }

        public void setJiyoujia(String jiyoujia) {
            this.jiyoujia = jiyoujia;
        }

        public String getJiyoujia() {
            return jiyoujia;
        }

        public void setHaitao(String haitao) {
            this.haitao = haitao;
        }

        public String getHaitao() {
            return haitao;
        }

        public void setDsr(String dsr) {
            this.dsr = dsr;
        }

        public String getDsr() {
            return dsr;
        }

        /**
         * Every string prints in quotes, and the two Date fields use Date.toString in the JVM's
         * default time zone; the output starts with CeshiData, so searches in logs must use that
         * text.
         */
        @Override
        public String toString() {
            return "CeshiData{" +
                    "goods_id='" + goods_id + '\'' +
                    ", goods_pic='" + goods_pic + '\'' +
                    ", goods_long_pic='" + goods_long_pic + '\'' +
                    ", goods_title='" + goods_title + '\'' +
                    ", goods_short_title='" + goods_short_title + '\'' +
                    ", goods_intro='" + goods_intro + '\'' +
                    ", goods_cate_id='" + goods_cate_id + '\'' +
                    ", goods_price='" + goods_price + '\'' +
                    ", goods_sale_num='" + goods_sale_num + '\'' +
                    ", commission_rate='" + commission_rate + '\'' +
                    ", seller_id='" + seller_id + '\'' +
                    ", coupon_id='" + coupon_id + '\'' +
                    ", coupon_apply_amount='" + coupon_apply_amount + '\'' +
                    ", coupon_amount='" + coupon_amount + '\'' +
                    ", coupon_start_time=" + coupon_start_time +
                    ", coupon_end_time=" + coupon_end_time +
                    ", is_tmall='" + is_tmall + '\'' +
                    ", juhuasuan='" + juhuasuan + '\'' +
                    ", taoqianggou='" + taoqianggou + '\'' +
                    ", yunfeixian='" + yunfeixian + '\'' +
                    ", jinpai='" + jinpai + '\'' +
                    ", jiyoujia='" + jiyoujia + '\'' +
                    ", haitao='" + haitao + '\'' +
                    ", dsr='" + dsr + '\'' +
                    '}';
        }
    }
}
