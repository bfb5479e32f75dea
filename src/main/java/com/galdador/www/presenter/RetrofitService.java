/*
 * Declares the app's HTTP endpoints for Retrofit, with each method mapping one request to an
 * Observable of the decoded response. Every annotation carries a full URL, so Retrofit ignores any
 * base URL for these calls. Most methods POST form-encoded fields to the app server, and most of
 * those decode into MyServerResultBean. Others are GETs or go to other hosts with their own bean
 * types, and getOrder yields a raw JsonObject. The Observable return types need an RxJava 2 call
 * adapter on the Retrofit instance. Nothing is sent until an Observable is subscribed, and each
 * subscription issues its own request.
 */
package com.galdador.www.presenter;

import com.google.gson.JsonObject;
import com.galdador.www.bean.CeshiJsonRootBean;
import com.galdador.www.bean.GetTaobaoBean;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.bean.NewSuperSearchBean;
import com.galdador.www.bean.NewSuperSearchShareIdBean;
import com.galdador.www.bean.NewVersionBean;
import com.galdador.www.bean.SharePIcImgBean;
import com.galdador.www.bean.TbCopeToIDBean;
import com.galdador.www.bean.UploadImageBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit
 */

public interface RetrofitService {
    /**
     * Form-encoded: each Field becomes a name=value pair in the body, and a null argument drops
     * its pair rather than sending an empty value.
     */
    @FormUrlEncoded
    @POST("https://mobile.appserver.example/app/bind/zfb/sms")
    Observable<MyServerResultBean> sendBindZFBSMS(@Field("mobile") String mobile);
    /**
     * Annotation order does not matter to Retrofit. This method is form-encoded like its
     * neighbours and sends mobile, zfb_account, real_name, vcode and user_id.
     */
    @POST("https://mobile.appserver.example/app/bind/zfb")
    @FormUrlEncoded
    Observable<MyServerResultBean> bindZFB(@Field("mobile") String mobile,@Field("zfb_account") String zfb_account
            ,@Field("real_name") String real_name,@Field("vcode") String vcode,@Field("user_id") String user_id);
    /**
     * Posts token, mobile and user_id. Field names here use snake_case while getUserActive below
     * uses camelCase userId, so copy the names per endpoint.
     */
    @FormUrlEncoded
    @POST("https://mobile.appserver.example/app/login/check_status")
    Observable<MyServerResultBean> defaultLoginNet(@Field("token") String token, @Field("mobile") String mobile, @Field("user_id") String user_id);

    /**
     * NewPersonWelfareActivityPresenter.getUserActive calls a method of this name through
     * Api.getInstance(). userId and activeId are form fields in camelCase.
     */
    @FormUrlEncoded
    @POST("https://mobile.appserver.example/app/active/getUserActive")
    Observable<MyServerResultBean> getUserActive(@Field("userId") String userId, @Field("activeId") String activeId);
    /**
     * A GET with no parameters; the same URL is requested on every subscription.
     */
    @GET("https://mobile.appserver.example/app/active/getOpenActive")
    Observable<MyServerResultBean> getOpenActive();
    /**
     * A parameterless GET. MyWaterPicPresenter calls a method of this name through
     * Api.getInstance().
     */
    @GET("https://mobile.appserver.example/app/poster/get")
    Observable<MyServerResultBean> getWaterbg();
    /**
     * avatar is sent as a string form field, not a file part. Compare uploadImage, which uses
     * Multipart.
     */
    @FormUrlEncoded
    @POST("https://mobile.appserver.example/app/user/updateavatar")
    Observable<MyServerResultBean> updateavatar(@Field("userId") String userId, @Field("avatar") String avatar);

    /**
     * The Java parameter userId is sent under the field name user_id. The Field annotation, not
     * the parameter name, decides what the server sees.
     */
    @FormUrlEncoded
    @POST("https://mobile.appserver.example/app/member/gradeupdate")
    Observable<MyServerResultBean> gradeupdate(@Field("user_id") String userId, @Field("mobile") String mobile, @Field("token") String token, @Field("yys_user_id") String yys_user_id);
    @FormUrlEncoded
    @POST("https://mobile.appserver.example/app/get/yysInfo")
    Observable<MyServerResultBean> customerService(@Field("user_id") String user_id);
    @FormUrlEncoded
    @POST("https://mobile.appserver.example/app/carousel/get")
    Observable<MyServerResultBean> getBannerList(@Field("type") String type, @Field("jump_type") String jump_type);
    @FormUrlEncoded
    @POST("https://mobile.appserver.example/app/get/vipInfo")
    Observable<MyServerResultBean> fensiManager(@Field("mobile") String mobile);
    /**
     * money is a String, so whatever text the caller passes is sent as-is, with no numeric
     * formatting applied by Retrofit.
     */
    @FormUrlEncoded
    @POST("https://mobile.appserver.example/app/user/getCashWithdrawal")
    Observable<MyServerResultBean> getCashWithdrawal(@Field("userId") String userId, @Field("money") String money);


    //getTaobaoApi
    @GET("https://api.taokezhushou.com/api/v1/search")
    Observable<GetTaobaoBean> getTaobaoApi(@Query("app_key") String app_key, @Query("page") int page,
                                           @Query("cate_id") int cate_id, @Query("sort") String sort);

    /**
     * Every map entry becomes a query parameter. Retrofit rejects a null key or value in a
     * QueryMap, so callers must not put nulls in.
     */
    @GET("https://api.taokezhushou.com/api/v1/search")
    Observable<GetTaobaoBean> getTaobaoApiSearch(@QueryMap Map<String,String> stringMap);
    //获取我的订单
    @FormUrlEncoded
    @POST("https://mobile.appserver.example/app/user/getMyAccountOrder")
    Observable<MyServerResultBean> getMyAccountOrder(@Field("userId") String userId, @Field("orderType") String orderType, @Field("userAccount") String userAccount);
    //我的粉丝
    @FormUrlEncoded
    @POST("https://mobile.appserver.example/app/my/fans")
    Observable<MyServerResultBean> getMyFans(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("https://mobile.appserver.example/app/user/getUserAccount")
    Observable<MyServerResultBean> getUserAccount(@Field("userId") String userId);

    /**
     * Uses the same URL and field names as getNotice further down; the two differ only in their
     * Java name.
     */
    @FormUrlEncoded
    @POST("https://mobile.appserver.example/app/bulletin/get")
    Observable<MyServerResultBean> getsharecontent(@Field("is_show") String is_show, @Field("type") String type, @Field("phone_type") String phone_type);

    //分享PIc图片链接
    @GET("https://apiqr.vephp.com/qrpic")
    Observable<SharePIcImgBean> getShareImg(@Query("vekey") String vekey,@Query("para") String para,@Query("tpl") String tpl,@Query("pid") String pid,@Query("logo") String logo
            ,@Query("addtxt") String addtxt);

    /**
     * Goes to a third-party host over https. It returns its own bean type, not
     * MyServerResultBean.
     */
    @GET("https://api.vephp.com/hcapi")
    Observable<NewSuperSearchShareIdBean> getNewSuperSearchShareId(@Query("vekey") String vekey,@Query("para") String para,@Query("pid") String pid);

    //新的超级搜索
    @POST("https://apis.vephp.com/super")
    Observable<NewSuperSearchBean> newSuperSearch(@Query("vekey") String vekey, @Query("para") String para, @Query("pid") String pid,@Query("pagesize") String pagesize);


    /**
     * MyUserInfoPresenter.bindWx_idApi calls a method of this name through Api.getInstance(),
     * passing user_id, nick_name and wx_account.
     */
    @FormUrlEncoded
    @POST("https://mobile.appserver.example/app/user/update_user")
    Observable<MyServerResultBean> update_usernickname(@Field("user_id") String user_id,@Field("nick_name") String nick_name,@Field("wx_account") String wx_account);
    /**
     * Unlike most app-server calls, this decodes into NewVersionBean. The Java parameter appType
     * is sent as app_type.
     */
    @FormUrlEncoded
    @POST("https://mobile.appserver.example/app/newVersion/get")
    Observable<NewVersionBean> getNewVersion(@Field("app_type") String appType, @Field("app_name") String app_name);

    //粘贴复制的链接信息生成淘口令
    @FormUrlEncoded
    @POST("https://mobile.appserver.example/app/goods/tpwdCreate")
    Observable<MyServerResultBean> getsharegoodid(@Field("system") String system, @Field("user_id") String user_id, @Field("text") String text, @Field("url") String url, @Field("logo") String logo);
    //商品关键字搜索
    @FormUrlEncoded
    @POST("https://mobile.appserver.example/app/goods/getGoods")
    Observable<MyServerResultBean> searchByKeyWords(@Field("q") String q, @Field("system") String system, @Field("sort") String sort, @Field("pageNo") int pageNo, @Field("material_id") String material_id);
    /// quan cha id
    @GET("https://mobile.appserver.example/app/goods/getGoodsDetail")
    Observable<MyServerResultBean> searchById(@Query("system") String system, @Query("goodsIds") String goodsIds);
    /// 天猫 淘宝店铺图标
    @FormUrlEncoded
    @POST("https://mobile.appserver.example/app/goods/getShop")
    Observable<MyServerResultBean> getShopIcon(@Field("system") String system, @Field("q") String q);

    /**
     * The path value replaces the segment before /send and is percent-encoded, so a slash inside
     * it does not add segments. A null path makes Retrofit throw. mobile goes in the query string.
     */
    @GET("https://mobile.appserver.example/app/{path}/send")
    Observable<MyServerResultBean> sendSMSNet(@Path("path") String path, @Query("mobile") String mobileNumber);

    //修改手机号获取旧手机验证码
    @FormUrlEncoded
    @POST("https://mobile.appserver.example/app/change/mobile/sms")
    Observable<MyServerResultBean> revisePhoneSms(@Field("mobile") String mobile);

    //验证验证码是否正确
    @FormUrlEncoded
    @POST("https://mobile.appserver.example/app/change/mobile/old")
    Observable<MyServerResultBean> revisePhoneOld(@Field("mobile") String mobile, @Field("vcode") String vcode);
    //新手机提交
    @FormUrlEncoded
    @POST("https://mobile.appserver.example/app/change/mobile/new")
    Observable<MyServerResultBean> revisePhoneNew(@Field("mobile") String mobile, @Field("vcode") String vcode, @Field("user_id") String user_id);

    /**
     * vcode and loginStatus travel with mobile. Compare registeLoginrNet below, which sends the
     * code under checkCode instead of vcode.
     */
    @FormUrlEncoded
    @POST("https://mobile.appserver.example/app/checkCode/login")
    Observable<MyServerResultBean> loginNet(@Field("mobile") String mobile, @Field("vcode") String vcode, @Field("loginStatus") String loginStatus);
    //没有注册
    @FormUrlEncoded
    @POST("https://mobile.appserver.example/app/regiTo/login")
    Observable<MyServerResultBean> registeLoginrNet(@Field("mobile") String mobile, @Field("checkCode") String checkCode, @Field("loginStatus") String loginStatus);
    /**
     * The code field is named mobileCheckCode here, which differs from vcode in loginNet and
     * checkCode in registeLoginrNet.
     */
    @FormUrlEncoded
    @POST("https://mobile.appserver.example/app/register")
    Observable<MyServerResultBean> registerNet(@Field("mobile") String mobile, @Field("invitationCode") String invitationCode, @Field("mobileCheckCode") String mobileCheckCode);
    //闪电登录
    @FormUrlEncoded
    @POST("https://mobile.appserver.example/app/fast-login")
    Observable<MyServerResultBean> fastLogin(@FieldMap Map<String,String> map);

    /**
     * Returns Gson's JsonObject rather than a bean, so callers read fields by name. path picks the
     * endpoint under user/, and all six other values are form fields, with nulls omitted.
     */
    @FormUrlEncoded
    @POST("https://mobile.appserver.example/app/user/{path}")
    Observable<JsonObject> getOrder(@Path("path") String path, @Field("userId") String userId, @Field("tk_status") String tk_status, @Field("currentPage") String currentPage, @Field("pageSize") String pageSize, @Field("superior_user_id") String superior_user_id, @Field("senior_user_id") String senior_user_id);
    //绑定淘宝用户id
    @FormUrlEncoded
    @POST("https://mobile.appserver.example/app/user/bindingTbUserId")
    Observable<MyServerResultBean> bindingTbUserId(@Field("userId") String userId, @Field("tbUserId") String tbUserId);
    //校验邀请码
    @FormUrlEncoded
    @POST("https://mobile.appserver.example/app/user/lookupUser")
    Observable<MyServerResultBean> verifyInviteCode(@Field("code") String code);
    //滚动消息设置
    @FormUrlEncoded
    @POST("https://mobile.appserver.example/app/bulletin/get")
    Observable<MyServerResultBean> getNotice(@Field("is_show") String is_show, @Field("type") String type, @Field("phone_type") String phone_type);
    //上传图片
    @Multipart
    @POST("https://upload.imagehost.example/AlipayUploadImg")
    Observable<UploadImageBean> uploadImage(@Query("code") String code, @Part MultipartBody.Part file);
    //测试接口
    @POST("http://www.wanandroid.com/banner/json")
    Observable<CeshiJsonRootBean> ceshi();

    /**
     * Uses a third-party host over https. The response is mapped to TbCopeToIDBean.
     */
    @FormUrlEncoded
    @POST("https://api.tkurl.top/api/alimama/tpwd_convert")
    Observable<TbCopeToIDBean> tpwd_convert(@Field("appkey") String appkey, @Field("content") String content);
    //提交微信二维码图片
    @FormUrlEncoded
    @POST("https://mobile.appserver.example/app/user/upLoadWxCodePhoto")
    Observable<MyServerResultBean>upLoadWxCodePhoto(@Field("userId") String userId, @Field("wxCodeImg") String wxCodeImg);

}
