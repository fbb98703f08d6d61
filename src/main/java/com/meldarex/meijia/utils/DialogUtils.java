/*
 * Static helpers that build and show the app's dialogs and keep the last ones shown so any code
 * can close them later. Custom-layout dialogs use MyDialog and sit in three static slots: mDialog
 * (list, captcha and voice dialogs), mDialog2 (normal and login-frequently prompts) and
 * mLoadingDialog (every loading alias), each closed through its own cancel or dismiss methods.
 * Confirm, message, call, payment and question dialogs go to BdDialogUtil, and each button
 * listener is wrapped so BdDialogUtil.dismiss runs before the caller's code. The captcha dialog
 * loads its image on a background AsyncTask, which also stores the HTTP cookies that
 * getValidateCookie returns.
 */
package com.meldarex.meijia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.DialogListAdapter;
import com.meldarex.meijia.bean.BeanAdmin;
import com.meldarex.meijia.interfaces.UpdateListener;
import com.meldarex.meijia.listener.ConsultationChangeListener;
import com.meldarex.meijia.listener.VoidCallbackWith1Param;
import com.meldarex.meijia.module.chat.adapter.StringAdapter;
import com.meldarex.meijia.widget.ClearEditText;
import com.meldarex.meijia.widget.MyDialog;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.CookieStore;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.IOException;
import java.io.InputStream;

public class DialogUtils {
    /**
     * Last dialog from showListDialog, showImgValidationDialog or showVoiceDialog; each new show
     * overwrites it without closing the previous one, so cancel() and dismiss() reach only the
     * newest.
     */
    private static MyDialog mDialog;
    /**
     * Last dialog from showNormalDialog or showLoginFrequently, closed through cancel2() and
     * dismiss2().
     */
    private static MyDialog mDialog2;
    private static LayoutInflater mInflater;
    /**
     * Captcha image of the current validation dialog; the reload click handler reads this field at
     * click time rather than a local copy.
     */
    private static ImageView imgValidate;
    private static ClearEditText mEtValidate;
    /**
     * Cookies of the HTTP client that last fetched a captcha image, written on ImageTask's
     * background thread; null until a fetch completes without an exception.
     */
    private static CookieStore cookieStore;

    /**
     * Asks before saving; only on confirm is the view's drawing cache turned on and the view
     * passed, with id, to SaveImageUtils.imageSave.
     */
    public static void iamgeViewDialog(Activity activity, final ImageView imageView, final int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getString(R.string.imageview_message));
        builder.setPositiveButton(activity.getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                imageView.setDrawingCacheEnabled(true);
                SaveImageUtils.imageSave(imageView, id);
            }
        });
        builder.create().show();
    }

    /**
     * Non-cancelable notice: back and outside taps do not close it and the OK listener is empty,
     * so the button's own automatic dismiss is the only way out.
     */
    public static void clearDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setMessage(activity.getString(R.string.clear_dialog_message));
        builder.setPositiveButton(activity.getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * The null check makes this a no-op before any list, captcha or voice dialog has been shown.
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
     * Same as cancel() and dismiss() but for the mDialog2 slot.
     */
    public static void cancel2() {
        if (mDialog2!=null) {
            mDialog2.cancel();
        }
    }

    public static void dismiss2() {
        if (mDialog2!=null) {
            mDialog2.dismiss();
        }
    }
    /**
     * Untitled list dialog backed by DialogListAdapter; nothing here closes it on a row tap, so
     * the listener must call dismiss() or cancel() itself.
     */
    public static void showListDialog(final Context context, String[] strings, AdapterView.OnItemClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_list_no_title, null);
        ListView listView = (ListView) view.findViewById(R.id.list);
        DialogListAdapter adapter=new DialogListAdapter(strings, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        mDialog = new MyDialog(context, R.style.MyDialog, view);
        mDialog.show();
    }
    /**
     * Titled variant using StringAdapter and the dialog_list layout; it also replaces the shared
     * mInflater.
     */
    public static void showListDialog(final Context context, String[] strings, String name, AdapterView.OnItemClickListener listener) {
        mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.dialog_list, null);
        ListView listView = (ListView) view.findViewById(R.id.list);
        TextView txtTitle = (TextView) view.findViewById(R.id.tvTitle);
        StringAdapter adapter = new StringAdapter(context, strings);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        txtTitle.setText(name);
        mDialog = new MyDialog(context, R.style.MyDialog, view);
        mDialog.show();
    }
    /**
     * Shortcut with no cancel button: passes isCancel false and a null cancel listener.
     */
    public static void showNormalDialog(Context context, String title, String subtitle, String str_btnConfirm, int imgRedId, View.OnClickListener clickListener) {
        showNormalDialog(context, title, subtitle, str_btnConfirm, imgRedId, false, clickListener, null);
    }

    public static void showNormalDialog(Context context, String title, String subtitle, String str_btnConfirm, int imgRedId, boolean isCancel, View.OnClickListener clickListener, View.OnClickListener canclListener) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.dialog_normal, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvSubTitle = (TextView) view.findViewById(R.id.tvSubTitle);
        TextView btn_dialogConfir = (TextView) view.findViewById(R.id.tv_dialogConfirm);
        TextView btn_dialogCancel = (TextView) view.findViewById(R.id.tv_dialogCancel);
        ImageView imgContent = (ImageView) view.findViewById(R.id.imgContent);

        // Zero means no image: imgRedId 0 hides imgContent, any other value is used as a drawable
        // resource id and shown.
        if (imgRedId==0) {
            imgContent.setVisibility(View.GONE);
        }else {
            imgContent.setImageResource(imgRedId);
            imgContent.setVisibility(View.VISIBLE);
        }

        // The cancel button and its listener appear only when isCancel is true; otherwise
        // canclListener is never attached.
        if(isCancel){
            btn_dialogCancel.setVisibility(View.VISIBLE);
            btn_dialogCancel.setOnClickListener(canclListener);
        }else {
            btn_dialogCancel.setVisibility(View.GONE);
        }

        tvTitle.setText(title);
        tvSubTitle.setText(subtitle);
        btn_dialogConfir.setText(str_btnConfirm);
        btn_dialogConfir.setOnClickListener(clickListener);

        mDialog2 = new MyDialog(context, R.style.NormalDialog, view);
        // Outside taps close this dialog; nothing here closes it on confirm, so the confirm
        // listener has to call dismiss2() itself.
        mDialog2.setCanceledOnTouchOutside(true);
        mDialog2.setContentView(view);
        mDialog2.show();
    }

    /**
     * Single-button prompt in the mDialog2 slot that an outside tap does not close, leaving that
     * to the confirm listener or dismiss2().
     */
    public static void showLoginFrequently(Context context, String title, String subtitle, String str_btnConfirm, View.OnClickListener clickListener) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.view_dialog_login_frequently, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvSubTitle = (TextView) view.findViewById(R.id.tvSubTitle);
        TextView btn_dialogConfir = (TextView) view.findViewById(R.id.tv_dialogConfirm);
        tvTitle.setText(title);
        tvSubTitle.setText(subtitle);
        btn_dialogConfir.setText(str_btnConfirm);
        btn_dialogConfir.setOnClickListener(clickListener);

        mDialog2 = new MyDialog(context, R.style.MyDialog, view);
        mDialog2.setCanceledOnTouchOutside(false);
        mDialog2.setContentView(view);
        mDialog2.show();
    }


    /**
     * Captcha dialog: the image starts loading while the dialog is built, the typed text is
     * reachable through getValidateEdit() and the fetch's cookies through getValidateCookie().
     */
    public static void showImgValidationDialog(Context context, String title, String str_btnCancel,
                                               String str_btnConfirm, View.OnClickListener confirmclickListener,
                                               View.OnClickListener cancelClickListener) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.view_dialog_img_validation, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        Button btn_dialogCancel = (Button) view.findViewById(R.id.btn_dialogCancel);
        Button btn_dialogConfir = (Button) view.findViewById(R.id.btn_dialogConfir);
        imgValidate = (ImageView) view.findViewById(R.id.img_validate);
        mEtValidate = (ClearEditText) view.findViewById(R.id.et_validate);

        DialogUtils.ImageTask imageTask = new DialogUtils.ImageTask(imgValidate);
        imageTask.execute("http://v5.owner.example/captcha/picture");

        // Tapping the captcha image reloads it
        imgValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder goes in first so the old captcha disappears while the new one
                // loads; if the fetch fails it stays, since ImageTask leaves the view untouched on
                // a null bitmap.
                imgValidate.setImageResource(R.mipmap.default_image);
                // A fresh task is needed per tap because an AsyncTask instance can be executed
                // only once.
                ImageTask newImageTask = new ImageTask(imgValidate);
                newImageTask.execute("http://v5.owner.example/captcha/picture");
            }
        });

        tvTitle.setText(title);
        btn_dialogCancel.setText(str_btnCancel);
        btn_dialogConfir.setText(str_btnConfirm);
        btn_dialogCancel.setOnClickListener(cancelClickListener);
        btn_dialogConfir.setOnClickListener(confirmclickListener);

        mDialog = new MyDialog(context, R.style.MyDialog, view);
        // No outside-tap close; the button listeners decide when to call dismiss().
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(view);
        mDialog.show();
    }

    /**
     * Two-button text dialog in the mDialog slot; like the captcha dialog it ignores outside taps
     * and leaves closing to the given listeners.
     */
    public static void showVoiceDialog(Context context, String title, String Content,
                                       String str_btnCancel, String str_btnConfirm,
                                       View.OnClickListener confirmclickListener, View.OnClickListener cancelClickListener) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.view_dialog_voice, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        Button btn_dialogCancel = (Button) view.findViewById(R.id.btn_dialogCancel);
        Button btn_dialogConfir = (Button) view.findViewById(R.id.btn_dialogConfir);

        tvTitle.setText(title);
        tvContent.setText(Content);
        btn_dialogCancel.setText(str_btnCancel);
        btn_dialogConfir.setText(str_btnConfirm);
        btn_dialogCancel.setOnClickListener(cancelClickListener);
        btn_dialogConfir.setOnClickListener(confirmclickListener);

        mDialog = new MyDialog(context, R.style.MyDialog, view);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(view);
        mDialog.show();
    }

    /**
     * Null until a captcha dialog has been shown; afterwards it keeps pointing to the last
     * dialog's input even once that dialog is closed.
     */
    public static ClearEditText getValidateEdit(){
        return mEtValidate!=null?mEtValidate:null;
    }

    /**
     * With several reloads this holds the cookies of whichever fetch finished last.
     */
    public static CookieStore getValidateCookie(){
        return cookieStore;
    }
    /**
     * 加载中对话框，showLoading / showProgress / showLoadingDialog / showProgressDialog 共用一个
     */
    private static MyDialog mLoadingDialog;

    /**
     * Closing any previous loading dialog first keeps at most one in mLoadingDialog; the back key
     * may cancel it but an outside tap may not.
     */
    public static void showLoading(Context context) {
        dismissLoading();
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_loading, null);
        mLoadingDialog = new MyDialog(context, R.style.MyDialog, view);
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();
    }

    /**
     * The dialog of a screen that is gone went with that screen's window: it is only forgotten.
     */
    public static void dismissLoading() {
        if (mLoadingDialog != null) {
            // Unwraps the dialog's context one level to reach the context it was created with, so
            // a destroyed Activity can be detected.
            Context owner = ((ContextWrapper) mLoadingDialog.getContext()).getBaseContext();
            // Dismiss runs only when the dialog is showing and its owner is not a destroyed
            // Activity; the reference is cleared either way so the next showLoading starts clean.
            if (mLoadingDialog.isShowing() && !(owner instanceof Activity && ((Activity) owner).isDestroyed())) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }
    }

    /**
     * showProgress, showLoadingDialog, showProgressDialog, showAppointmentDialog and
     * showDialog(Context) all forward to showLoading, and every dismiss alias forwards to
     * dismissLoading, so any of them closes a dialog opened by any other.
     */
    public static void showProgress(Context context) {
        showLoading(context);
    }

    public static void dismissProgress() {
        dismissLoading();
    }

    public static void showLoadingDialog(Context context) {
        showLoading(context);
    }

    public static void dismissLoadingDialog() {
        dismissLoading();
    }

    public static void showProgressDialog(Context context) {
        showLoading(context);
    }

    /**
     * 预约请求发出时显示，请求结束后由 dismissLoading 关闭
     */
    public static void showAppointmentDialog(Context context) {
        showLoading(context);
    }

    public static void showDialog(Context context) {
        showLoading(context);
    }

    /**
     * 拨打电话确认框
     */
    public static void showCallDialog(Context context, String name, String phone) {
        BdDialogUtil.show_PhoneCall(context, name, phone);
    }

    public static void showCallDialog(BeanAdmin admin, Context context) {
        // The name shown is the admin's real name followed by a full-width colon; admin must be
        // non-null, as its getters are called before any dialog appears.
        BdDialogUtil.show_PhoneCall(context, admin.getRealname() + "：", admin.getMobile());
    }

    public static void showPhoneDialog(Context context, String name, String phone) {
        BdDialogUtil.show_PhoneCall(context, name, phone);
    }

    /**
     * 底部弹出的支付方式选择(微信、支付宝)
     */
    public static void showChoiceDialog(Context context, String closeText, View.OnClickListener weixinListener, View.OnClickListener alipayListener) {
        BdDialogUtil.choicePayDialog(context, closeText, weixinListener, alipayListener);
    }

    /**
     * 确认框：点击任一按钮先关闭对话框，再回调
     */
    public static void showConfirmDialog(Context context, String message, View.OnClickListener confirmListener) {
        showConfirmDialog(context, message, confirmListener, (View.OnClickListener) null);
    }

    /**
     * Listener order here is confirm then cancel, while BdDialogUtil.showCommonDialog takes the
     * cancel listener before the confirm one; a null listener still closes the dialog because
     * dismissThen skips only the callback.
     */
    public static void showConfirmDialog(Context context, String message, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        BdDialogUtil.showCommonDialog(context, null, message, "取消", "确定", null, null, false,
                dismissThen(cancelListener), dismissThen(confirmListener));
    }

    public static void showConfirm(Context context, String message, View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        showConfirmDialog(context, message, confirmListener, cancelListener);
    }

    /**
     * This overload takes cancelListener before confirmListener, the reverse of the four-argument
     * form, so check the order when switching between them.
     */
    public static void showConfirmDialog(Context context, String message, String cancelText, String confirmText,
                                         View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        BdDialogUtil.showCommonDialog(context, null, message, cancelText, confirmText, null, null, false,
                dismissThen(cancelListener), dismissThen(confirmListener));
    }

    /**
     * Titled variant whose cancel button only closes the dialog.
     */
    public static void showConfirmDialog(Context context, String title, String message, String cancelText, String confirmText,
                                         View.OnClickListener confirmListener) {
        BdDialogUtil.showCommonDialog(context, title, message, cancelText, confirmText, null, null, false,
                dismissThen(null), dismissThen(confirmListener));
    }

    public static void showDialog(Context context, String title, String message, String cancelText, String confirmText,
                                  View.OnClickListener confirmListener) {
        showConfirmDialog(context, title, message, cancelText, confirmText, confirmListener);
    }

    /**
     * 两个按钮：左"取消"、右"分享"
     */
    public static void showDialog(Context context, String title, String message, View.OnClickListener rightListener,
                                  View.OnClickListener leftListener) {
        // Parameters arrive right then left, but showCommonDialog takes the left (cancel) listener
        // first, hence the swapped order here.
        BdDialogUtil.showCommonDialog(context, title, message, "取消", "分享", null, null, false,
                dismissThen(leftListener), dismissThen(rightListener));
    }

    public static void showConfirmDialog(Context context, String message, final VoidCallbackWith1Param confirmCallback,
                                         final VoidCallbackWith1Param cancelCallback) {
        // Adapts the one-argument callbacks to click listeners, passing the clicked view; a null
        // callback leaves that button doing nothing but closing the dialog.
        showConfirmDialog(context, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmCallback != null) {
                    confirmCallback.callback(v);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelCallback != null) {
                    cancelCallback.callback(v);
                }
            }
        });
    }

    public static void showConfirmDialog(Context context, String message, final DialogCallback callback) {
        showConfirmDialog(context, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callback is invoked without a null check, so it must not be null; the cancel
                // button only closes the dialog.
                callback.onActionConfirmed();
            }
        }, (View.OnClickListener) null);
    }

    /**
     * 只有一个按钮的提示框，btnText 为空时显示"确定"
     */
    public static void showMessageDialog(Context context, String title, String message, String btnText, View.OnClickListener listener) {
        BdDialogUtil.showCommonDialog(context, title, message, null, StringUtils.isEmpty(btnText) ? "确定" : btnText,
                null, null, false, null, dismissThen(listener));
    }

    /**
     * 提问对话框，提交后的变化通过 listener 回报
     */
    public static void showQuestionDialog(Activity activity, Integer supervisionId, Integer stepId, String picId,
                                          final ConsultationChangeListener listener) {
        // Bridges BdDialogUtil's UpdateListener to ConsultationChangeListener, forwarding
        // caseType, position and data unchanged; a null listener simply drops the updates.
        BdDialogUtil.showQuestionDialog(activity, supervisionId, stepId, picId, new UpdateListener() {
            @Override
            public void updateData(Integer caseType, Integer position, Object data) {
                if (listener != null) {
                    listener.onDataChange(caseType, position, data);
                }
            }
        });
    }

    /**
     * Closing comes first, so the callback runs with the BdDialogUtil dialog already dismissed; a
     * null listener is allowed and only closes it.
     */
    private static View.OnClickListener dismissThen(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BdDialogUtil.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
    }

    /**
     * 确认框的回调
     */
    public interface DialogCallback {
        void onActionConfirmed();
    }

    /**
     * Downloads one image with an HTTP GET off the main thread and sets it on the given view when
     * done, also recording the client's cookies in the shared cookieStore.
     */
    private static class ImageTask extends AsyncTask<String, Void, Bitmap> {

        private ImageView img;

        private ImageTask(ImageView validateImg) {
            this.img = validateImg;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            String url = params[0];

            HttpGet get = new HttpGet(url);
            DefaultHttpClient client = new DefaultHttpClient();
            Bitmap bitmap = null;
            try {
                HttpResponse response = client.execute(get);
                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent();
                bitmap = BitmapFactory.decodeStream(is);
                // Reached only when the request and read threw nothing; a body that is not an
                // image still replaces the cookies even though the bitmap is null.
                cookieStore = client.getCookieStore();
            } catch (ClientProtocolException e1) {
            } catch (IOException e2) {
            }

            // Null when the request failed or the body could not be decoded as an image.
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A null result leaves whatever the view already shows, such as the placeholder set on
            // reload.
            if (result != null) {
                img.setImageBitmap(result);
            }
        }
    }

}
