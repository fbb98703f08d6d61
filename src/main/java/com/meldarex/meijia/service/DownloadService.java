/*
 * Downloads APK files in the background and shows progress in a notification. onStartCommand
 * records each requested recommendation and starts a DownloadThread, which runs startDownload on
 * its own thread. startDownload streams the HTTP response to a file and posts status messages to
 * DownloadHandler. The handler updates or cancels the notification, starts the installer, and
 * stops the service once the active count falls to zero. A download's notification id is its index
 * in recommendations, and the notifications map, keyed by URL, tracks which downloads count as
 * active.
 */
package com.meldarex.meijia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.meldarex.meijia.R;
import com.meldarex.meijia.bean.BeanAppRecommendation;
import com.meldarex.meijia.utils.FileUtils;
import com.meldarex.meijia.utils.BdToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadService extends Service {

	/**
	 * Entries are only ever added. indexOf returns the first equal entry, so an equal
	 * recommendation requested twice shares the same notification id.
	 */
	private List<BeanAppRecommendation> recommendations = new ArrayList<BeanAppRecommendation>();
	/**
	 * Keyed by download URL. A key is present only once a download has sent its first progress
	 * message.
	 */
	Map<String, Notification> notifications = new HashMap<String, Notification>();
	// 定义一个NotificationManager，管理通知显示
	NotificationManager notificationManager;

	/**
	 * Goes up on a URL's first progress message and down when that URL finishes or fails. It is
	 * read and written only on the handler's thread.
	 */
	int activeCount = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);

		BdToastUtil.show("");
		// The bitmap is optional; when it is null the notification shows the app logo instead.
		BeanAppRecommendation recommendation = (BeanAppRecommendation) intent.getSerializableExtra("recommend_data");
		Bitmap bitmap = intent.getParcelableExtra("bitmap");

		// The entry must be added before the DownloadTask is built, because the task looks up its
		// position with indexOf.
		recommendations.add(recommendation);

		DownloadTask task = new DownloadTask(DownloadService.this, recommendation, bitmap);
		DownloadThread downloadThread = new DownloadThread(DownloadService.this, task);
		// The network and file work runs on a separate thread, one per start command.
		downloadThread.start();

		// 被系统杀死后重新投递 Intent
		return START_REDELIVER_INTENT;
	}

	/**
	 * 地址缺少 http:// 或 https:// 前缀时补上 http://
	 */
	private String getDownloadUrl(BeanAppRecommendation appRecom) {
		String url = appRecom.getUrl();
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			url = "http://" + url;
		}
		return url;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service cannot be bound and is only started.
		return null;
	}

	/**
	 * @param appRecom
	 *            下载资源
	 */
	public void startDownload(BeanAppRecommendation appRecom, int position, Bitmap bitmap) {
		// 设置点击通知时的响应事件
		Intent intent = new Intent(getApplicationContext(), this.getClass());
		// 设置为对当前正在运行的activity重用，而不产生新的activity
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);

		// 添加一个通知
		Notification notification = new Notification(R.drawable.icon_logo, "DnwoLoadManager", 100);
		// 标记为进行中的通知
		notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT;
		// RemoteViews,以add的形式添加
		RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_version);

		if(bitmap!=null){
			contentView.setImageViewBitmap(R.id.n_icon,bitmap);
		}else{
			contentView.setImageViewResource(R.id.n_icon, R.drawable.icon_logo);
		}
		contentView.setTextViewText(R.id.n_title, "");
		contentView.setTextViewText(R.id.n_text, 0 + "% ");
		// The bar is set to indeterminate here and also in later updates, so the progress value is
		// shown beside the percentage text.
		contentView.setProgressBar(R.id.n_progress, 100, 0, true);
		// 向通知指定自定义的contentView
		notification.contentView = contentView;
		notification.contentIntent = pendingIntent;

		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(getDownloadUrl(appRecom));

		InputStream inputStream = null;
		FileOutputStream fos = null;
		try {

			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();

			// getContentLength gives -1 when the length is unknown. The ratio below is then
			// negative, so no progress messages are sent.
			double length = entity.getContentLength();

			double bfb;

			inputStream = entity.getContent();

			File file = null;

			if (inputStream != null) {

				// 创建下载目录
				File filePath = new File(FileUtils.getDownloadPath() + "");
				if (!filePath.exists()) {
					filePath.mkdirs();
				}
				// 以应用名在下载目录内创建apk文件
				file = new File(FileUtils.getDownloadPath() + "", appRecom.getName() + ".apk");

				fos = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int ch = 0;
				// Bytes received so far; it is divided by length to get the fraction done.
				float count = 0;
				double num = 0;
				while ((ch = inputStream.read(buffer)) != -1) {
					fos.write(buffer, 0, ch);
					count += ch;

					double d = count / length;
					// Sends a message about every tenth of the file. Example: with length 10000
					// and reads of 1024 bytes, the first read gives d=0.1024 ≥ 0 and sends 10%,
					// and num becomes 0.1. The next read gives d=0.2048 ≥ 0.1 and sends 20%.
					if (d >= num) {
						bfb = 100.0F * count / length;// 进度
						sendDownloadMessage(1, (int) bfb, appRecom, notification, position,null);
						// num grows by only 0.1 per message, so one large read cannot skip several
						// thresholds at once.
						num += 0.1;

					}
				}
			}

			sendDownloadMessage(2, 0, appRecom, notification, 0,Uri.fromFile(file));
			fos.flush();
			if (fos != null) {
				fos.close();
			}
		} catch (Exception e) {
			// Any failure here, whether network, file or I/O, is reported as a failed download.
			sendDownloadMessage(-1, 0, appRecom, notification, 0,null);
		}

	}

	/**
	 * The Message object holds the same Notification instance, so the handler updates the
	 * notification that was built for this download.
	 */
	private void sendDownloadMessage(int what, int progress, BeanAppRecommendation appRecom, Notification notification, int position,Uri uri) {
		Message message = new Message();
		message.what = what;
		message.arg1 = 0;

		DownloadProgress progressMessage = new DownloadProgress();
		progressMessage.recommendation = appRecom;
		progressMessage.progress = progress;
		progressMessage.percent = position;
		progressMessage.notification = notification;
		progressMessage.uri = uri;

		message.obj = progressMessage;
		// Called from the download thread; the message is queued to the handler's thread, where
		// all notification and counter changes take place.
		handler.sendMessage(message);
	}

	/**
	 * 更新通知中的下载进度
	 */
	final Notification updateNotification(Notification n, int percent, int notificationId, BeanAppRecommendation appRecom) {
		// 取得通知的contentView实例
		RemoteViews contentView = n.contentView;
		if (appRecom.getName() == null) {
			contentView.setTextViewText(R.id.n_title, "");
		} else {
			contentView.setTextViewText(R.id.n_title, appRecom.getName());
		}
		
		contentView.setTextViewText(R.id.n_text, percent + "% ");
		contentView.setProgressBar(R.id.n_progress, 100, percent, true);
		n.contentView = contentView;
		// Notifying again with the same id replaces the earlier notification rather than adding a
		// new one.
		notificationManager.notify(notificationId, n);
		return n;
	}
	
	/**
	 * DownloadHandler is built together with the service, so it attaches to the thread that
	 * constructs the service.
	 */
	private Handler handler = new DownloadHandler(this);
	

	public void installApk(Uri uri) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is required because a Service context cannot start an activity in an existing
		// task.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivity(i);
	}
	
	public class DownloadProgress{
		BeanAppRecommendation recommendation;
		Notification notification;
		int progress;
		Uri uri;
		/**
		 * Holds the task position that startDownload passes in; the handler works out the
		 * notification id again with indexOf.
		 */
		int percent;
	}

	/**
	 * 一个下载任务：下载的应用、通知图标，以及它在 recommendations 里的位置（用作通知 id）
	 */
	static class DownloadTask {
		final DownloadService service;
		final BeanAppRecommendation recommendation;
		final Bitmap bitmap;
		final int position;

		DownloadTask(DownloadService service, BeanAppRecommendation recommendation, Bitmap bitmap) {
			this.service = service;
			this.recommendation = recommendation;
			this.bitmap = bitmap;
			// Uses the position in the list at construction time, which is -1 if the
			// recommendation was never added.
			this.position = service.recommendations.indexOf(recommendation);
		}
	}

	/**
	 * 在子线程里执行下载
	 */
	static class DownloadThread extends Thread {
		private final DownloadService service;
		private final DownloadTask task;

		DownloadThread(DownloadService service, DownloadTask task) {
			this.service = service;
			this.task = task;
		}

		@Override
		public void run() {
			// All of the download's work runs on this thread, including its file I/O and its waits
			// on the network.
			service.startDownload(task.recommendation, task.position, task.bitmap);
		}
	}

	/**
	 * 主线程处理下载消息：1 更新进度，2 下载完成去安装，-1 下载失败；没有进行中的下载时停止服务
	 */
	static class DownloadHandler extends Handler {
		private final DownloadService service;

		DownloadHandler(DownloadService service) {
			this.service = service;
		}

		@Override
		public void handleMessage(Message msg) {
			DownloadProgress progress = (DownloadProgress) msg.obj;
			// The id is computed again from the shared list so that it matches the id used for the
			// progress notifications.
			int notificationId = service.recommendations.indexOf(progress.recommendation);
			switch (msg.what) {
			case 1:
				// Only a URL's first progress message registers it and increments the active
				// count; later updates only refresh the notification.
				if (!service.notifications.containsKey(progress.recommendation.getUrl())) {
					service.notifications.put(progress.recommendation.getUrl(), progress.notification);
					service.activeCount++;
				}
				service.updateNotification(progress.notification, progress.progress, notificationId, progress.recommendation);
				break;
			case 2:
				service.notificationManager.cancel(notificationId);
				finishOne(progress);
				service.installApk(progress.uri);
				break;
			case -1:
				service.notificationManager.cancel(notificationId);
				finishOne(progress);
				BdToastUtil.show("下载失败");
				break;
			default:
				break;
			}
		}

		private void finishOne(DownloadProgress progress) {
			// The count drops only if this URL was registered. A download that fails before any
			// progress message leaves the count unchanged.
			if (service.notifications.remove(progress.recommendation.getUrl()) != null) {
				service.activeCount--;
			}
			// Example: two downloads are active and the count is 2. The first to finish leaves 1
			// and the service keeps running; the second leaves 0 and the service stops itself.
			if (service.activeCount <= 0) {
				service.stopSelf();
			}
		}
	}
}
