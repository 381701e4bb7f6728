/*
 * Loads images into ImageViews on a background task, using a DiskImageCache when one is given.
 * load shows a cached bitmap at once; otherwise it cancels any task already tied to the view,
 * installs a LoadingDrawable that points to a new LoadImageTask, and starts that task through
 * StorageManager. The task opens the source path, decodes a downsampled image or a video frame,
 * and caches it. On completion it sets the result only if the view's drawable still points to that
 * same task. Weak references keep tasks from holding views and drawables from holding tasks.
 */
package app.imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import app.assetmgr.StorageManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public final class AsyncImageLoader {
	private Bitmap loadingBitmap;
	private Bitmap errorBitmap;
	/**
	 * May be null, in which case lookups always miss and nothing is stored.
	 */
	private DiskImageCache cache;

	public AsyncImageLoader(DiskImageCache cache) {
		this.cache = cache;
	}

	private void initBitmaps(Context context, Bitmap errBm) {
		// drawable resources for the loading placeholder and the broken image
		loadingBitmap = decodeResource(context.getResources(), 2131231030);
		// A caller-supplied errBm replaces the default broken-image resource.
		errorBitmap = (errBm == null) ? decodeResource(context.getResources(), 2131231090) : errBm;
	}

	private Bitmap getCachedBitmap(String cacheKey) {
		return (cache != null) ? cache.getBitmap(cacheKey) : null;
	}

	private void cacheBitmap(String cacheKey, Bitmap bm) {
		// Writes only when the key is absent, so an existing entry is never replaced; the check
		// decodes the stored entry in full.
		if ((cache != null) && (cache.getBitmap(cacheKey) == null))
			cache.putBitmap(bm, cacheKey);
	}

	/**
	 * Returns the task whose LoadingDrawable the view currently shows; null for a null view, a
	 * view showing anything else such as a finished bitmap, or a task already collected.
	 */
	static LoadImageTask getLoadTask(ImageView imageView) {
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if ((drawable instanceof LoadingDrawable))
				return ((LoadingDrawable) drawable).getTask();
		}
		return null;
	}

	/**
	 * Takes the smaller of the rounded height and width ratios, so neither decoded side falls far
	 * below the request; e.g. 1000x800 at 350x350 gives round(2.29)=2 and round(2.86)=3, so 2. An
	 * image already within bounds keeps 1.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;

		if ((height > reqHeight) || (width > reqWidth)) {
			int heightRatio = Math.round((float) height / reqHeight);
			int widthRatio = Math.round((float) width / reqWidth);

			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	/**
	 * The first pass reads only the dimensions; the second decodes downsampled toward 200x200.
	 */
	public static Bitmap decodeResource(Resources res, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		options.inSampleSize = calculateInSampleSize(options, 200, 200);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	/**
	 * Same two passes aimed at 350x350; the given stream is closed here, and an IOException while
	 * reopening leaves the result null.
	 */
	public static Bitmap decodeStream(InputStream stream, String path) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(stream, null, options);

		options.inSampleSize = calculateInSampleSize(options, 350, 350);
		options.inJustDecodeBounds = false;

		// the bounds pass consumed the stream, so it is reopened for the actual decode
		try {
			stream.close();
			stream = StorageManager.openUrlStream(path);
			bitmap = BitmapFactory.decodeStream(stream, null, options);
		} catch (IOException e) {
		} finally {
			if (stream != null)
				try {
					stream.close();
				} catch (Exception e) {
				}
		}
		return bitmap;
	}

	public final void load(Context context, String imageId, String cacheKey, String cachedPath, ImageView imageView,
			Bitmap errBm) {
		if ((cacheKey == null) || (cachedPath == null)) {
			if (imageView != null)
				imageView.setImageBitmap(errBm);
			return;
		}
		// A cache hit is set on the calling thread without starting a task.
		Bitmap bitmap = getCachedBitmap(cacheKey);

		if (bitmap != null)
			imageView.setImageBitmap(bitmap);
		else {
			// Cancelling the view's previous task keeps a reused view from receiving an older
			// image; the identity check in onPostExecute guards the same case.
			LoadImageTask loadTask = getLoadTask(imageView);
			if (loadTask != null) {
				loadTask.cancel(true);
			}
			// The task is built before the placeholder because its constructor sets loadingBitmap,
			// which the LoadingDrawable below uses.
			loadTask = new LoadImageTask(context, cacheKey, cachedPath, imageView, errBm);
			imageView.setImageDrawable(new LoadingDrawable(context, loadingBitmap, loadTask));
			StorageManager.executeAsync(loadTask, new String[] { imageId });
		}
	}

	private final class LoadImageTask extends AsyncTask<String, Integer, Bitmap> {
		public static final int IDLE_STATE = 0;
		private final WeakReference<ImageView> viewRef;
		private String cacheKey;
		private String sourcePath;

		LoadImageTask(Context context, String cacheKey, String sourcePath, ImageView imageView, Bitmap errBm) {
			// The loading and error bitmaps sit on the outer loader and are shared by all its tasks. The most
			// recently constructed task sets them.
			AsyncImageLoader.this.initBitmaps(context, errBm);
			this.sourcePath = sourcePath;
			this.cacheKey = cacheKey;
			this.viewRef = new WeakReference<>(imageView);
		}

		@Override
		protected Bitmap doInBackground(String... path) {
			Bitmap bm = null;
			try {
				if (this.sourcePath != null) {
					InputStream instream = StorageManager.openUrlStream(this.sourcePath);
					// Checked again here because another task may have stored this key after load
					// looked.
					bm = getCachedBitmap(cacheKey);
					if ((bm == null) && (instream != null)) {
						// Chosen by extension: .mp4 takes a frame from StorageManager, .pdf yields
						// null and so ends on the error bitmap, and anything else is decoded.
						if (this.sourcePath.endsWith(".mp4"))
							bm = StorageManager.getVideoFrame(this.sourcePath);
						else if (this.sourcePath.endsWith(".pdf"))
							bm = null;
						else {
							bm = AsyncImageLoader.decodeStream(instream, this.sourcePath);
						}
					}
					if (instream != null)
						try {
							instream.close();
						} catch (IOException e) {
						}
				}
				// A cache hit also reaches here, but cacheBitmap skips keys already stored.
				if (bm != null)
					cacheBitmap(cacheKey, bm);
			} catch (Exception ex) {
			} catch (Throwable t) {
				// Exceptions are swallowed and other throwables such as OutOfMemoryError are
				// printed; either way bm is returned as it stood.
				t.printStackTrace();
			}
			return bm;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (isCancelled()) {
				bitmap = null;
			}
			ImageView imageView;
			try {
				if (this.viewRef != null) {
					imageView = this.viewRef.get();
					if (bitmap == null) {
						// The error bitmap is applied only while the view still shows this task's
						// placeholder.
						if ((imageView != null) && (this == AsyncImageLoader.getLoadTask(imageView)))
							imageView.setImageBitmap(errorBitmap);
					} else {
						// A collected or null view gives null here, which never equals this, so
						// nothing is set.
						LoadImageTask bitmapWorkerTask = AsyncImageLoader.getLoadTask(imageView);
						if (this == bitmapWorkerTask)
							imageView.setImageBitmap(bitmap);
					}
				}
			} catch (Exception e) {
			}
		}
	}

	// Placeholder drawable that remembers the task loading into its view.
	private static final class LoadingDrawable extends BitmapDrawable {
		/**
		 * Weak so the placeholder does not keep a finished or cancelled task alive.
		 */
		private final WeakReference<AsyncImageLoader.LoadImageTask> taskRef;

		LoadingDrawable(Context context, Bitmap bitmap, AsyncImageLoader.LoadImageTask bitmapWorkerTask) {
			super(context.getResources(), bitmap);
			this.taskRef = new WeakReference<>(bitmapWorkerTask);
		}

		final AsyncImageLoader.LoadImageTask getTask() {
			return this.taskRef.get();
		}
	}
}
