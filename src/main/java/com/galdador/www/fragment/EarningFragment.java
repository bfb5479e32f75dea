/*
 * Shows the logged-in user's withdrawable balance and earnings figures, and sends withdrawal
 * requests. When a user id exists, initData installs a refresh listener that asks the presenter
 * for account data; getUserAccountNetResult then fills the balance and the monthly, daily and
 * weekly figures. The withdraw button checks for a bound Alipay account, a balance of at least 1
 * and a day of month from 25 to 31 before calling the presenter. A successful withdrawal shows a
 * dialog and refreshes the figures. mEarnCanValue links the account result to the withdraw check
 * and to the amount sent.
 */
package com.galdador.www.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galdador.www.R;
import com.galdador.www.activity.MoneyDetailActivity;
import com.galdador.www.activity.MyBindZFBActivity;
import com.galdador.www.application.MyApplication;
import com.galdador.www.base.BaseFragment;
import com.galdador.www.bean.MyEarnFragmentBean;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.bean.UserInfoBean;
import com.galdador.www.contact.MyEarnFragmentContact;
import com.galdador.www.presenter.MyEarnFragmentPresenter;
import com.galdador.www.utils.SPUtils;
import com.galdador.www.utils.ToastUtils;

import java.util.Calendar;
import java.util.Date;

public class EarningFragment extends BaseFragment<MyEarnFragmentContact.presenter> implements MyEarnFragmentContact.view, View.OnClickListener {

    private TextView mTvEmbodyMoney;
    private TextView mTvNowaboutmonth;
    private TextView mTvBeforeaboutmonth;
    private TextView mTvNowmonthearn;
    private TextView mTvBeforemonthearn;
    private TextView mTvPaymentNum;
    private TextView mTvPaymentNum2;
    private TextView mTvAboutearn;
    private TextView mTvAboutearn2;
    private TextView mTvAboutsumearn;
    private TextView mTvAboutsumearn2;
    private TextView mTvWithdraw;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Withdrawable balance from the last account result. It stays 0 until an account of type 4 is
     * seen, and it is both checked and sent as the withdrawal amount.
     */
    private double mEarnCanValue;
    private MyEarnFragmentBean myEarnFragmentBean;
    private TextView mTvMoneyDetail;

    @Override
    protected int getContentLayout(Bundle savedInstanceState) {
        isFragmentVisible = true;
        return R.layout.fragment_earning;
    }

    @Override
    protected void initView() {
        mTvEmbodyMoney = mContentView.findViewById(R.id.tv_embody_money);
        mTvNowaboutmonth = mContentView.findViewById(R.id.tv_nowaboutmonth);
        mTvBeforeaboutmonth = mContentView.findViewById(R.id.tv_beforeaboutmonth);
        mTvNowmonthearn = mContentView.findViewById(R.id.tv_nowmonthearn);
        mTvBeforemonthearn = mContentView.findViewById(R.id.tv_beforemonthearn);
        mTvPaymentNum = mContentView.findViewById(R.id.tv_payment_num);
        mTvPaymentNum2 = mContentView.findViewById(R.id.tv_payment_num2);
        mTvAboutearn = mContentView.findViewById(R.id.tv_aboutpayearn);
        mTvAboutearn2 = mContentView.findViewById(R.id.tv_aboutpayearn2);
        mTvAboutsumearn = mContentView.findViewById(R.id.tv_aboutsumearn);
        mTvAboutsumearn2 = mContentView.findViewById(R.id.tv_aboutsumearn2);
        mTvWithdraw = mContentView.findViewById(R.id.tv_withdraw);
        mRefreshLayout = mContentView.findViewById(R.id.refreshLayout);
        mTvMoneyDetail = mContentView.findViewById(R.id.tv_money_detail);

        mTvWithdraw.setOnClickListener(this);
        mTvMoneyDetail.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // Without a user id, no listener is installed and nothing loads. The texts keep their
        // layout values and mEarnCanValue stays 0.
        if (TextUtils.isEmpty(MyApplication.USERID)) {
            return;
        }

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getUserAccountNet(MyApplication.USERID);
            }
        });
        // The first load comes from this refresh. Load-more is turned off because the screen shows
        // one summary, not pages.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setEnableLoadMore(false);


    }

    @Override
    protected void initEvent() {

    }

    @Override
    public MyEarnFragmentContact.presenter initPresenter() {
        return new MyEarnFragmentPresenter(this);
    }

    @Override
    public void getUserAccountNetResult(MyServerResultBean bean) {
        // The spinner is stopped first, so it also ends when the success flag is false.
        mRefreshLayout.finishRefresh();
        if (bean.getSuccess()) {
            String json = new Gson().toJson(bean.getEntity());
            myEarnFragmentBean = new Gson().fromJson(json, MyEarnFragmentBean.class);
            // Stops at the first type-4 account and shows its balance with two decimals, e.g.
            // "12.5" becomes "12.50". Accounts of other types before it write "0.0", which a later
            // type-4 entry overwrites. With an empty list the text is unchanged, and with no
            // type-4 account mEarnCanValue keeps its previous value.
            for (int i = 0; i < myEarnFragmentBean.getUserAccountList().size(); i++) {
                MyEarnFragmentBean.UserAccountList userAccountList = myEarnFragmentBean.getUserAccountList().get(i);
                //单位里面 1商家推广账号"--"2代理金额账号"--"3团队总金额账号"--"4个人总金额账号   4
                if (userAccountList.getAccount_type() == 4) {
                    // Double.valueOf throws on a non-numeric balance, and nothing here catches it.
                    mEarnCanValue = Double.valueOf(userAccountList.getBalance());
                    String earnCanValueS = String.format("%.2f", Double.valueOf(mEarnCanValue));
                    mTvEmbodyMoney.setText(earnCanValueS + "");
                    break;
                } else {
                    mTvEmbodyMoney.setText("0.0");
                }
            }
            //本月12订单
            String month12Order = myEarnFragmentBean.getMonth12Order();
            // Each money figure goes through the same steps: parsed, cut to two decimals and
            // prefixed with "¥", e.g. "3" becomes "¥3.00". A null or non-numeric value throws.
            month12Order = String.format("%.2f", Double.valueOf(month12Order));
            mTvNowaboutmonth.setText("¥" + month12Order);
            //上月12订单
            String beforemonth12Order = myEarnFragmentBean.getBeforemonth12Order();
            beforemonth12Order = String.format("%.2f", Double.valueOf(beforemonth12Order));
            mTvBeforeaboutmonth.setText("¥" + beforemonth12Order);
            //本月预估收入
            String month3Order = myEarnFragmentBean.getMonth3Order();
            month3Order = String.format("%.2f", Double.valueOf(month3Order));
            mTvNowmonthearn.setText("¥" + month3Order);
            //上月预估收入
            String beforemonth3Order = myEarnFragmentBean.getBeforemonth3Order();
            beforemonth3Order = String.format("%.2f", Double.valueOf(beforemonth3Order));
            mTvBeforemonthearn.setText("¥" + beforemonth3Order);
            //当日付款笔数
            String nowDay = myEarnFragmentBean.getNowDay();
            // Payment counts are shown exactly as received, without formatting.
            mTvPaymentNum.setText(nowDay);

            //当日付款预估收入
            String nowDay12Order = myEarnFragmentBean.getNowDay12Order();
            nowDay12Order = String.format("%.2f", Double.valueOf(nowDay12Order));
            mTvAboutearn.setText("¥" + nowDay12Order);

            //当日分享预估收入
            String nowDay3Order = myEarnFragmentBean.getNowDay3Order();
            nowDay3Order = String.format("%.2f", Double.valueOf(nowDay3Order));
            mTvAboutsumearn.setText("¥" + nowDay3Order);

            //本周付款笔数
            String week = myEarnFragmentBean.getWeek();
            // The weekly count is likewise shown unformatted.
            mTvPaymentNum2.setText(week);
            //本周付款预估收入
            String week12Order = myEarnFragmentBean.getWeek12Order();
            week12Order = String.format("%.2f", Double.valueOf(week12Order));
            mTvAboutearn2.setText("¥" + week12Order);
            //本周分享预估收入
            String week3Order = myEarnFragmentBean.getWeek3Order();
            week3Order = String.format("%.2f", Double.valueOf(week3Order));
            mTvAboutsumearn2.setText("¥" + week3Order);


        }
    }

    @Override
    public void getCashWithdrawalNetResult(MyServerResultBean bean) {
        // The dialog appears only for a success flag with exactly this message; any other result
        // shows nothing. The account shown in the message is read from the saved user info.
        if (bean.getSuccess() && "提现申请成功".equals(bean.getMessage())) {
            UserInfoBean userinfoBean = SPUtils.getUserInfoBean(mActivity);
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.LoginAlertDialog);
            builder.setTitle("提现申请成功");
            builder.setMessage("提现金额将在48小时内转入您的" + "支付宝账户:" + userinfoBean.getUserinfo().getZfb_account() + ",请注意查收");
            builder.setPositiveButton("朕知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
            // Reloads the account data so the shown balance reflects the withdrawal.
            mRefreshLayout.autoRefresh();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_withdraw:
                // With no bound account, the user is sent to the binding screen and no other check
                // runs.
                String zfbAccount = SPUtils.getUserInfoBean(mActivity).getUserinfo().getZfb_account();
                //判断是否绑定了支付宝
                if (TextUtils.isEmpty(zfbAccount)) {
                    Intent bindZfbIntent = new Intent(mActivity, MyBindZFBActivity.class);
                    startActivity(bindZfbIntent);
                    return;
                }
                // Balances below 1 are refused, e.g. 0.99.
                if (mEarnCanValue < 1) {
                    ToastUtils.showShortToast("抱歉,您现在没有可提现余额");
                    return;
                }
                // Withdrawals are allowed only from day 25 to the end of the month, so day 24
                // shows the toast. In a 30-day month only days 25 to 30 qualify.
                int day = getDay(new Date());
                if (day != 25 && day != 26 && day != 27 && day != 28 && day != 29 && day != 30 && day != 31) {
                    ToastUtils.showLongToastCenter("提现时间为每月25,26,27,28,29,30,31号");
                    return;
                }
                // The full balance is sent as the double's string form, e.g. 12.5 gives "12.5",
                // not the two-decimal text on screen.
                mPresenter.getCashWithdrawalNet(MyApplication.USERID, mEarnCanValue + "");
                break;
            case R.id.tv_money_detail:
                Intent moneyDetailIntent = new Intent(mActivity, MoneyDetailActivity.class);
                startActivity(moneyDetailIntent);
                break;
            default:
                break;
        }
    }


    @Override
    public void showLoadingDialog(String des) {

    }

    @Override
    public void dismissLoadingDialog(String des) {

    }

    /**
     * Calendar.getInstance uses the device's default time zone and locale, so the day depends on
     * the phone's clock settings.
     */
    public int getDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }


}
