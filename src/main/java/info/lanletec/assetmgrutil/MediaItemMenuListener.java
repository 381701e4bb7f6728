/*
 * Carries out a choice from a media item's menu for the activity's current Asmda record, matching
 * the chosen label against localized strings. Viewing picks a handler by file name: video, audio
 * and PDF go to an external viewer when online, and JPG images go to openMediaViewer. The other
 * choices open details or the editor, capture or pick new media with distinct request codes,
 * delete or remove the record, or share files. A label that matches none does nothing.
 */
package info.lanletec.assetmgrutil;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import app.assetmgr.AssetContract;
import app.assetmgr.StorageManager;
import info.lanletec.dbutils.asmda.vo.Asmda;

import java.io.File;

final class MediaItemMenuListener implements DialogInterface.OnClickListener {

    final AssetBaseActivity fragment;
    final String[] options;

    MediaItemMenuListener(
            AssetBaseActivity assetBaseActivity,
            String[] items) {
        fragment = assetBaseActivity;
        options = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AssetBaseActivity activity = fragment;
        Asmda asmda = activity.getAsmda();

        // Second entry of AssetContract.ASSETS_TABLE. It is used both to build the viewing path
        // and as the first argument when naming a new camera file.
        String[] mediaKeys = AssetContract.ASSETS_TABLE;
        String mediaKey = mediaKeys[1];
        String option = options[which];

        boolean matches;
        if (option.equals(activity.getString(R.string.media_viewMedia_menu))) {
            String buildFileUrl = activity.buildAttachmentPath(asmda, mediaKey);
            asmda.getAsmda_desc();
            String asmda_file = asmda.getAsmda_file();
            matches = !AssetBaseActivity.isMp4File(asmda_file);

            if (!matches) {
                if (ConnectivityChecker.isNetworkConnected(activity)) {
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    intent2.setDataAndType(StorageManager.parseUri(buildFileUrl), "video/*");
                    activity.launchIntent(0, intent2);
                } else {
                    activity.checkConnection();
                }
            } else if (!AssetBaseActivity.isMp3File(asmda_file)) {
                matches = false;
                // Extension tests use case-sensitive endsWith on the stored name, so photo.JPG or
                // a .png file matches neither and the view choice does nothing. A null name is
                // checked before each test.
                if (asmda_file != null && asmda_file.endsWith(".pdf")) {
                    matches = true;
                }
                if (!matches) {
                    matches = false;
                    if (asmda_file != null && asmda_file.endsWith(".jpg")) {
                        matches = true;
                    }
                    // JPG images open in the in-app viewer with no connectivity check. The video,
                    // audio and PDF cases instead call checkConnection when offline.
                    if (matches) {
                        AssetBaseActivity assetBaseActivity = activity;
                        assetBaseActivity.openMediaViewer(assetBaseActivity.getSelectedAsset(), String.valueOf(assetBaseActivity.selectedId), assetBaseActivity.getSelectedPosition());
                    }
                } else if (!ConnectivityChecker.isNetworkConnected(activity)) {
                    activity.checkConnection();
                } else {
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    intent2.setDataAndType(StorageManager.parseUri(buildFileUrl), "application/pdf");
                    activity.launchIntent(0, intent2);
                }
            } else if (!ConnectivityChecker.isNetworkConnected(activity)) {
                activity.checkConnection();
            } else {
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setDataAndType(StorageManager.parseUri(buildFileUrl), "audio/*");
                activity.launchIntent(0, intent2);
            }
        } else if (option.equals(activity.getString(R.string.media_mediaDetails_menu))) {
            MediaDetailsDialogFragment mediaDetailsDialogFragment = new MediaDetailsDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable("EXTRA_PARCELABLE_KEY", asmda);
            mediaDetailsDialogFragment.setArguments(arguments);
            mediaDetailsDialogFragment.show(activity.getSupportFragmentManager(), "fragmentDialogDetailsMediaView");
        } else if (option.equals(activity.getString(R.string.media_editMedia_menu))) {
            activity.showMediaDetails(asmda, activity.getIntentAction());
        } else if (option.equals(activity.getString(R.string.media_takePicture_menu))) {
            // 0 is PackageManager.PERMISSION_GRANTED, so the capture starts only with camera
            // permission. Otherwise a request is made with code 3 and the
            // PERMISSIONS_CAMERA_CONTINUE_TAKE_A_PICTURE tag.
            if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == 0) {
                matches = true;
            } else {
                matches = false;
            }
            if (matches) {
                // Before launch, the file is set as the export file and its URI is kept in
                // cameraUri. The camera app writes its picture to the URI passed under the output
                // extra, and the launch uses code 100.
                File timestampedImageFile = activity.fileStore.getTimestampedImageFile(
                        mediaKey,
                        activity.getAttachmentFolder(),
                        String.valueOf(activity.currentCount),
                        ".jpg");
                activity.setExportFile(timestampedImageFile);

                activity.cameraUri = activity.fileStore.getFileUri(timestampedImageFile);

                Intent intent3 = new Intent("android.media.action.IMAGE_CAPTURE");
                intent3.putExtra("output", activity.cameraUri);
                activity.launchIntent(100, intent3);
            } else {
                activity.requestPermissionIfNeeded(3, "android.permission.CAMERA", activity.getString(R.string.permission_camera_continue_error_message), "PERMISSIONS_CAMERA_CONTINUE_TAKE_A_PICTURE");
            }
        } else if (option.equals(activity.getString(R.string.media_furPicture_menu))) {
            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            // Flags 1 and 2 are the read and write URI-grant flags. setFlags replaces any existing
            // flags and addFlags then adds the second, so both end up set.
            intent.setFlags(1);
            intent.addFlags(2);
            activity.launchIntent(105, intent);
        } else if (option.equals(activity.getString(R.string.media_recordVideo_menu))) {
            // The media kind is recorded on the activity before each video or audio launch. The
            // picture branches don't set it.
            activity.setPendingHeader("VIDEO");
            activity.launchIntent(111, new Intent("android.media.action.VIDEO_CAPTURE"));
        } else if (option.equals(activity.getString(R.string.media_furVideo_menu))) {
            activity.setPendingHeader("VIDEO");
            Intent intent4 = new Intent("android.intent.action.GET_CONTENT", MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            intent4.setType("video/*");
            activity.launchIntent(112, intent4);
        } else if (option.equals(activity.getString(R.string.media_recordAudio_menu))) {
            activity.setPendingHeader("AUDIO");
            activity.launchIntent(113, new Intent("android.provider.MediaStore.RECORD_SOUND"));
        } else if (option.equals(activity.getString(R.string.media_furAudio_menu))) {
            activity.setPendingHeader("AUDIO");
            Intent intent5 = new Intent("android.intent.action.GET_CONTENT", MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
            intent5.setType("audio/*");
            // Only the audio picker is wrapped in a chooser, titled with the menu label.
            activity.launchIntent(114, Intent.createChooser(intent5, option));
        } else if (option.equals(activity.getString(R.string.media_deleteMedia_menu))) {
            activity.confirmDelete(0, activity.getActionMode());
        } else if (option.equals(activity.getString(R.string.media_filesRemoval_menu))) {
            try {
                // If delete throws, the refresh is skipped and a toast asks the user to try again.
                activity.attachRepo.delete(asmda);
                activity.onRefreshData(); //refresh data
            } catch (Exception e) {
                activity.showShortToast("Could not remove media locally. Please try again.");
            }
        } else if (option.equals(activity.getString(R.string.media_mediaShare_menu))) {
            activity.shareFiles();
        }
    }

}
