/*
 * Copies remote files to local paths on a background AsyncTask. Callers fill a
 * source-to-destination map with addDownload or setDownloads, set the listeners, then call start.
 * The task walks the map and streams each URL into its file. It calls the progress listener once
 * per entry on the main thread, and the completion listener once at the end.
 */
package app.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

public class FileDownloader {

	private OnProgressListener progressListener;
	private OnCompleteListener completionListener;

	/**
	 * setDownloads stores the caller's map by reference, so later addDownload calls write into
	 * that same map.
	 */
	private HashMap<String,String> downloads;

	public void addDownload(String source, String destination) {
		if (downloads == null) downloads = new HashMap<>();
		downloads.put(source,destination);
	}

	public void setDownloads(HashMap<String ,String> downloads) {
		this.downloads = downloads;
	}

	public void start() {
		// Passing a String[] makes it the params array itself, so the cast in doInBackground
		// succeeds; downloadAll ignores its content.
		new DownloadTask(downloads).execute(new String[]{""});
	}

	public void setProgressListener(OnProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	public void setCompletionListener(OnCompleteListener completionListener) {
		this.completionListener = completionListener;
	}

	public interface OnProgressListener {
		void onProgress();
	}

	public interface OnCompleteListener {
		void onComplete();
	}

	private class DownloadTask extends AsyncTask {

		private int PROCCESSED_ITEMS = 0;

		private HashMap<String,String> downloads;

		DownloadTask(HashMap<String ,String> downloads) {
			this.downloads = downloads;

		}

		@Override
		protected Object doInBackground(Object[] params) {
			return downloadAll((String[]) params);
		}

		@Override
		protected void onPostExecute(Object o) {
			onFinished((Bitmap) o);
		}

		@Override
		protected
		void onProgressUpdate(Object[] values) {
			publishStep((Bitmap[]) values);
		}

		protected Bitmap downloadAll(String... url) {

			for (String remote : downloads.keySet()) {
				String local = downloads.get(remote);

				if (remote == null) continue;
				downloadFile(remote, local);
				// Progress is published for every entry with a non-null source, even when
				// downloadFile failed, because that method swallows its errors.
				publishProgress(new Bitmap[0]);
			}

			return null;
		}

		protected void publishStep(Bitmap... result) {
			super.onProgressUpdate(result);
			if (progressListener != null) {
				PROCCESSED_ITEMS++;
				progressListener.onProgress();
			}
		}

		protected void onFinished(Bitmap result) {
			super.onPostExecute(result);
			if (completionListener != null) {
				completionListener.onComplete();
			}
		}

		void downloadFile(String remoteUrl, String localDestination) {

			try {

				File fl = new File(localDestination);
				URL url = new URL(remoteUrl);
				URLConnection conexcion = url.openConnection();
				// The content length comes from this connection, while openStream opens a second
				// connection for the body.
				int tamanoArchivo = conexcion.getContentLength();

				DataInputStream stream = new DataInputStream(url.openStream());

				// An unknown length (-1) or a zero length skips the entry without creating the
				// file.
				if (tamanoArchivo < 1) {
					stream.close();
					return;
				}

				// Reads exactly the declared length in chunks of at most 8192 bytes, so 20000
				// bytes take at least three reads; an early end of stream throws and leaves a
				// partial file.
				byte[] buffer = new byte[Math.min(tamanoArchivo, 8192)];
				DataOutputStream fos = new DataOutputStream(new FileOutputStream(fl));
				try {
					int remaining = tamanoArchivo;
					while (remaining > 0) {
						int read = stream.read(buffer, 0, Math.min(buffer.length, remaining));
						if (read < 0) throw new EOFException();
						fos.write(buffer, 0, read);
						remaining -= read;
					}
					fos.flush();
				} finally {
					stream.close();
					fos.close();
				}

			} catch (Exception ignore) {}
		}
	}

}
