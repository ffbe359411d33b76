// Stand-in for the photo-picker library's EasyImage (not served by any reachable registry),
// written from the app's calls: camera/gallery intents, results copied into files.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Starts camera or gallery activities and turns their results into image files passed to a
 * DefaultCallback. The open methods store the caller's type in private shared preferences before
 * starting the intent. For the camera, they also store the path of a new timestamped file under
 * the configured pictures folder. handleActivityResult reads these values back by request code, so
 * it relies on an earlier matching open call. A camera result gives the stored file path, while a
 * gallery result is copied from the returned content URI into the cache or pictures folder; a
 * partial copy is deleted on failure. The Configuration setters write to the same preferences, and
 * clearConfiguration removes only those settings.
 */
public final class EasyImage {

    public static final int REQ_TAKE_PICTURE = 3401;
    public static final int REQ_PICK_PICTURE = 3402;

    static final String PREFS_NAME = "easy_image_prefs";
    private static final String KEY_FOLDER = "folder_name";
    private static final String KEY_ROOT_PICTURES = "root_pictures";
    private static final String KEY_COPY_PUBLIC = "copy_public";
    private static final String KEY_CAMERA_FILE = "camera_file";
    private static final String KEY_CAMERA_TYPE = "camera_type";
    private static final String KEY_GALLERY_TYPE = "gallery_type";
    private static final String DEFAULT_FOLDER = "images";

    public enum ImageSource {
        CAMERA, GALLERY
    }

    public static final class Configuration {
        private final SharedPreferences prefs;

        private Configuration(Context context) {
            prefs = prefs(context);
        }

        public Configuration setImagesFolderName(String folderName) {
            prefs.edit().putString(KEY_FOLDER, folderName).commit();
            return this;
        }

        public Configuration saveInRootPicturesDirectory() {
            prefs.edit().putBoolean(KEY_ROOT_PICTURES, true).commit();
            return this;
        }

        public Configuration setCopyExistingPicturesToPublicLocation(boolean copy) {
            prefs.edit().putBoolean(KEY_COPY_PUBLIC, copy).commit();
            return this;
        }
    }

    private EasyImage() {
    }

    public static Configuration configuration(Context context) {
        return new Configuration(context);
    }

    public static void clearConfiguration(Context context) {
        // The last camera file is kept: a result may still arrive after the screen is recreated.
        prefs(context).edit().remove(KEY_FOLDER).remove(KEY_ROOT_PICTURES)
                .remove(KEY_COPY_PUBLIC).commit();
    }

    public static void openCamera(Activity activity, int type) {
        activity.startActivityForResult(cameraIntent(activity, type), REQ_TAKE_PICTURE);
    }

    public static void openCamera(Fragment fragment, int type) {
        fragment.startActivityForResult(cameraIntent(fragment.getActivity(), type), REQ_TAKE_PICTURE);
    }

    public static void openGallery(Activity activity, int type) {
        activity.startActivityForResult(galleryIntent(activity, type), REQ_PICK_PICTURE);
    }

    public static void openGallery(Fragment fragment, int type) {
        fragment.startActivityForResult(galleryIntent(fragment.getActivity(), type), REQ_PICK_PICTURE);
    }

    public static File lastlyTakenButCanceledPhoto(Context context) {
        String path = prefs(context).getString(KEY_CAMERA_FILE, null);
        return path == null ? null : new File(path);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data,
                                            Activity activity, DefaultCallback callback) {
        ImageSource source;
        int type;
        if (requestCode == REQ_TAKE_PICTURE) {
            source = ImageSource.CAMERA;
            type = prefs(activity).getInt(KEY_CAMERA_TYPE, 0);
        } else if (requestCode == REQ_PICK_PICTURE) {
            source = ImageSource.GALLERY;
            type = prefs(activity).getInt(KEY_GALLERY_TYPE, 0);
        } else {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            callback.onCanceled(source, type);
            return;
        }
        File file;
        try {
            file = source == ImageSource.CAMERA ? cameraResult(activity) : copyPicked(activity, data);
        } catch (IOException e) {
            callback.onImagePickerError(e, source, type);
            return;
        }
        callback.onImagePicked(file, source, type);
    }

    private static Intent cameraIntent(Context context, int type) {
        File file = newImageFile(picturesFolder(context), "IMG_");
        prefs(context).edit().putString(KEY_CAMERA_FILE, file.getAbsolutePath())
                .putInt(KEY_CAMERA_TYPE, type).commit();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }

    private static Intent galleryIntent(Context context, int type) {
        prefs(context).edit().putInt(KEY_GALLERY_TYPE, type).commit();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return intent;
    }

    private static File cameraResult(Context context) throws IOException {
        File file = lastlyTakenButCanceledPhoto(context);
        if (file == null) {
            throw new IOException("No camera file was requested");
        }
        return file;
    }

    private static File copyPicked(Context context, Intent data) throws IOException {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            throw new IOException("No image was returned");
        }
        File folder = prefs(context).getBoolean(KEY_COPY_PUBLIC, false)
                ? picturesFolder(context) : context.getCacheDir();
        File file = newImageFile(folder, "PICKED_");
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
        return file;
    }

    private static File picturesFolder(Context context) {
        SharedPreferences prefs = prefs(context);
        File base = prefs.getBoolean(KEY_ROOT_PICTURES, false)
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (base == null) {
            base = context.getFilesDir();
        }
        File folder = new File(base, prefs.getString(KEY_FOLDER, DEFAULT_FOLDER));
        folder.mkdirs();
        return folder;
    }

    private static File newImageFile(File folder, String prefix) {
        String stamp = String.valueOf(System.currentTimeMillis());
        File file = new File(folder, prefix + stamp + ".jpg");
        for (int i = 1; file.exists(); i++) {
            file = new File(folder, prefix + stamp + "_" + i + ".jpg");
        }
        return file;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
