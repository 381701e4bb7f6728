package app.assetmgr;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.common.io.ByteStreams;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;

import api.client.AssetMgrClient;
import app.util.AppVersionHelper;

/**
 * Manager for storing files.
 */

public final class StorageManager {
	/**
	 * Read once in the constructor and never refreshed, so isStorageAvailable reports the mount
	 * state as of construction.
	 */
	private String storageState;
	private String appFolderName;
	private Context context;
	private boolean storageAvailable = false;

	public StorageManager(Context context) {
		this.storageState = Environment.getExternalStorageState();
		this.context = context;
		// Two nested levels under the public external storage root; getPublicDir resolves every
		// folder beneath this.
		this.appFolderName = "com.acmeapps" + File.separator + 
			"AssetManagerCloud";
        
		PreferenceManager.getDefaultSharedPreferences(this.context);
	}

	/**
	 * Copy a file or directory from source to destination.
	 * Any errors are ignored.
	 */
	public static void copy(File source, File dest) {
		// Any failure, including an unreadable directory, ends the copy silently, so a copy can
		// stop partway.
		try {
			if (source.isDirectory()) {
				if (!dest.exists()){
					dest.mkdirs();
				}
				String[] children = source.list();
				for (String child : children) {
					copy(new File(source, child), new File(dest, child));
				}
			} else {
				// Create parent dirs if needed
				File parent = dest.getParentFile();
				if (parent != null && !parent.exists()) {
					parent.mkdirs();
				}
				
				InputStream inStream = null;
				OutputStream outStream = null;
				try {
					inStream = new FileInputStream(source);
					outStream = new FileOutputStream(dest);
					byte[] buffer = new byte[1024];
					int length;
					// An existing destination file is truncated and overwritten.
					while ((length = inStream.read(buffer)) > 0){
						outStream.write(buffer, 0, length);
					}

					inStream.close();
					outStream.close();
				} catch (Exception e) {
				} finally {
					try {
						if (inStream != null) {
							inStream.close();
						}
					} catch (IOException e) {
					}
					try {
						if (outStream != null) {
							outStream.close();
						}
					} catch (IOException e) {
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes files and directories recursively.
	 * Stops and returns false on the first entry that could not be deleted.
	 */
	private static boolean deleteRecursive(final File file) {
		if (file != null) {
			if (file.isDirectory()) {
				for (String child : file.list()) {
					File f = new File(file, child);
					boolean result = deleteRecursive(f);
					f.toString();
					if (!result) {
						return false;
					}
				}
			}
		}
		return file.delete();
	}

	/**
	 * Deletes the contents of the specified directory, or the specified file.
	 * Failures are ignored.
	 */
	public static void deleteQuietly(final File file){
		try {
			if (file != null){
				// For a directory only its contents are removed; the directory itself is kept.
				if (file.isDirectory()) {
					File[] listFiles = file.listFiles();
					for (File child : listFiles) {
						deleteRecursive(child);
					}
				} else {
					if (file.exists()){
						file.delete();
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Executes the AsyncTask on the thread pool executor.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SafeVarargs
	public static <T> void executeAsync(AsyncTask<T, ?, ?> task, T... params) {
		// Runs tasks in parallel on the shared pool rather than on the serial default executor;
		// executeOnExecutor requires API 11.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}

	/**
	 * Gets the directory located at 
	 * [app_data]/Photos/[id]/[fieldIdx], creating it if needed.
	 */
	public static File getNumberedPhotoDir(Context context, String id, int fieldIdx) {
		File folder = null;
		try {
			String cachePath = id + File.separator + fieldIdx;
			// Returns null when the folder cannot be created or the lookup throws.
			folder = new File(context.getExternalFilesDir("Photos"), cachePath); 
			if (!folder.exists()){
				if (!folder.mkdirs()){
					folder = null;
				}
			}
			if (folder != null){
			    if (!folder.exists()){
			        if (!folder.mkdirs()){
			            folder = null;
			        }
			    }
			}
		} catch (Exception e) {
		}
		return folder;
	}
	
	/**
	 * Gets a file corresponding to the cache located at 
	 * /<external storage>/Android/Data/<package_name>/cache/<filename>
	 * or in the internal cache when external storage is not usable.
	 */
	public static File getCacheFile(Context context, String subPath) {
		String cachePath = "";
		try {
			cachePath = (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					|| !Environment.isExternalStorageRemovable()) ? context.getExternalCacheDir().getPath()
					: context.getCacheDir().getPath();
		} catch (Exception e) {
			cachePath = context.getCacheDir().getPath();
		}

		return new File(cachePath + File.separator + subPath);
	}
    
	/**
	 * Opens a GET stream for the specified url; returns null on failure.
	 */
	public static InputStream openUrlStream(final String urlString){
		// Returns null on any failure; an HTTP error status makes getInputStream throw and so also
		// yields null. The caller owns and must close the returned stream.
		InputStream stream = null;
		try {
	        URL url = new URL(AssetMgrClient.serverUrl(urlString));
	        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
	        // Connecting and each read may each block for up to 10 seconds before failing.
	        conn.setReadTimeout(10000 /* milliseconds */);
	        conn.setConnectTimeout(10000 /* milliseconds */);
	        conn.setRequestMethod("GET");
	        conn.setDoInput(true);
	        // Starts the query
	        conn.connect();
	        stream = conn.getInputStream();
		} catch (Exception e) {
		}
		return stream;
	}
	
	/**
	 * Fetch video frame from the specified video url
	 */
	public static Bitmap getVideoFrame(String videoPath) throws IOException {
		MediaMetadataRetriever mediaMetadataRetriever = null;
		Bitmap bitmap = null;
		try {
			mediaMetadataRetriever = new MediaMetadataRetriever();
			mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
			// Returns null if the source cannot be opened or decoded; the retriever is released in
			// every case.
			bitmap = mediaMetadataRetriever.getFrameAtTime();
		} catch (Exception e) {
		} finally {
			if (mediaMetadataRetriever != null) {
				mediaMetadataRetriever.release();
			}
		}
		return bitmap;
	}
    
    private boolean isStorageAvailable(){
        try {
            if (Environment.MEDIA_MOUNTED.equals(this.storageState)) {
                this.storageAvailable = true;
            } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(this.storageState)){
            	this.storageAvailable = false; 
            } else {
            	this.storageAvailable = false;
            }
            if (!this.storageAvailable){
            	// Shown on every failed check, so each caller below may raise a toast.
            	Toast.makeText(this.context, "SD Card is not available...", 
            			Toast.LENGTH_LONG).show();
            }
        } catch (Exception e){
        }
        return this.storageAvailable;
    }
    
    /**
     * Decode url with ascii escaped characters
     */
	public static Uri parseUri(final String data){
		Uri uri = null;
		if (data != null){
			try {
				// Decodes percent escapes first, so "a%20b" is parsed as "a b"; input without
				// escapes is parsed unchanged.
				String tmpData = Uri.decode(data);
				if (!tmpData.equals(data)){
					uri = Uri.parse(tmpData);
				} else {
					uri = Uri.parse(data);
				}
			} catch (Exception ex){
			}
		}
		return uri;
	}
    
    /**
     * Returns the .xls file with the given name in the backup db folder
     */
    public final File getDbFile(final String folder, final String dbName){
    	// Resolves to backup/db/folder/dbName.xls under the app's public folder.
    	File backDir = getBackupDir("db" + File.separator + folder);
    	File dbFile = new File(backDir + 
    			File.separator + dbName + ".xls");
    	return dbFile;
    }
    
    /**
     * Returns the .xls file with the given name in the given public folder
     */
    public final File getExportFile(final String folder, final String fileName){
    	File baseDir = getPublicDir(folder);
    	File baseFile = new File(baseDir + 
    			File.separator + fileName + ".xls");
    	return baseFile;
    }
    
    /**
     * Save the InputStream data to a temp file,
     * which is deleted when the VM exits.
     */
	public final File saveTempFile(final BufferedInputStream iStream, 
			final String name) throws IOException {
		// If getPhotoDir returns null, createTempFile falls back to the system temp directory. The
		// name prefix must be at least three characters.
		File tempFile = File.createTempFile(name, ".jpg", getPhotoDir("temp"));
		tempFile.deleteOnExit();
    	FileOutputStream out = null;
		try {
			out = new FileOutputStream(tempFile);
            // Copy errors are swallowed, so the returned file may be empty or partial.
            ByteStreams.copy(iStream, out);
            out.close();
		} catch (Exception e) {
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		return tempFile;
	}
    
    /**
     * Returns the given folder inside the public backup folder, creating it if needed
     */
    public final File getBackupDir(final String table){
    	File backupDir = null;
        try {
            File backupRoot = null;
            if (isStorageAvailable()) {
                backupRoot = getPublicDir("backup");
                if (backupRoot != null && !backupRoot.exists() && !backupRoot.mkdirs()) {
                    backupRoot = null;
                }
            }
            if (backupRoot == null) {
                return null;
            }
            String path = new StringBuilder().append(backupRoot).
            		append(File.separator).append(table).toString();
            backupDir = new File(path);
            if (!backupDir.exists()) {
                if (!backupDir.mkdirs()) {
                	backupDir = null;
                }
            }
        } catch (Exception e) {
        }
        return backupDir;
    }
    
	/**
	 * Gets the directory located at 
	 * [app_data]/Photos/[folderName]/, creating it if needed.
	 */
	public final File getPhotoDir(String folder) {
		File photoDir = null; 
		try {
			photoDir = new File(this.context.
					getExternalFilesDir("Photos"), folder);
			if (!photoDir.exists()){
				if (!photoDir.mkdirs()){
					photoDir = null;
				}
			}
		} catch (Exception e) {
		}
		return photoDir;
	}
    
    /**
     * Returns the .jpg file with the given name in the given photo folder
     */
    public final File getImageFile(final String param, final String fileName){
		File imageFile = null;
    	try {
            // Returns null when storage is unavailable or the photo folder cannot be created.
            if (isStorageAvailable()){
                File tabDir = this.getPhotoDir(param);
                imageFile = new File(tabDir.getPath() +
                        File.separator + fileName + ".jpg");
    		}
    	} catch (Exception e){
    	}
    	return imageFile;
    }
    
    /**
     * Returns a timestamped file in the given photo folder
     */
    public final File getTimestampedImageFile(final String folder, final String param
    		, String prefix, String suffix){
		File imageFile = null;
    	try {
            if (isStorageAvailable()){
                File tabDir = this.getPhotoDir(folder);
                String suf = ".jpg";
                // A non-null suffix replaces ".jpg" entirely, so it must carry its own dot.
                if (suffix != null){
                	suf = suffix;
                }
                // Separators in folder become underscores. For folder "site/1", param "7" and
                // prefix "front" the name is "site_17_front_" plus 14 timestamp digits and ".jpg".
                // The timestamp has one-second resolution, so repeated calls within the same
                // second with the same arguments produce the same path.
                String fullPath = tabDir.getPath() +
                            File.separator + folder.replace(File.separator, "_") +
                            param + "_" + prefix + "_" +
                            DateFormats.compactDateTimeFormat.format(new Date()) +
                            suf;

                imageFile = new File(fullPath);
    		}
    	} catch (Exception e){
    	}
    	return imageFile;
    }
    
    /**
     * Returns Uri for the specified file
     */
    public final Uri getFileUri(final File file){
    	Uri uri = null;
        if (AppVersionHelper.useFileProvider){
            // The authority must match the FileProvider entry declared in the manifest.
            uri = FileProvider.getUriForFile(context, context.getPackageName() +
            		".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }
    
    /**
     * Returns the given folder inside the app's public folder, creating it if needed
     */
    public final File getPublicDir(final String folder){
    	File dir = null;
        try {
            // Returns null if the folder cannot be created.
            dir = new File(Environment.getExternalStoragePublicDirectory(this.appFolderName), folder);
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                	dir = null;
                }
            }
        } catch (Exception e) {
        }
        return dir;
    }
    
}
