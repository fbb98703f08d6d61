/*
 * Uploads files to the server and reports results to the caller's Handler as Messages.
 * uploadOneFile posts one file and turns the response into Ok with the returned file bean, or into
 * Ng. updateUserHead chains that upload into a profile edit that sets avatar_id to the new file's
 * id. Each outcome marks the XBeanUploadFile finished, with status 2 for success or -1 for
 * failure: single results send the bean with what 1, and the list variants send mList_file with
 * what 2. The one shared instance keeps the Handler from the latest updateUserHead call, so
 * results go to whichever caller set it last.
 */
package com.meldarex.meijia.utils;

import com.meldarex.meijia.bean.XBeanUploadFile;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanUserFile;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;

/**
 * 上传文件的工具类
 * 
 */
public class UploadUtil  
{
	
   
	// 工具类实例
	private static UploadUtil mUploadUtil ;
	
	private Context context;
	
	// 通知上传结果
	private Handler mHandler;
	// 传递进来的上传list
	private List<XBeanUploadFile> mList_file;
	
	/**
	 * 单张上传
	 */
	public static final  int UPLOAD_TYPE_ONE =1;
	/**
	 * 多张上传
	 */
	public static final int UPLOAD_TYPE_MULITY = 2;
	
	
	public static final int UPLOAD_NEWWORK_ALBUMID = 3;

	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static UploadUtil getInstance()
	{
		if(mUploadUtil == null)
			mUploadUtil = new UploadUtil();
		return mUploadUtil;
	}

	private UploadUtil() {
	}

	/**
	 * 更新用户头像
	 * @param xBeanUploadFile
	 * @throws FileNotFoundException
	 */
	public void updateUserHead(final Context context, Handler handler, final XBeanUploadFile xBeanUploadFile) throws FileNotFoundException{
		
		// Stored on the shared instance and read later by notifiChange_one from the async
		// callbacks, so a second call before the first finishes also redirects the first result.
		this.mHandler = handler;
		
		// 上传文件
		uploadOneFile(context, xBeanUploadFile, new UpLoadFileListener() {
			
			@Override
			public void Ok(NBeanUserFile data) {
				
				// Builds the profile edit request: only avatar_id carries a value, and the other
				// profile fields are sent as empty strings.
				HashMap<String, String> maps = Tool.getInstance().getCommonRequestMap(context);
				
				maps.put("avatar_id", data.getId());
				maps.put("nickname", "");
				maps.put("city_id", "");
				maps.put("address", "");
				maps.put("longitude", "");
				maps.put("latitude", "");
				NetWorkRequest.postUserEdit(maps, new BaseSubscriber<BaseBean<UserBean>>(){
					
					@Override
					public void onError(Throwable e) {
						super.onError(e);
						// A network error on the edit counts as a failed upload even though the
						// file upload itself returned Ok.
						errorUpload_one(xBeanUploadFile);	
					}

					@Override
					public void onCompleted() {
						
					}

					@Override
					public void onNext(BaseBean<UserBean> data) {
						super.onNext(data);
						// Only status 200 counts as success; the returned user bean is attached to
						// the upload bean before the handler is told.
						if (data.getStatus() == 200) {
							xBeanUploadFile.setUserBean(data.getData());
							successUpload_one(xBeanUploadFile);	
						}else{
							errorUpload_one(xBeanUploadFile);	
						}
					}

				});
			}
			
			@Override
			public void Ng() {
				errorUpload_one(xBeanUploadFile);
			}
		});
	}
	
	/**
	 * 上传文件到服务器(单个)
	 * @param context
	 * @param beanFile
	 */
	public void uploadOneFile(Context context, XBeanUploadFile beanFile,final UpLoadFileListener upLoadFileListener) {
		
		HashMap<String, String> maps = Tool.getInstance().getCommonRequestMap(context);
		// Success needs both status 200 and non-null data; a transport error, any other status or
		// null data all go to Ng, and onCompleted adds nothing.
		NetWorkRequest.postFile(maps, beanFile.getFile(), new BaseSubscriber<BaseBean<NBeanUserFile>>() {
			@Override
			public void onError(Throwable e) {
				super.onError(e);
				upLoadFileListener.Ng();
			}

			@Override
			public void onCompleted() {
				
			}

			@Override
			public void onNext(BaseBean<NBeanUserFile> data) {
				super.onNext(data);
				if (data.getStatus() == 200) {
					NBeanUserFile resultData = data.getData();
					if(resultData != null){
						upLoadFileListener.Ok(resultData);
					}else{
						upLoadFileListener.Ng();
					}
				}else{
					upLoadFileListener.Ng();
				}
			}
		});
	}
	
	
	/**
	 * 单张上传成功处理
	 */
	private void successUpload_one(XBeanUploadFile xBeanUploadFile){
		xBeanUploadFile.setFinish(true);
		xBeanUploadFile.setStatus(2);// 状态上传成功
		// 通知上传结束
		notifiChange_one(xBeanUploadFile);
	}
	
	/**
	 * 单张上传失败处理
	 * @param beanFile
	 */
	private void errorUpload_one(XBeanUploadFile beanFile){
		beanFile.setFinish(true);
		beanFile.setStatus(-1);// 状态上传失败
		// 通知上传结束
		notifiChange_one(beanFile);
	}
	
	/**
	 * 通知完成
	 * @param beanFile
	 */
	public void notifiChange_one(XBeanUploadFile beanFile){
		// what 1 marks a single-file result with the bean as obj; mHandler must already be set, or
		// this throws NullPointerException.
		Message message = new Message();
		message.what = 1;
		message.obj = beanFile;
		mHandler.sendMessage(message);
	}
	
	
	
	/**
	 * 多个文件上传成功处理
	 */
	public void successUpload_list(XBeanUploadFile beanFile){
		// Marks one file done but sends the whole mList_file, so the receiver sees the state of
		// every file at once.
		beanFile.setFinish(true);
		beanFile.setStatus(2);// 状态上传成功
		// 通知上传结束
		notifiChange_list(mList_file);
	}
	
	/**
	 * 多个文件上传失败处理
	 */
	private void errorUpload_list(XBeanUploadFile beanFile){
		beanFile.setFinish(true);
		beanFile.setStatus(-1);// 状态上传失败
		// 通知上传结束
		notifiChange_list(mList_file);
	}
	
	/**
	 * 通知完成
	 * @param list
	 */
	public void notifiChange_list(List<XBeanUploadFile> list){
		Message message = new Message();
		// what 2 marks a list result, distinguishing it from the single-file message sent with
		// what 1.
		message.what = 2;
		message.obj = list;
		mHandler.sendMessage(message);
	}
	
	/**
	 * Outcome of one file upload: Ok carries the server's file bean, and Ng carries no reason.
	 */
	public interface UpLoadFileListener{
		void Ok(NBeanUserFile data);
		void Ng();
	}
	
	public interface UpLoadFileListener_new{
		void Ok(NBeanUserFile data);
		void Ng();
	}
	
}
