/*
 * Static pass-throughs that start a foreground service from a context and create a directory tree
 * with the given attributes through Files.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public final class SystemHelper {

  public static void startForegroundService(Context context, Intent intent) {
    context.startForegroundService(intent);
  }

  public static void createDirectories(Path dir, FileAttribute<?>[] attrs) throws IOException {
    Files.createDirectories(dir, attrs);
  }
}
