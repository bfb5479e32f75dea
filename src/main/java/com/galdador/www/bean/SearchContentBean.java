/*
 * Holds a response as a tree of nested beans. The outer bean wraps a response object with a
 * request id, a total count and a Result_list, whose map_data list holds one Map_data per item;
 * each item can carry a Small_images wrapper around image strings. Every level is a plain get/set
 * pair with no checks, so callers walk
 * getTbk_dg_material_optional_response().getResult_list().getMap_data() and must test each step
 * for null, because an unset reference field stays null. All nested classes are non-static inner
 * classes marked Serializable, so each nested object holds a hidden reference to its enclosing
 * instance.
 */
package com.galdador.www.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape. Adding,
 * removing or retyping any field here or in the inner classes changes that value, and objects
 * serialized before the change can no longer be read back.
 */
public class SearchContentBean implements Serializable {

    /**
     * This is the root of the tree and is null until the setter runs; every other value in the
     * file is reached through it.
     */
    private Tbk_dg_material_optional_response tbk_dg_material_optional_response;

    public void setTbk_dg_material_optional_response(Tbk_dg_material_optional_response tbk_dg_material_optional_response) {
        this.tbk_dg_material_optional_response = tbk_dg_material_optional_response;
    }

    public Tbk_dg_material_optional_response getTbk_dg_material_optional_response() {
        return tbk_dg_material_optional_response;
    }

    /**
     * This is an inner class, not a static nested one. Code outside the outer bean must create it
     * as outerInstance.new Tbk_dg_material_optional_response(). Serializing it also writes out the
     * enclosing SearchContentBean, which works here only because that class is Serializable too.
     */
    public class Tbk_dg_material_optional_response implements Serializable {

        private String request_id;
        private Result_list result_list;
        /**
         * An int that reads 0 when never set. A zero therefore cannot tell an empty result apart
         * from a response where no count was stored.
         */
        private int total_results;

        public void setResult_list(Result_list result_list) {
            this.result_list = result_list;
        }

        public Result_list getResult_list() {
            return result_list;
        }

        public void setRequest_id(String request_id) {
            this.request_id = request_id;
        }

        public String getRequest_id() {
            return request_id;
        }

        public void setTotal_results(int total_results) {
            this.total_results = total_results;
        }

        public int getTotal_results() {
            return total_results;
        }

        /**
         * The same inner-class rule applies here: an instance needs an enclosing
         * Tbk_dg_material_optional_response and is built as thatResponse.new Result_list().
         */
        public class Result_list implements Serializable {

            /**
             * The list is stored and returned by reference, not copied, so a caller that adds to
             * or clears the list from getMap_data() changes this bean's contents. A null here
             * means no list was set, which differs from an empty list with no items.
             */
            private List<Map_data> map_data;

            public void setMap_data(List<Map_data> map_data) {
                this.map_data = map_data;
            }

            public List<Map_data> getMap_data() {
                return map_data;
            }

            /**
             * Holds one item record. Prices, rates, amounts, times and tk_total_sales are kept as
             * String, so any arithmetic or ordering needs the caller to parse them. Ids, volume,
             * user_type, shop_dsr and both coupon counts are primitives, which read as 0 when
             * unset instead of null. Every field is copied in and out as given, with no trimming,
             * formatting or range check.
             */
            public class Map_data implements Serializable {

                private long category_id;                       //宝贝类目ID
                private String category_name;
                private String commission_rate;                 //佣金比率
                private String commission_type;                 //佣金类型
                private String coupon_amount;                   //优惠券面额
                private String coupon_end_time;                 //优惠券结束时间
                private String coupon_id;                       //优惠券ID
                private String coupon_info;                     //优惠券信息
                /**
                 * Both coupon counts default to 0 when unset. The setters accept any int, so
                 * nothing here stops a negative count or a remaining count above the total, such
                 * as remain 120 with total 100.
                 */
                private int coupon_remain_count;               //优惠券剩余量
                private int coupon_total_count;                //优惠券总量
                private String include_dxjh;                    //是否加入定向计划
                private String include_mkt;                     //是否包含营销计划
                private String info_dxjh;                       //定向计划信息
                private String item_description;                //宝贝描述(推广理由)
                /**
                 * item_id and num_iid are separate longs with separate setters. Nothing in the
                 * class keeps them equal, and each reads 0 if its setter was never called.
                 */
                private long item_id;                           //宝贝ID
                private String item_url;                        //宝贝连接地址
                private long level_one_category_id;             //一级类目id
                private String level_one_category_name;         //一级类目名称
                private String nick;                            //卖家昵称
                private long num_iid;                           //商品ID
                private String pict_url;                        //商品主图
                private String provcity;                        //省份
                private String reserve_price;                   //商品一口价格
                private long seller_id;                         //卖家id
                /**
                 * An int, so it holds whole numbers only; the setter stores whatever value it is
                 * given.
                 */
                private int shop_dsr;                          //抓取来源的店铺描述评分值
                private String shop_title;                      //店铺名称(短)
                private String short_title;                      //商品短标题
                /**
                 * This is a nested Small_images object rather than a list. Reaching the image
                 * strings takes getSmall_images().getString(), and either step can return null.
                 */
                private Small_images small_images;                 //商品小图列表
                private String title;                            //商品标题
                private String tk_total_commi;                  //估算收入
                private String tk_total_sales;                  //30天推广量
                private String url;                              //商品长链接地址
                private int user_type;                         //卖家类型
                private int volume;                            //30天销量
                private String white_image;                     //商品白底图
                private String x_id;                             //唯一ID
                private String zk_final_price;                   //券后价

                /**
                 * The field this reads is declared further down, after these accessors, which Java
                 * allows. It is null until setCoupon_start_time is called, just like
                 * coupon_end_time.
                 */
                public String getCoupon_start_time() {
                    return coupon_start_time;
                }

                public void setCoupon_start_time(String coupon_start_time) {
                    this.coupon_start_time = coupon_start_time;
                }

                private String coupon_start_time;

                public String getCoupon_end_time() {
                    return coupon_end_time;
                }

                public void setCoupon_end_time(String coupon_end_time) {
                    this.coupon_end_time = coupon_end_time;
                }

                public String getCoupon_amount() {
                    return coupon_amount;
                }

                public void setCoupon_amount(String coupon_amount) {
                    this.coupon_amount = coupon_amount;
                }

                public void setCategory_name(String category_name) {
                    this.category_name = category_name;
                }

                public String getCategory_name() {
                    return category_name;
                }

                /**
                 * The value is stored as text, so comparing it with reserve_price means parsing
                 * both first. For example, new BigDecimal("19.90").compareTo(new
                 * BigDecimal("29.00")) gives a negative result, whereas comparing the raw strings
                 * compares characters, not amounts.
                 */
                public void setZk_final_price(String zk_final_price) {
                    this.zk_final_price = zk_final_price;
                }

                public String getZk_final_price() {
                    return zk_final_price;
                }

                public void setCoupon_remain_count(int coupon_remain_count) {
                    this.coupon_remain_count = coupon_remain_count;
                }

                public int getCoupon_remain_count() {
                    return coupon_remain_count;
                }

                public void setInclude_dxjh(String include_dxjh) {
                    this.include_dxjh = include_dxjh;
                }

                public String getInclude_dxjh() {
                    return include_dxjh;
                }

                public void setNum_iid(long num_iid) {
                    this.num_iid = num_iid;
                }

                public long getNum_iid() {
                    return num_iid;
                }

                public void setShop_dsr(int shop_dsr) {
                    this.shop_dsr = shop_dsr;
                }

                public int getShop_dsr() {
                    return shop_dsr;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getTitle() {
                    return title;
                }

                public void setNick(String nick) {
                    this.nick = nick;
                }

                public String getNick() {
                    return nick;
                }

                /**
                 * Kept alongside category_id with no check linking the two; both are longs that
                 * read 0 when unset.
                 */
                public void setLevel_one_category_id(long level_one_category_id) {
                    this.level_one_category_id = level_one_category_id;
                }

                public long getLevel_one_category_id() {
                    return level_one_category_id;
                }

                public void setShort_title(String short_title) {
                    this.short_title = short_title;
                }

                public String getShort_title() {
                    return short_title;
                }

                public void setUser_type(int user_type) {
                    this.user_type = user_type;
                }

                public int getUser_type() {
                    return user_type;
                }

                public void setCategory_id(long category_id) {
                    this.category_id = category_id;
                }

                public long getCategory_id() {
                    return category_id;
                }

                public void setCoupon_id(String coupon_id) {
                    this.coupon_id = coupon_id;
                }

                public String getCoupon_id() {
                    return coupon_id;
                }

                public void setInclude_mkt(String include_mkt) {
                    this.include_mkt = include_mkt;
                }

                public String getInclude_mkt() {
                    return include_mkt;
                }

                public void setShop_title(String shop_title) {
                    this.shop_title = shop_title;
                }

                public String getShop_title() {
                    return shop_title;
                }

                /**
                 * Stores the given object itself. Because Small_images is an inner class of
                 * Map_data, a value created as otherItem.new Small_images() keeps otherItem as its
                 * enclosing instance even after it is set on this item.
                 */
                public void setSmall_images(Small_images small_images) {
                    this.small_images = small_images;
                }

                public Small_images getSmall_images() {
                    return small_images;
                }

                public void setCommission_type(String commission_type) {
                    this.commission_type = commission_type;
                }

                public String getCommission_type() {
                    return commission_type;
                }

                public void setSeller_id(long seller_id) {
                    this.seller_id = seller_id;
                }

                public long getSeller_id() {
                    return seller_id;
                }

                public void setInfo_dxjh(String info_dxjh) {
                    this.info_dxjh = info_dxjh;
                }

                public String getInfo_dxjh() {
                    return info_dxjh;
                }

                public void setItem_id(long item_id) {
                    this.item_id = item_id;
                }

                public long getItem_id() {
                    return item_id;
                }

                public void setLevel_one_category_name(String level_one_category_name) {
                    this.level_one_category_name = level_one_category_name;
                }

                public String getLevel_one_category_name() {
                    return level_one_category_name;
                }

                public void setCoupon_total_count(int coupon_total_count) {
                    this.coupon_total_count = coupon_total_count;
                }

                public int getCoupon_total_count() {
                    return coupon_total_count;
                }

                public void setPict_url(String pict_url) {
                    this.pict_url = pict_url;
                }

                public String getPict_url() {
                    return pict_url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getUrl() {
                    return url;
                }

                public void setWhite_image(String white_image) {
                    this.white_image = white_image;
                }

                public String getWhite_image() {
                    return white_image;
                }

                public void setCoupon_info(String coupon_info) {
                    this.coupon_info = coupon_info;
                }

                public String getCoupon_info() {
                    return coupon_info;
                }

                public void setVolume(int volume) {
                    this.volume = volume;
                }

                public int getVolume() {
                    return volume;
                }

                public void setProvcity(String provcity) {
                    this.provcity = provcity;
                }

                public String getProvcity() {
                    return provcity;
                }

                /**
                 * A sales figure kept as String while volume is an int, so the two cannot be
                 * compared or added until this one is parsed.
                 */
                public void setTk_total_sales(String tk_total_sales) {
                    this.tk_total_sales = tk_total_sales;
                }

                public String getTk_total_sales() {
                    return tk_total_sales;
                }

                public void setX_id(String x_id) {
                    this.x_id = x_id;
                }

                public String getX_id() {
                    return x_id;
                }

                public void setItem_url(String item_url) {
                    this.item_url = item_url;
                }

                public String getItem_url() {
                    return item_url;
                }

                public void setCommission_rate(String commission_rate) {
                    this.commission_rate = commission_rate;
                }

                public String getCommission_rate() {
                    return commission_rate;
                }

                /**
                 * Held as text, like commission_rate. The class does no rounding or formatting, so
                 * the value read back is exactly the string that was set.
                 */
                public void setTk_total_commi(String tk_total_commi) {
                    this.tk_total_commi = tk_total_commi;
                }

                public String getTk_total_commi() {
                    return tk_total_commi;
                }

                public void setItem_description(String item_description) {
                    this.item_description = item_description;
                }

                public String getItem_description() {
                    return item_description;
                }

                public void setReserve_price(String reserve_price) {
                    this.reserve_price = reserve_price;
                }

                public String getReserve_price() {
                    return reserve_price;
                }

                /**
                 * Wraps the image list in a field named string. The list is stored and handed back
                 * by reference, so edits made through getString() show up in the bean, and null
                 * means no list was set.
                 */
                public class Small_images implements Serializable {

                    private List<String> string;

                    public void setString(List<String> string) {
                        this.string = string;
                    }

                    public List<String> getString() {
                        return string;
                    }

                }
            }
        }
    }
}
