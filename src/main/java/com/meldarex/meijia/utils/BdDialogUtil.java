/*
 * Builds and shows the app's dialogs from inflated layouts, keeping the one most recently shown in
 * the shared static mDialog, so that cancel, dismiss and each dialog's own close handlers act on
 * it. Every show method replaces mDialog, and the handlers read the field only when they run, so
 * they act on whichever dialog was shown last. The image-validation dialog starts an ImageTask
 * that downloads a picture on a background thread, puts it into the shared imgValidate view and
 * saves that request's cookies in cookieStore. Callers then read the typed text through
 * getValidateEdit and the cookies through getValidateCookie, and can reload the picture with
 * refreshImgValidation.
 */
package com.meldarex.meijia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meldarex.meijia.R;
import com.meldarex.meijia.interfaces.UpdateListener;
import com.meldarex.meijia.widget.ClearEditText;
import com.meldarex.meijia.widget.MyDialog;
import com.meldarex.meijia.utils.ScreenUtil;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.CookieStore;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.IOException;
import java.io.InputStream;

/**
 * 所有的对话框Util
 */
public class BdDialogUtil {

    /**
     * Reassigned from the passed context by each show method just before inflating; nothing reads
     * it outside that call.
     */
    private static LayoutInflater mInflater;
    /**
     * The dialog most recently shown by any method here. Each show method overwrites it, and
     * cancel, dismiss and the click handlers read it at the moment they run.
     */
    private static MyDialog mDialog;
    /**
     * Cookies from the last ImageTask request that finished without a protocol or I/O exception;
     * null until then. It is written on a background thread and read through getValidateCookie.
     */
    private static CookieStore cookieStore;

    /**
     * Views of the latest image-validation dialog. They stay set after that dialog closes, which
     * is what lets refreshImgValidation and getValidateEdit keep working on them.
     */
    private static ImageView imgValidate;
    private static ClearEditText mEtValidate;

    /**
     * Both cancel and dismiss do nothing before the first dialog has been shown.
     */
    public static void cancel() {
        if (mDialog != null) {
            mDialog.cancel();
        }
    }

    public static void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Opens the dialer with the number filled in rather than placing the call. A null or empty
     * phone starts nothing.
     */
    public static void callTo(Context mContext,String phone) {
        if (!StringUtils.isEmpty(phone)&&phone.length()!=0) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" +phone));
            mContext.startActivity(intent);
        }
    }

    public static void showQuestionDialog(final Activity mContext,Integer supervision_id,Integer setp_id, String picId,UpdateListener updateListener) {
        mInflater =  (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = mInflater.inflate(R.layout.view_dialog_question, null);
        final EditText et_content = (EditText) view.findViewById(R.id.et_content);
        Button btnCancel = (Button) view.findViewById(R.id.btn_dialogCancel);
        Button btnConfir = (Button) view.findViewById(R.id.btn_dialogConfir);

        btnConfir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first and then checks the trimmed text: blank text only shows a toast,
                // and anything else shows the shared progress dialog.
                mDialog.dismiss();
                String content = et_content.getText().toString().trim();
                if(StringUtils.isEmpty(content)){
                    Toast.makeText(mContext,"请输入问题",Toast.LENGTH_SHORT).show();
                } else{
                    ProgressDialogUtil.show(mContext);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // Created after the listeners are attached. Those listeners reach it through the static
        // field at click time, so they still work even though the dialog does not exist yet when
        // they are set.
        mDialog = new MyDialog(mContext, R.style.MyDialog, view);
        mDialog.setContentView(view);
        mDialog.show();
    }


    /**
     * Shows a title, a downloaded picture and an input box with caller-supplied button texts and
     * handlers. Touching outside does not close it, so closing is left to the given handlers or to
     * dismiss().
     */
    public static void showImgValidationDialog(Context context, String title, String str_btnCancel, String str_btnConfirm, View.OnClickListener btnConfirMethod, View.OnClickListener btnCancelMethod) {
        mInflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = mInflater.inflate(R.layout.view_dialog_img_validation, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        Button btn_dialogCancel = (Button) view.findViewById(R.id.btn_dialogCancel);
        Button btn_dialogConfir = (Button) view.findViewById(R.id.btn_dialogConfir);
        imgValidate = (ImageView) view.findViewById(R.id.img_validate);
        mEtValidate = (ClearEditText) view.findViewById(R.id.et_validate);

        // The first download starts while the view is being built, before the dialog is shown; the
        // bitmap arrives later on the main thread.
        ImageTask imageTask = new ImageTask(imgValidate);
        imageTask.execute("http://v5.owner.example/captcha/picture");

        // 点击图片重新加载验证码
        imgValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the picture resets it to the placeholder, starts a fresh download and
                // clears the typed text, so an answer typed for the old picture is not kept.
                imgValidate.setImageResource(R.mipmap.default_image);
                ImageTask imageTask = new ImageTask(imgValidate);
                imageTask.execute("http://v5.owner.example/captcha/picture");
                mEtValidate.setText("");
            }
        });

        tvTitle.setText(title);
        btn_dialogCancel.setText(str_btnCancel);
        btn_dialogConfir.setText(str_btnConfirm);

        btn_dialogCancel.setOnClickListener(btnCancelMethod);
        btn_dialogConfir.setOnClickListener(btnConfirMethod);

        mDialog = new MyDialog(context, R.style.MyDialog, view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(view);
        mDialog.show();
    }

    /**
     * Same reload as tapping the picture, but skipped when no validation dialog has been built
     * yet. Each reload replaces cookieStore once its request finishes.
     */
    public static void refreshImgValidation(){
        if(imgValidate!=null&&mEtValidate!=null){
            imgValidate.setImageResource(R.mipmap.default_image);
            ImageTask imageTask = new ImageTask(imgValidate);
            imageTask.execute("http://v5.owner.example/captcha/picture");
            mEtValidate.setText("");
        }
    }

    /**
     * Returns the input box of the latest validation dialog, or null before one has been built.
     */
    public static ClearEditText getValidateEdit(){
        return (mEtValidate != null)?mEtValidate:null;
    }

    /**
     * May be null, or may still hold the cookies of the previous picture while a reload is in
     * flight.
     */
    public static CookieStore getValidateCookie(){
        return cookieStore;
    }

    /**
     * Shows a bottom panel with two payment choices wired to the given listeners, plus a close
     * text that dismisses it.
     */
    public static void choicePayDialog(Context context,String str_btntxt, View.OnClickListener showThePayWS,View.OnClickListener showTheAlipay){
        mInflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = mInflater.inflate(R.layout.dialog_choiceforpay, null);
        LinearLayout mLlWeiXin = (LinearLayout) view.findViewById(R.id.ll_payWeixin);
        LinearLayout mLlZfb = (LinearLayout) view.findViewById(R.id.ll_payZhifubao);
        TextView mTvClose = (TextView) view.findViewById(R.id.tv_close);
        mTvClose.setText(str_btntxt);

        mLlWeiXin.setOnClickListener(showThePayWS);
        mLlZfb.setOnClickListener(showTheAlipay);
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog = new MyDialog(context, R.style.MyDialog, view);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        // The window is changed after setContentView and before show, so the bottom gravity, full
        // screen width and animation all apply on first display.
        Window windou =mDialog .getWindow();
        windou.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = windou.getAttributes();
        lp.width = ScreenUtil.getScreenWidth(context);
        windou.setAttributes(lp);
        windou.setWindowAnimations(R.style.myDialogShowstyle);
        mDialog.show();

    }

    /**
     * Shows a bottom panel at full width whose height is the screen height minus
     * ScreenUtil.dip2px(context, 50). For example, if that call returns 150 on a 1920 px tall
     * screen, the height is 1770 px. Only the close icon dismisses it.
     */
    public static void webDialog(Context context){
        mInflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.web_activity_subinclusive, null);
        WebView view1 = (WebView) view.findViewById(R.id.wv_introduce);
        LinearLayout mBtnConsultation = (LinearLayout) view.findViewById(R.id.ll_consultation);
        Button mBtnAppointment = (Button)view.findViewById(R.id.btn_appointment);
        ImageView mBtnClose =(ImageView)view.findViewById(R.id.img_close);

        mBtnConsultation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mBtnAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });



        mDialog = new MyDialog(context, R.style.MyDialog, view);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        Window windou =mDialog .getWindow();
        windou.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = windou.getAttributes();
        lp.width = ScreenUtil.getScreenWidth(context);
        lp.height = ScreenUtil.getScreenHeight(context)-ScreenUtil.dip2px(context,50);
        windou.setAttributes(lp);
        windou.setWindowAnimations(R.style.myDialogShowstyle);
        mDialog.show();

    }

    /**
     * isSuccess picks the image and isBind picks the bind or verify wording, which gives four
     * possible messages. The dialog closes itself after 1500 ms.
     */
    public static void showVerificationFail(Context context,boolean isBind,boolean isSuccess){
        mInflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = mInflater.inflate(R.layout.view_dialog_verification_fail, null);

        ImageView mImgVerification = (ImageView)view.findViewById(R.id.img_Verification);
        TextView mTvVerification = (TextView)view.findViewById(R.id.tv_Verification);

        if(isSuccess){
            mImgVerification.setBackgroundResource(R.mipmap.img_zc_01);
            if(isBind){
                mTvVerification.setText("绑定成功");
            }else{
                mTvVerification.setText("验证成功");
            }
        }else{
            mImgVerification.setBackgroundResource(R.mipmap.img_zc_02);
            if(isBind){
                mTvVerification.setText("绑定失败");
            }else{
                mTvVerification.setText("验证失败");
            }
        }
        mDialog = new MyDialog(context, R.style.MyDialog, view);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        // new Handler() binds to the calling thread's looper, so this method must run on a thread
        // that has one, normally the main thread. The runnable reads mDialog when it fires.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                    mDialog.dismiss();
            }
        }, 1500);
    }

    /**
     * Shows a centered dialog in which each null or empty string hides its view. If either button
     * text is empty, the middle divider is hidden too, so the divider appears only when both
     * buttons show. A color argument is a color resource id resolved through getColor, and null
     * keeps the layout's color.
     */
    public static void showCommonDialog(Context context,
                                String titleStr,
                                String contentStr,
                                String leftStr,
                                String rightStr,
                                Integer leftColor,
                                Integer rightColor,
                                boolean haveClose,
                                View.OnClickListener btn1,
                                View.OnClickListener btn2){

        mInflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = mInflater.inflate(R.layout.dialog_common_view, null);

        TextView title = (TextView)view.findViewById(R.id.tv_dialogTitle);
        TextView content = (TextView) view.findViewById(R.id.tv_dialogContent);
        TextView btnLeft = (TextView) view.findViewById(R.id.tv_leftbtn);
        TextView btnRight = (TextView) view.findViewById(R.id.tv_rightbtn);

        ImageView mImgClose = (ImageView) view.findViewById(R.id.img_close);
        View line = view.findViewById(R.id.line_mid);
        //显示title 如果为null则不显示
        if(StringUtils.isEmpty(titleStr)){
            title.setVisibility(View.GONE);
        }else{
            title.setText(titleStr);
        }
        //显示content,如果没有则不显示
        if(StringUtils.isEmpty(contentStr)){
            content.setVisibility(View.GONE);
        }else{
            content.setText(contentStr);
        }
        //显示btnLeft,如果空则不显示
        if(StringUtils.isEmpty(leftStr)){
            btnLeft.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }else{
            btnLeft.setText(leftStr);
        }
        //显示btnRight,如果空则不显示
        if(StringUtils.isEmpty(rightStr)){
            btnRight.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }else{
            btnRight.setText(rightStr);
        }
        //是否显示右上角的关闭，否则不显示
        if(!haveClose){
            mImgClose.setVisibility(View.GONE);
        }

        //颜色
        if(leftColor!=null){
            btnLeft.setTextColor(context.getResources().getColor(leftColor));
        }
        if(rightColor!=null){
            btnRight.setTextColor(context.getResources().getColor(rightColor));
        }

        btnLeft.setOnClickListener(btn1);
        btnRight.setOnClickListener(btn2);
        mImgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
        });

        // The view is passed only through the MyDialog constructor; no setContentView call follows
        // here.
        mDialog = new MyDialog(context, R.style.MyDialog, view);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        context.getResources().getDisplayMetrics();
        lp.gravity = Gravity.CENTER; // 居中显示
        dialogWindow.setAttributes(lp);
        // The back key can still cancel the dialog, while touches outside it do not.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * An empty number shows a toast instead of a dialog. The title is the name joined directly to
     * the number: name "Desk" and phone "5550100" give "Desk5550100". A null name shows the number
     * alone.
     */
    public static void show_PhoneCall(final Context mContext, String name,final String phone){

        if(StringUtils.isEmpty(phone)){
            Toast.makeText(mContext,"电话号码为空",Toast.LENGTH_SHORT).show();
        }else{
            mInflater =  (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = mInflater.inflate(R.layout.view_addpictorial2, null);
            final TextView title = (TextView)view.findViewById(R.id.title);
            if(name==null){
                title.setText(phone);
            }else{
                title.setText(name+phone);
            }

            Button btnCancel = (Button) view.findViewById(R.id.btn_dialogCancel);
            Button btnConfir = (Button) view.findViewById(R.id.btn_dialogConfir);
            btnConfir.setText("呼叫");

            btnConfir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before opening the dialer; callTo checks the number again.
                    mDialog.dismiss();
                    callTo(mContext,phone);
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            mDialog = new MyDialog(mContext, R.style.MyDialog, view);

            mDialog.setContentView(view);
            mDialog.show();
        }
    }

    /**
     * Downloads one image per execute call with a new DefaultHttpClient, so each request starts
     * without cookies and its cookies replace the shared cookieStore. An AsyncTask instance can
     * run only once, which is why every reload creates a new task.
     */
    private static class ImageTask extends AsyncTask<String, Void, Bitmap> {

        private ImageView img;
        private ImageTask(ImageView validateImg){
            img = validateImg;
        }

        /**
         * 后台任务，不能直接操作UI
         */
        @Override
        protected Bitmap doInBackground(String... params) {
            // Only the first URL is used.
            String url = params[0];
            HttpGet get = new HttpGet(url);
            DefaultHttpClient client = new DefaultHttpClient();
            Bitmap bitmap = null;
            try {
                HttpResponse response = client.execute(get);
                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent();
                bitmap = BitmapFactory.decodeStream(is);
                // Reached only if the request and body read did not throw. The cookies are stored
                // even when decodeStream returned null because the body was not a decodable image.
                cookieStore = client.getCookieStore();
            } catch (ClientProtocolException e) {
            } catch (IOException e) {
            }
            // Null when the request threw or the body could not be decoded.
            return bitmap;
        }

        /**
         * 在doInBackground方法返回之后才会被调用，可以在此方法进行UI操作
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            // A null result leaves the view as it was, for example still showing the placeholder
            // set before a reload.
            if(result!=null)
                img.setImageBitmap(result);
        }
    }

}
