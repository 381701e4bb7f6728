/*
 * Keeps bitmaps in a DiskLruCache with one value per key and a 10 MiB limit (10 * 1024 * 1024
 * bytes). putBitmap compresses a bitmap into the entry's only stream and commits only when
 * compression succeeds. getBitmap decodes that stream back, and getFile copies it to a temporary
 * file through StorageManager. Each read closes its snapshot and returns null on a miss or an
 * exception.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.assetmgr.StorageManager;

import info.lanletec.assetmgrutil.AssetBaseActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import com.jakewharton.disklrucache.DiskLruCache;

public final class DiskImageCache {

	private DiskLruCache store;
	private Bitmap.CompressFormat format;
	private int quality;
	private Context context;

	public DiskImageCache(AssetBaseActivity context, String cacheDir, int version, Bitmap.CompressFormat format) {
		// These defaults stay in place if opening the cache throws; on success the given format
		// replaces PNG, and quality is always 100.
		this.format = Bitmap.CompressFormat.PNG;
		this.quality = 100;

		this.context = context;
		try {
			File cachePath = StorageManager.getCacheFile(context, cacheDir);
			// DiskLruCache clears stored entries when this version differs from the one recorded
			// in its journal.
			this.store = DiskLruCache.open(cachePath, version, 1, 10 * 1024 * 1024);
			this.format = format;
			this.quality = 100;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void close() {
		try {
			if (this.store != null)
				this.store.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	final Bitmap getBitmap(String cacheKey) {
		DiskLruCache.Snapshot snapshot = null;
		Bitmap bitmap = null;
		try {
			snapshot = this.store.get(cacheKey);
			if (snapshot != null) {
				InputStream in = snapshot.getInputStream(0);
				if (in != null) {
					bitmap = BitmapFactory.decodeStream(new BufferedInputStream(in, 8192));
				}
			}
			return bitmap;
		} catch (IOException e) {
			return bitmap;
		} catch (Exception e) {
		} finally {
			if (snapshot != null)
				snapshot.close();
		}
		return null;
	}

	public final File getFile(String cacheKey) {
		DiskLruCache.Snapshot snapshot = null;
		File file = null;
		try {
			snapshot = this.store.get(cacheKey);
			if (snapshot != null) {
				InputStream in = snapshot.getInputStream(0);
				if (in != null) {
					in = new BufferedInputStream(in, 8192);
					StorageManager assetSpaceManager = new StorageManager(this.context);

					// The cast holds because in was wrapped in a BufferedInputStream just above.
					file = assetSpaceManager.saveTempFile((BufferedInputStream) in, cacheKey);
				}
			}
			return file;
		} catch (IOException e) {
			return file;
		} catch (Exception e) {
		} finally {
			if (snapshot != null)
				snapshot.close();
		}
		return null;
	}

	public final void putBitmap(Bitmap bitmap, String cacheKey) {
		DiskLruCache.Editor editor = null;
		try {
			editor = this.store.edit(cacheKey);
			// edit returns null while another editor holds this key, and the write is then
			// skipped.
			if (editor == null)
				return;
			BufferedOutputStream outputStream = null;
			boolean success = false;
			try {
				outputStream = new BufferedOutputStream(editor.newOutputStream(0), 8192);
				success = bitmap.compress(this.format, this.quality, outputStream);
			} finally {
				// Closed before commit or abort so buffered bytes reach the entry file.
				if (outputStream != null) {
					outputStream.close();
				}
			}
			if (success) {
				this.store.flush();
				editor.commit();
			} else {
				// abort drops the partial value and keeps any earlier committed one.
				editor.abort();
			}
		} catch (IOException ex) {
			if (editor != null)
				try {
					editor.abort();
				} catch (IOException e) {
				}
		}
	}
}
