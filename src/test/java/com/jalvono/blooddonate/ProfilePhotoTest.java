/*
 * Runs the photo flows of sign-up and of the own-profile screen end to end: choosing camera,
 * gallery or removal in the chooser dialog, then shrinking, showing and uploading the picture with
 * the form. A media store provider registered before each test, together with granted permissions,
 * stands in for the device's storage. A BitmapFactory shadow lets a test hand back a file that
 * decodes to no picture. Helpers pick from the chooser dialog, feed back a camera or gallery
 * result and wait for the image view to change; the own-profile tests share the main field that
 * openOwnProfile sets.
 */
package com.jalvono.blooddonate;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.jalvono.blooddonate.fragments.UserProfileFragment;
import com.jalvono.blooddonate.ui.MainActivity;
import com.jalvono.blooddonate.ui.UserProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import pl.aprilapps.easyphotopicker.EasyImage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ProfilePhotoTest extends AppTestBase {

    /**
     * The device's media store: insertImage adds a file, whose path FileUtils.getPath reads back.
     * The shadow resolver hands out its stream: closing an openFile ParcelFileDescriptor fails on JDK 17.
     * Writing needs WRITE_EXTERNAL_STORAGE, as on a device.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * An entry's index in this list is the row id of the URI that insert returned, so entries
         * are only ever appended.
         */
        private final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        private File file(Uri uri) {
            // parseId reads the trailing number of the URI, so an id made by insert maps back to
            // its file; an id past the list's end throws.
            return files.get((int) ContentUris.parseId(uri));
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Files are named by count, so the first insert makes media0.jpg and gets id 0.
            File file = new File(getContext().getCacheDir(), "media" + files.size() + ".jpg");
            files.add(file);
            // The id is computed after the add, so size - 1 is the new file's index.
            Uri added = ContentUris.withAppendedId(uri, files.size() - 1);
            // The permission is checked when the stream is opened, not at insert time, so a test
            // that denies WRITE_EXTERNAL_STORAGE afterwards makes the save fail with
            // SecurityException.
            shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(added, () -> {
                if (getContext().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    throw new SecurityException("no permission to write " + file);
                }
                try {
                    return new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    // FileNotFoundException is checked and the supplier cannot throw it, so it is
                    // wrapped.
                    throw new IllegalStateException(e);
                }
            });
            return added;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns one row that holds only the file path in the DATA column, whatever
            // projection or selection was asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{file(uri).getPath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // update and delete change nothing; update reports one row and delete reports none.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    @Before
    public void setUpDevice() {
        // "media" is the authority of MediaStore's content URIs, so inserts into MediaStore.Images
        // land in this provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Grants camera and storage permissions up front; one test later revokes write access to
        // force a failed save.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Encodes a solid red bitmap as PNG, which is lossless, so the quality of 100 has no effect.
     */
    private static byte[] picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    private static File writePicture(File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // 1600 by 1200 is twice the 800 by 600 that assertShrunkAndServed expects, so passing
            // that check means each side was halved.
            out.write(picture(1600, 1200));
        }
        return file;
    }

    /** Picks an entry of the "Choose Picture" dialog and returns what it started. */
    private IntentForResult choose(Activity activity, int item) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The list is clicked by index with no row view: entry 0 is the camera, 1 the gallery and
        // 2 removes the photo, as the tests below use them.
        dialog.getListView().performItemClick(null, item, item);
        idle(50);
        // Returns the next activity-for-result the choice started; the removal tests ignore it.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private void waitForPicture(ImageView view) {
        // The drawable shown before is captured so that it cannot satisfy the wait; only a new
        // BitmapDrawable counts.
        Drawable before = view.getDrawable();
        idleUntil("the picture shown", () -> view.getDrawable() != before && view.getDrawable() instanceof BitmapDrawable);
    }

    /** The saved picture is the shrunk one, and the server serves its bytes. */
    private static void assertShrunkAndServed(File saved, String url) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decoding fills only outWidth and outHeight and loads no
        // pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), bounds);
        assertEquals(800, bounds.outWidth);
        assertEquals(600, bounds.outHeight);
        // The URL stored after upload is opened, and its bytes must equal the saved file's
        // exactly.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(saved.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void signUpPhotoFromCameraIsShrunkShownAndUploaded() throws Exception {
        UserProfileActivity signUp = openSignUp();
        click(signUp.findViewById(R.id.iv_user_image));
        IntentForResult camera = choose(signUp, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(EasyImage.REQ_TAKE_PICTURE, camera.requestCode);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A camera writes to the EXTRA_OUTPUT file itself and returns no data intent, so the test
        // writes the picture there and passes null as the result data.
        writePicture(new File(output.getPath()));
        shadowOf(signUp).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitForPicture(signUp.findViewById(R.id.iv_user_image));

        fillSignUp(signUp, "9123456780");
        click(signUp.findViewById(R.id.img_done));
        // Sign-up counts as done once the session is stored; userProfile then holds the photo's
        // URL.
        idleUntil("the sign-up", () -> prefs.isLoggedIn(app));
        assertShrunkAndServed(signUp.imageFile, prefs.getPreferenceString(app, "userProfile"));
    }

    /** Taps the picture, chooses the gallery and hands back the picked file, as a gallery app would. */
    private void handBackFromGallery(Activity activity, ImageView image, File picked) {
        click(image);
        IntentForResult gallery = choose(activity, 1);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // With the support library, a request started from a fragment carries the fragment's index
        // in the upper 16 bits, so only the low 16 bits are compared with EasyImage's code.
        assertEquals(EasyImage.REQ_PICK_PICTURE, gallery.requestCode & 0xffff);
        // The result data carries a file URI to the picked file.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    private File picked() throws IOException {
        return writePicture(new File(app.getCacheDir(), "picked.png"));
    }

    private void pickFromGallery(Activity activity, ImageView image) throws IOException {
        handBackFromGallery(activity, image, picked());
        waitForPicture(image);
    }

    @Test
    public void signUpPhotoRemovedIsNotUploaded() throws Exception {
        UserProfileActivity signUp = openSignUp();
        ImageView image = signUp.findViewById(R.id.iv_user_image);
        pickFromGallery(signUp, image);
        click(image);
        choose(signUp, 2);
        // After removal the view shows the profile placeholder resource and imageFile is cleared,
        // so nothing is uploaded and userProfile is stored as an empty string.
        assertEquals(R.drawable.profile, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertNull(signUp.imageFile);

        fillSignUp(signUp, "9123456780");
        click(signUp.findViewById(R.id.img_done));
        idleUntil("the sign-up", () -> prefs.isLoggedIn(app));
        assertEquals("", prefs.getPreferenceString(app, "userProfile"));
    }

    /**
     * The content of the fake picture; the shadow below compares a file's whole content against
     * it.
     */
    private static final String NO_PICTURE = "no picture";

    /** Robolectric's legacy graphics decode any file; a device decodes no picture from a text file. */
    @Implements(BitmapFactory.class)
    public static class DeviceBitmapFactory extends ShadowBitmapFactory {
        @Implementation
        protected static Bitmap decodeFile(String pathName, BitmapFactory.Options options) {
            try {
                // The whole file is read and compared, so only a file whose entire content is this
                // text decodes to null.
                if (NO_PICTURE.equals(new String(Files.readAllBytes(new File(pathName).toPath())))) {
                    return null;
                }
            } catch (IOException e) {
                // not a file of its own: a packaged resource
            }
            // Any path that cannot be read as a file goes to the default shadow unchanged.
            return ShadowBitmapFactory.decodeFile(pathName, options);
        }
    }

    /** A text file, which the gallery hands back as if it were a picture. */
    private File noPicture() throws IOException {
        File file = new File(app.getCacheDir(), "notes.png");
        // The .png name makes the gallery result look like a picture; only the decode step notices
        // the difference.
        Files.write(file.toPath(), NO_PICTURE.getBytes());
        return file;
    }

    @Test
    @Config(shadows = DeviceBitmapFactory.class)
    public void signUpPhotoThatCannotBeShrunkShowsAMessage() throws Exception {
        UserProfileActivity signUp = openSignUp();
        handBackFromGallery(signUp, signUp.findViewById(R.id.iv_user_image), noPicture());
        // On sign-up the failure shows as a toast, while the own-profile screen below shows a
        // snackbar with lower-case text.
        idleUntil("the message", () -> "Something went wrong with image".equals(ShadowToast.getTextOfLatestToast()));
    }

    private MainActivity main;

    /** Logs in a user with the given photo (or none) and opens the own profile from the drawer header. */
    private UserProfileFragment openOwnProfile(MultipartBody.Part photo) throws Exception {
        // The last argument is the photo part sent when the user is added, or null for none.
        addUser("Asha Patel", "A+ ve", "+91 9876543210", "1005", "No", "", photo);
        logIn("9876543210");
        main = track(Robolectric.buildActivity(MainActivity.class).setup());
        idle(100);
        // After a short wait for setup, the drawer header click opens the own profile in fl_main,
        // which is then cast to the fragment.
        click(main.findViewById(R.id.ll_nav_header));
        return (UserProfileFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_main);
    }

    private void submitProfile() {
        // A password is typed before each submit here, and the wait ends on the success toast.
        type(main, R.id.et_password, "secret1");
        click(main.findViewById(R.id.img_done));
        idleUntil("the update", () -> "Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ownProfilePhotoFromGalleryIsShrunkShownAndUploaded() throws Exception {
        UserProfileFragment profile = openOwnProfile(null);
        pickFromGallery(main, profile.getView().findViewById(R.id.img_profile));
        submitProfile();
        assertShrunkAndServed(profile.imageFile, prefs.getPreferenceString(app, "userProfile"));
    }

    @Test
    public void ownProfilePhotoRemovedSendsFlagZero() throws Exception {
        // The user starts with a small 40 by 40 PNG, so userProfile is non-empty before the
        // removal.
        RequestBody png = RequestBody.create(MediaType.parse("image/png"), picture(40, 40));
        UserProfileFragment profile = openOwnProfile(MultipartBody.Part.createFormData("photo", "me.png", png));
        assertFalse(prefs.getPreferenceString(app, "userProfile").isEmpty());
        ImageView image = profile.getView().findViewById(R.id.img_profile);
        click(image);
        choose(main, 2);
        assertEquals(R.drawable.profile, shadowOf(image.getDrawable()).getCreatedFromResId());
        submitProfile();
        // After removal and submit, the stored URL becomes empty.
        assertEquals("", prefs.getPreferenceString(app, "userProfile"));
    }

    @Test
    @Config(shadows = DeviceBitmapFactory.class)
    public void ownProfilePhotoThatCannotBeShrunkShowsAMessage() throws Exception {
        UserProfileFragment profile = openOwnProfile(null);
        handBackFromGallery(main, profile.getView().findViewById(R.id.img_profile), noPicture());
        idleUntil("the message", () -> "something went wrong with image".equals(snackbarText(main)));
        // A failed shrink leaves imageFile null, so there is no file to upload.
        assertNull(profile.imageFile);
    }

    @Test
    public void ownProfilePhotoThatCannotBeSavedShowsAMessage() throws Exception {
        UserProfileFragment profile = openOwnProfile(null);
        // Denying write access after setup makes the provider's output stream throw, so saving the
        // shrunk picture fails even though decoding succeeds.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        handBackFromGallery(main, profile.getView().findViewById(R.id.img_profile), picked());
        idleUntil("the message", () -> "something went wrong with image".equals(snackbarText(main)));
        assertNull(profile.imageFile);
    }
}
