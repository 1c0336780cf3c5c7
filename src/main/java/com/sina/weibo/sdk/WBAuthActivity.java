package com.sina.weibo.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.app.logic.Logic;
import com.example.app.model.UserXLdate;
import com.example.yunjuju.R;
import com.example.yunjuju.ZhuActivity;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 微博授权绑定
 */
public class WBAuthActivity extends Activity {

    /** 获取Token：通过 SsoHandler ，如果手机上没有微博客户端则转化为 Web 授权 */
    private SsoHandler mSsoHandler;
    private WeiboAuth mWeiboAuth;
    /** 当前 Token 信息 */
    private Oauth2AccessToken mAccessToken;
    public static String private_tokenU;

    private ImageButton obtain_token_via_sso;
    /** 用于显示授权后信息 */
    private TextView mTokenText;
    /** 微博账号是否已被绑定，1 表示已被绑定 */
    public static int isbeibang = 0;
    private LinearLayout bangdingWBid;
    public UserXLdate userxlDate;
    //微信类1
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The token arrives from the launching intent into a static field, and it is passed on
        // unchanged to ZhuActivity in openzhuMain and to Logic in getUserDate.
        private_tokenU = getIntent().getStringExtra("private_tokenU");
        setContentView(R.layout.get_power);

        //微信初始化1
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        /** 直接显示授权界面，并获取Token和用户信息 */
        // 创建授权认证信息
        mWeiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

        mTokenText = new TextView(this);
        mTokenText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView mText = new TextView(this);
        mText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mText.setMovementMethod(new ScrollingMovementMethod());

        mSsoHandler = new SsoHandler(WBAuthActivity.this, mWeiboAuth);
        // Authorization starts on every launch, even when a saved token is still valid. The saved
        // token below only changes what the text view shows.
        mSsoHandler.authorize(new AuthListener());
        // 获取已存的 Token
        mAccessToken = AccessTokenKeeper.readAccessToken(this);
        // A stored, still-valid token is displayed with the "already exists" notice in front of
        // it.
        if (mAccessToken.isSessionValid()) {
            updateTokenView(true);
        }
    }

    /**
     * 当 SSO 授权 Activity 退出时，该函数被调用。
     *
     * @see {@link Activity#onActivityResult}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // SSO 授权回调
        // 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 微博认证授权回调类。
     * 1. SSO 授权时，需要在 {@link #onActivityResult} 中调用 {@link SsoHandler#authorizeCallBack}
     *    后，该回调才会被执行。
     * 2. 非 SSO 授权时，当授权结束后，该回调就会被执行。
     * 当授权成功后，请保存该 access_token、expires_in、uid 等信息到 SharedPreferences 中。
     */
    public class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
                // 显示 Token
                updateTokenView(false);

                // 保存 Token 到 SharedPreferences
                AccessTokenKeeper.writeAccessToken(WBAuthActivity.this, mAccessToken);
                //用微博 uid 和 token 获取用户信息
                userxlDate=new UserXLdate();
                // The uid and token are read back from SharedPreferences, so they must be written
                // just above before these reads happen.
                userxlDate.setUserID(AccessTokenKeeper.readAccessToken(WBAuthActivity.this).getUid());
                userxlDate.setAccess_token(AccessTokenKeeper.readAccessToken(WBAuthActivity.this).getToken());
                getUserDate(userxlDate);
                // isbeibang is checked right after getUserDate returns. A value of 1 shows the
                // "already bound" message. Any other value marks the main screen's Weibo label as
                // bound, which needs ZhuActivity.Myyunjujuui to hold a view.
                if (isbeibang==1){
                    Toast.makeText(WBAuthActivity.this, "该微博账号已经被绑定", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(WBAuthActivity.this, "授权绑定成功", Toast.LENGTH_SHORT).show();
                    //绑定成功微博
                    TextView isbangding_XL = (TextView) ZhuActivity.Myyunjujuui.findViewById(R.id.isXLbangding);
                    isbangding_XL.setText("已绑定");
                }
                // The activity closes after a valid token in both the bound and not-bound cases.
                WBAuthActivity.this.finish();
            } else {

                // 当您注册的应用程序签名不正确时，就会收到错误 Code，请确保签名正确
                String code = values.getString("code");
                String message = getString(R.string.weibosdkfailed);
                // A null or empty code leaves only the base failure text, and the activity stays
                // open.
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                Toast.makeText(WBAuthActivity.this, message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel() {
            // Cancelling closes the activity, but an exception below only shows a toast and keeps
            // it open.
            Toast.makeText(WBAuthActivity.this, "取消授权绑定", Toast.LENGTH_LONG).show();
            WBAuthActivity.this.finish();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(WBAuthActivity.this, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    //使更新token显示
    private void updateTokenView(boolean hasExisted) {
        String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(mAccessToken.getExpiresTime()));
        String format = getString(R.string.weibosdk_demo_token_to_string_format_1);
        mTokenText.setText(String.format(format, mAccessToken.getToken(), date));

        // Only the text set at the end stays visible. When hasExisted is true, the existing-token
        // notice sits on its own line above the token and its expiry, shown on a 24-hour clock.
        String message = String.format(format, mAccessToken.getToken(), date);
        if (hasExisted) {
            message = getString(R.string.weibosdk_demo_token_has_existed) + "\n" + message;
        }
        mTokenText.setText(message);
    }

    //打开z主页面
    public void openzhuMain(View v){
        Intent intent=new Intent();
        intent.setClass(this, ZhuActivity.class);
        Bundle b1=new Bundle();
        b1.putString("private_tokenU", private_tokenU);
        intent.putExtras(b1);
        startActivity(intent);
    }

    /**
     * 获取用户信息
     */
    public void getUserDate(UserXLdate xldate){
        Logic lg1=new Logic();
        lg1.getXLdate(this, xldate, private_tokenU);
    }

    /**
     * 打开转发软件给好友的链接
     */
    public void textzhuanfa(View v){
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("http://share.example/r/invite"));
        startActivity(intent);
    }

    //微信登录1
    public void openWXauth(View v){
        // The request is sent through the WeChat API registered in onCreate, so that registration
        // must come first.
        SendAuth.Req req = new SendAuth.Req();   // 微信登录/注册插图
        req.scope = "snsapi_userinfo";// 应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
        req.state = "yunjuju";// 用于保持请求和回调的状态，授权请求后原样带回给第三方
        wxApi.sendReq(req);//发送到微信
    }
}
