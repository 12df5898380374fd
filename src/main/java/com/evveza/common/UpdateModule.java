/*
 * Downloads an update package over HTTP on a background thread, then hands it to the system
 * package installer, showing a progress dialog meanwhile. initMsgHandler must run before
 * downloadPackage, because every state change goes through mHandler, which runs on the main
 * looper. The caller's thread queues MSG_START. The worker then sends MSG_PROGRESS for each change
 * of whole percent, and finally MSG_DONE with the saved path or MSG_FAILED. Only the handler
 * touches mProgressDlg.
 */
package com.evveza.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateModule {

	private final int MSG_START = 0;
	private final int MSG_PROGRESS = 1;
	private final int MSG_DONE = 2;
	private final int MSG_FAILED = 3;

	private Handler mHandler = null;
	private ProgressDialog mProgressDlg = null;

	public UpdateModule() {
	}

	public void initMsgHandler() {
		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_START:
					// A new dialog is made for each download. Later messages dereference it, which
					// works because MSG_START is queued before the worker thread starts.
					mProgressDlg = new ProgressDialog(ProjectMB.getContext());
					mProgressDlg.setTitle("更新");
					mProgressDlg.setMessage("正在下载更新包，请稍候...");
					mProgressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					mProgressDlg.setMax(100);
					mProgressDlg.setCancelable(false);
					mProgressDlg.show();
					break;
				case MSG_PROGRESS:
					mProgressDlg.setProgress(msg.arg1);
					break;
				case MSG_DONE:
					mProgressDlg.dismiss();
					installPackage((String) msg.obj);
					break;
				case MSG_FAILED:
					mProgressDlg.dismiss();
					Toast.makeText(ProjectMB.getContext(), "更新包下载失败，请检查网络后重试", Toast.LENGTH_LONG).show();
					break;
				default:
					break;
				}
			}
		};
	}

	public void downloadPackage(final String url, final String targetPath) {
		mHandler.sendEmptyMessage(MSG_START);
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(url, targetPath);
			}
		}).start();
	}

	private void download(String url, String targetPath) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			// Gives -1 when the server sends no length. Progress then stays at 0 and no progress
			// message is sent, but the download still completes.
			long total = conn.getContentLength();
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(targetPath)) {
				byte[] buffer = new byte[8192];
				long done = 0;
				int percent = 0;
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					done += read;
					// For example, 409600 of 819200 bytes gives 50. A message goes out only when
					// this whole percent changes.
					int now = total > 0 ? (int) (done * 100 / total) : 0;
					if (now != percent) {
						percent = now;
						mHandler.obtainMessage(MSG_PROGRESS, percent, 0).sendToTarget();
					}
				}
			}
			mHandler.obtainMessage(MSG_DONE, targetPath).sendToTarget();
		} catch (IOException e) {
			Log.e("UpdateModule", "download " + url + " failed", e);
			mHandler.sendEmptyMessage(MSG_FAILED);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void installPackage(String path) {
		Context context = ProjectMB.getContext();
		File file = new File(path);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri;
		// From Android N on, a file Uri in an intent raises FileUriExposedException. So the file
		// is shared through the FileProvider at packageName + ".fileprovider" with a read grant,
		// while older versions make the file world-readable instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			file.setReadable(true, false);
			uri = Uri.fromFile(file);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// Starting an activity from a context that is not an Activity requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
