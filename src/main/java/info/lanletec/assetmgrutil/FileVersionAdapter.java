/*
 * Lists files as rows showing "Version " plus the file name, with the full path below it. Recycled
 * rows keep their two text views in a ViewHolder stored as the view tag.
 */
package info.lanletec.assetmgrutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class FileVersionAdapter extends ArrayAdapter {
  private AssetBaseActivity activity;
  private List<File> files;

  FileVersionAdapter(ActivityMainn mainActivity, ArrayList fileList) {
    super(mainActivity, R.layout.list_file_items, fileList);
    this.activity = mainActivity;
    // The same list is given to the base adapter and kept here, so sorting it below reorders the
    // caller's list too.
    this.files = fileList;
  }

  @Override public int getCount() {
    return files.size();
  }

  @Override public Object getItem(int position) {
    return files.get(position);
  }
  
  @Override public View getView(int position, View convertView, ViewGroup parentView) {
    View currentView = convertView;
    FileVersionAdapter.ViewHolder viewHolder;
    try {
      // Only a new row is inflated and wired; a recycled one reuses the holder from its tag.
      if (convertView == null) {
        LayoutInflater layoutInflater = (LayoutInflater)activity.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
        currentView = layoutInflater.inflate(R.layout.list_file_items, parentView, false);
        viewHolder = new ViewHolder();
        viewHolder.versionText = (TextView)currentView.findViewById(R.id.history_version);
        viewHolder.pathText = (TextView)currentView.findViewById(R.id.history_path);
        currentView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder)currentView.getTag();
      }

      if(files != null){
    	// Sorted by File's natural path order on every call, before reading the position, so
    	// positions follow that order.
    	Collections.sort(files);
        viewHolder.versionText.setText("Version " + files.get(position).getName());
        viewHolder.pathText.setText(files.get(position).getPath());
      }
    } catch (Exception e) {}
    return currentView;
  }
  protected static final class ViewHolder {
    TextView versionText, pathText;
  }
}
