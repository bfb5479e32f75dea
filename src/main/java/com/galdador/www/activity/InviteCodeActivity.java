/*
 * Handles the invite-code screen. It looks up a seven-character code through the presenter, shows
 * the inviter's nickname, and passes the code to InputPhoneActivity. A code can be typed or taken
 * from the clipboard in onResume. Each change hides the inviter row, cancels any pending jump and,
 * at seven characters, calls verifyInviteCode. The reply shows the row and starts a three-second
 * timer that opens the phone screen, while the arrow opens it at once. The timer is also disposed
 * before each jump and in onStop.
 */
package com.galdador.www.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.galdador.www.R;
import com.galdador.www.base.BaseActivity;
import com.galdador.www.bean.MyServerResultBean;
import com.galdador.www.contact.InviteCodeActivityContact;
import com.galdador.www.presenter.InviteCodeActivityPresenter;
import com.galdador.www.utils.Constant;
import com.galdador.www.utils.EditTextKeyword;
import com.galdador.www.view.ClearEditText;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class InviteCodeActivity extends BaseActivity<InviteCodeActivityContact.presenter> implements InviteCodeActivityContact.view, View.OnClickListener {
    private ImageView mIvBack;
    private ImageView mIvTologin;
    private ClearEditText mEdInviteCode;
    private Disposable mdDisposable;
    private TextView mTvInviteusername;
    private LinearLayout mLlInviteContain;
    /**
     * Fetched on the first getPasteString call and reused after that.
     */
    private ClipboardManager mClipboard = null;
    private LinearLayout mLlInvitetext;
    /**
     * The last clipboard text put into the field. It stops the same paste from overwriting the
     * user's edits each time onResume runs.
     */
    private String mPasteString;


    @Override
    public int intiLayout() {
        return R.layout.activity_invitecode;
    }

    @Override
    public void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mIvTologin = findViewById(R.id.iv_tologin);
        mEdInviteCode = findViewById(R.id.ed_input_phone);
        mTvInviteusername = findViewById(R.id.tv_invite_username);
        mLlInviteContain = findViewById(R.id.ll_invite_contain);
        mLlInvitetext = findViewById(R.id.ll_invitetext);
        mIvTologin.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mLlInvitetext.setOnClickListener(this);
        // The arrow stays off until seven characters are present.
        mIvTologin.setEnabled(false);
        // Hidden until the first lookup reply arrives.
        mLlInviteContain.setVisibility(View.GONE);
        EditTextKeyword.showSoftInputFromWindow(this, mEdInviteCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The clipboard is read each time the screen comes back. A seven-character paste not
        // pasted before fills the field, and the text watcher then checks it with the server.
        String pasteString = getPasteString();

        if (pasteString.trim().length() == 7 && !pasteString.equals(mPasteString)) {
            mPasteString = pasteString;
            mEdInviteCode.setText(pasteString);
            mIvTologin.setEnabled(true);
        }
    }

    @Override
    public void initData() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                .flymeOSStatusBarFontColor("#000000")  //修改flyme OS状态栏字体颜色
                .init();  //必须调用方可应用以上所配置的参数
        mEdInviteCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // INVISIBLE rather than GONE keeps the space for the inviter row while the next
                // lookup runs. A pending jump is for the text before this change, so it is cancelled.
                mLlInviteContain.setVisibility(View.INVISIBLE);
                if (mdDisposable != null) {
                    mdDisposable.dispose();
                }
                String inviteCode = editable.toString().trim();
                // Every change that leaves seven characters sends a new lookup. For example,
                // replacing one letter of a full code queries again.
                if (inviteCode.length() == 7) {
                    mPresenter.verifyInviteCode(inviteCode);
                    // Enabled before the reply, so a tap can pass the code on without waiting for
                    // the lookup.
                    mIvTologin.setEnabled(true);
                } else {
                    mIvTologin.setEnabled(false);
                    // Clearing the nickname keeps a previous inviter from showing next to a new
                    // code.
                    mTvInviteusername.setVisibility(View.GONE);
                    mTvInviteusername.setText("");
                }
            }
        });
    }

    private void intoLoginAndRegisterActivity(String inviteCode) {
        // Cancelling here keeps a tap and the timer from both opening the phone screen.
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
        Intent intent = new Intent(InviteCodeActivity.this, InputPhoneActivity.class);
        // The code travels as INVITE_CODE. Its presence puts the phone and code screens into
        // registration mode.
        intent.putExtra(Constant.INVITE_CODE, inviteCode);
        startActivity(intent);
    }

    @Override
    public InviteCodeActivityContact.presenter initPresenter() {
        return new InviteCodeActivityPresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_tologin:
                intoLoginAndRegisterActivity(mEdInviteCode.getText().toString().trim());
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_invitetext:
                // Tapping the hint row focuses the field and shows the keyboard.
                mEdInviteCode.setFocusable(true);
                mEdInviteCode.setFocusableInTouchMode(true);
                mEdInviteCode.requestFocus();
                EditTextKeyword.showSoftInputFromWindow(this, mEdInviteCode);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen, including by opening InputPhoneActivity, stops the timer. On return,
        // onResume refills the field only for a new paste.
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
    }

    private String getPasteString() {
        if (mClipboard == null) {
            mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        }

        if (!mClipboard.hasPrimaryClip()) {
            // An empty string lets onResume's length check fail without a separate null case.
            return "";
        }

        String pasteString = "";
        ClipData clip = mClipboard.getPrimaryClip();

        // All items' text is joined and then trimmed. For example, items "ABC" and "DEFG" give
        // "ABCDEFG", which passes the seven-character check.
        int count = clip.getItemCount();
        for (int i = 0; i < count; i++) {
            pasteString += clip.getItemAt(i).coerceToText(this);
        }

        return pasteString.trim();
    }

    @Override
    public void verifyInviteCodeResult(MyServerResultBean msg) {
        // A reply that comes after the code was cut short is for a code no longer shown.
        if (mEdInviteCode.getText().toString().trim().length() != 7) {
            return;
        }
        // The row becomes visible even on a failed lookup, with the nickname hidden.
        mLlInviteContain.setVisibility(View.VISIBLE);
        if (msg.getSuccess() && "查找成功".equals(msg.getMessage())) {
            // The nickname comes from the entity's "nick_name"; a null or missing one shows empty.
            JsonObject object = new Gson().toJsonTree(msg.getEntity()).getAsJsonObject();
            String nickName = object.has("nick_name") && !object.get("nick_name").isJsonNull() ? object.get("nick_name").getAsString() : "";
            mTvInviteusername.setVisibility(View.VISIBLE);
            mTvInviteusername.setText(nickName);
        } else {
            mTvInviteusername.setVisibility(View.GONE);
        }
        // Starts whether or not the lookup succeeded. It emits 0 to 3, the first at once, and
        // after about three seconds opens the next screen with whatever the field then holds. A
        // jump still pending from an earlier reply gives way to this one.
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
        mdDisposable = Flowable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // The field is read when the timer completes, not when the reply arrived.
                        intoLoginAndRegisterActivity(mEdInviteCode.getText().toString().trim());
                    }
                }).subscribe();
    }
}
