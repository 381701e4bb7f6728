/*
 * Handles the image-source dialog by matching the chosen option's text. It takes a camera picture
 * (asking for permission first), picks an image from the gallery, or shares an asset file. The
 * allowImage flag picks which of two request codes the launched intent uses.
 */
package info.lanletec.assetmgrutil;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import app.assetmgr.AssetContract;

final class ImageSourceDialogListener implements DialogInterface.OnClickListener {
  final AssetBaseActivity activity;
  final String[] options;
  final boolean allowImage;
  ImageSourceDialogListener(AssetBaseActivity mainActivity, String[] optionsArray, boolean allowImage) {
	  this.activity = mainActivity;
	  this.options = optionsArray;
	  this.allowImage = allowImage;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {
      // Options are compared by their localized text, so the array must hold exactly these
      // strings; any other choice does nothing.
      String textVal = options[which];
      boolean enumVal = allowImage;
      AssetBaseActivity activityVal = activity;
      if(textVal.equals(activity.getString(R.string.option_take_a_field_picture))){
          boolean checkResult = false;
          if ( (androidx.core.content.ContextCompat.checkSelfPermission(activityVal, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
            checkResult = true;
          }
          if (!checkResult) {
            // Without camera permission, a request with code 3 and a continuation key is made
            // instead of launching the camera.
            activityVal.requestPermissionIfNeeded( 3, Manifest.permission.CAMERA, activityVal.getString(R.string.message_app_requires_your_permission_to_use_c), "PERMISSIONS_CAMERA_CONTINUE_TAKE_A_FIELD_PICTURE");
          } else {
            Intent sIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full picture to the activity's cameraUri rather than returning
            // it in the result.
            sIntent.putExtra(MediaStore.EXTRA_OUTPUT, activityVal.cameraUri);
            activityVal.launchIntent( enumVal ? 155 : 100, sIntent);
          }
      } else if(options[which].equals(activity.getString(R.string.option_select_from_gallery))){
          // The gallery pick reads from external image storage, with allowImage choosing 165 or
          // 105 as the request code.
          activity.launchIntent( allowImage ? 165 : 105, new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
      } else
      if(options[which].equals(activity.getString(R.string.option_share_file))){
        activity.exportFileLabel(AssetContract.ASSETS_TABLE[1]);
      }
  }
}
