package com.sina.weibo.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.app.logic.Logic;
import com.example.app.logic.tool.WebViewtool;
import com.example.yunjuju.R;
import com.example.yunjuju.ZhuActivity;

/**
 * 关注新浪微博
 *
 */
public class WBCareActivity extends Activity {
    private FrameLayout taskCareFra;
    private String sreemname;
    private String private_tokenU;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        sreemname=getIntent().getStringExtra("sreemname");
        // The token comes from ZhuActivity's static field, not from this activity's intent.
        private_tokenU = ZhuActivity.private_tokenU;

        showhallCare();
    }

    //显示大厅新浪关注任务
    public void showhallCare() {
        LayoutInflater inflater = getLayoutInflater();
        ViewGroup dongzuoRelative = (ViewGroup) inflater.inflate(
                R.layout.doxl_caretask, null);
        // The layout must be set before the findViewById calls below, since they search the
        // activity's content view.
        setContentView(dongzuoRelative);

        TextView carexlParice = (TextView) dongzuoRelative
                .findViewById(R.id.carexlParice);
        carexlParice .setText(ZhuActivity.price);

        TextView carexlCounts = (TextView) dongzuoRelative
                .findViewById(R.id.conutszf);
        carexlCounts.setText(ZhuActivity.counts);

        //通过webview显示任务
        ProgressBar wbCareProgree=(ProgressBar) findViewById(R.id.wbCareProgree);
        WebView WebViewCare=(WebView) findViewById(R.id.WebViewCare);
        WebViewtool webtool=new WebViewtool();
        webtool.webViewt(this, WebViewCare, wbCareProgree);
    }
    //打开关注新浪任务
    public void openTaskCare(View v){
        if (ZhuActivity.progressbar.getParent() == findViewById(R.id.taskCareFra)) {
            return;// 关注请求还没有返回
        }
        Logic lg=new Logic();
        // A result of 1 means the task is already done. The hall list loses the entry at
        // listposition and refreshes before this screen closes.
        int ishava=lg.getishaveTask(ZhuActivity.id, 1);
        if (ishava==1){
            ZhuActivity.arrayList.remove(ZhuActivity.listposition);
            ZhuActivity.listAdapterHall.notifyDataSetChanged();
            Toast.makeText(this, "该任务已经被做完", Toast.LENGTH_LONG).show();
            this.finish();
        }else {

            taskCareFra=(FrameLayout) findViewById(R.id.taskCareFra);
            // The shared progress bar may still hang in another screen's frame, so it is taken out
            // of it first. Every handler case removes it again.
            if (ZhuActivity.progressbar.getParent() != null) {
                ((ViewGroup) ZhuActivity.progressbar.getParent()).removeView(ZhuActivity.progressbar);
            }
            taskCareFra.addView(ZhuActivity.progressbar);
            lg.careXLWB(this, sreemname, ZhuActivity.listItem.getXlaccess_token());
        }
    }
    //返回hall
    public void backmainCare(View v){
        this.finish();
    }


    /**
     * This handles the result of careXLWB. A what of 1 is success, 2 is a failure with the error
     * code in objs[1], and 3 is a failure with no code. Every case uses taskCareFra, so
     * openTaskCare must have run first.
     */
    public Handler introHandler = new Handler() {

        Object[] objArray = null;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ZhuActivity.arrayList.remove(ZhuActivity.listposition);
                    ZhuActivity.listAdapterHall.notifyDataSetChanged();
                    taskCareFra.removeView(ZhuActivity.progressbar);
                    Toast.makeText(WBCareActivity.this, "关注成功", Toast.LENGTH_LONG).show();
                    WBCareActivity.this.finish();
                    break;
                case 2:
                    taskCareFra.removeView(ZhuActivity.progressbar);
                    Object[] objs = (Object[]) msg.obj;
                    int error_code=(Integer) objs[1];
                    // Codes 21327, 10024 and 20017 each get their own message, and any other code
                    // gets the generic failure. Case 2 leaves the screen open so the user can try
                    // again.
                    if(error_code==21327){
                        Toast.makeText(WBCareActivity.this, "你的微博授权已过期，请在个人中心重新绑定", Toast.LENGTH_LONG).show();
                    }else if (error_code==10024){
                        Toast.makeText(WBCareActivity.this, "请求过于频繁，请稍后再试", Toast.LENGTH_SHORT).show();
                    }else if (error_code==20017){
                        Toast.makeText(WBCareActivity.this, "不能转发相同的微博内容", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(WBCareActivity.this, "关注失败", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 3:
                    taskCareFra.removeView(ZhuActivity.progressbar);
                    Toast.makeText(WBCareActivity.this, "关注失败", Toast.LENGTH_LONG).show();
                    WBCareActivity.this.finish();
                    break;
            }
        }
    };

    public Handler getIntroHandler() {
        return introHandler;
    }
}
