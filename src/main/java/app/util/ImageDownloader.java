/*
 * Downloads images on a background AsyncTask, decodes them to bitmaps and stores each one as a
 * JPEG through CacheManager.saveBitmap. Callers set a map from remote URL to local path and the
 * listeners, then call start. After each saved image the progress listener gets a percentage on
 * the main thread. The completion listener fires once when the loop ends.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import app.enums.Priority;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class ImageDownloader {
	private OnProgressListener progressListener;
	private OnCompleteListener completionListener;

	private HashMap<String,String> paths;

	/**
	 * Any value other than High makes processAll fetch a variant whose file name carries the
	 * quality suffix.
	 */
	private Priority quality = Priority.High;

	public void setPaths(HashMap<String ,String> paths) {
		this.paths = paths;
	}

	public void start() {
		new BitmapDownloadTask(paths).execute(new String[]{""});
	}

	public void setProgressListener(OnProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	public void setCompletionListener(OnCompleteListener completionListener) {
		this.completionListener = completionListener;
	}

	public interface OnProgressListener {
		void onProgress(int progress);
	}

	public interface OnCompleteListener {
		void onComplete();
	}

	private class BitmapDownloadTask extends AsyncTask {

		private int TOTAL_ITEMS = 0;
		private int PROCCESSED_ITEMS = 0;

		private HashMap<String,String> entries;

		BitmapDownloadTask(HashMap<String ,String> entries) {
			this.entries = entries;
			TOTAL_ITEMS = entries == null ? 0 : entries.size();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return processAll((String[]) params);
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

		protected Bitmap processAll(String... url) {

			for (String remote : entries.keySet()) {

				String file = quality.equals(Priority.High)
						? remote
						: buildQualityPath(remote);

				Bitmap result = downloadBitmap(file);
				saveAndPublish(result, entries.get(remote));
			}

			return null;
		}

		private void saveAndPublish(Bitmap result, String target) {

			// Failed downloads are neither saved nor counted, so the reported percentage can stay
			// below 100.
			if (result == null) return;

			CacheManager.saveBitmap(result,target);

			// Without a progress listener nothing is published, so PROCCESSED_ITEMS counts only
			// while a listener is set.
			if (progressListener == null) return;
			publishProgress(new Bitmap[]{result});
		}

		protected void publishStep(Bitmap... result) {
			super.onProgressUpdate(result);
			PROCCESSED_ITEMS++;

			if (progressListener == null) return;
			progressListener.onProgress(percent());
		}

		protected void onFinished(Bitmap result) {
			super.onPostExecute(result);
			if (completionListener == null) return;
			completionListener.onComplete();
		}

		private Bitmap downloadBitmap(String link) {
			try {
				URL url = new URL(link);
				// The URL content is cast to a stream. decodeStream returns null for data it
				// cannot decode, and URL or I/O errors also give null.
				InputStream is = (InputStream) url.getContent();
				try {
					return BitmapFactory.decodeStream(is);
				} finally {
					is.close();
				}

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		private int percent() {
			// Integer percentage of all entries; 3 of 8 gives 300 / 8 = 37.
			return (PROCCESSED_ITEMS * 100) / TOTAL_ITEMS;
		}
	}

	private String buildQualityPath(String url) {
		String name = buildQualifiedName(url);
		String folder = url.substring(0, url.lastIndexOf('/') + 1);
		return folder+name;
	}

	/**
	 * Expects a dot in the file name. With a suffix "_s", .../img/cake.jpg becomes cake_s.jpg, and
	 * buildQualityPath joins that back onto .../img/.
	 */
	private String buildQualifiedName(String url) {

		String raw = StringUtils.getFileName(url);
		String prefix = raw.substring(0, raw.lastIndexOf('.'));
		String suffix = raw.substring(raw.lastIndexOf('.'));
		return prefix + quality.getNameSuffix() + suffix;
	}
}
