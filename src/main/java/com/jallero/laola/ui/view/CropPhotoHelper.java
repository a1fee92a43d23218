package com.jallero.laola.ui.view;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Takes a photo, picks one from the album, and crops it square. The camera writes to a new file
 * in the app's external Pictures folder (shared through the FileProvider
 * "com.jallero.laola.fileprovider"); the crop goes to another file there and is read back with
 * getCropBitmap(). When no crop app is installed the square is cut here and the result is
 * delivered to the activity as if a crop app had answered.
 */
public class CropPhotoHelper {
    public static final String AUTHORITY = "com.jallero.laola.fileprovider";
    private static final int CROP_SIZE = 600;

    private final Activity activity;
    /** Absolute path of the last photo taken. */
    public String mCurrentPhotoPath;
    /** Uri of the last photo taken, as handed to the camera app. */
    public Uri localUserImgPath;
    private File cropFile;

    public CropPhotoHelper(Activity activity) {
        this.activity = activity;
    }

    private File newFile(String prefix) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = new File(activity.getFilesDir(), "Pictures");
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    private Uri uriOf(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(activity, AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    public void takePhoto(int requestCode) {
        File file = newFile("IMG_");
        mCurrentPhotoPath = file.getAbsolutePath();
        localUserImgPath = uriOf(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, localUserImgPath);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    public void openAlbum(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Intent get = new Intent(Intent.ACTION_GET_CONTENT);
            get.setType("image/*");
            activity.startActivityForResult(get, requestCode);
        }
    }

    /** Crops the photo just taken. */
    public void cropRawByCamera(int requestCode) {
        crop(localUserImgPath, requestCode);
    }

    /** Crops an image picked from the album. */
    public void cropRawByAlbum(Uri uri, int requestCode) {
        crop(uri, requestCode);
    }

    private void crop(Uri source, int requestCode) {
        cropFile = newFile("CROP_");
        Uri out = uriOf(cropFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        intent.setClipData(ClipData.newRawUri("output", out));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                activity.startActivityForResult(intent, requestCode);
                return;
            } catch (ActivityNotFoundException ignored) {
            }
        }
        // No crop app: cut the centre square here and answer with RESULT_OK.
        boolean ok = cropHere(source, cropFile);
        try {
            activity.createPendingResult(requestCode, new Intent(), PendingIntent.FLAG_ONE_SHOT)
                    .send(ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    private boolean cropHere(Uri source, File target) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = activity.getContentResolver().openInputStream(source);
            BitmapFactory.decodeStream(in, null, bounds);
            if (in != null) in.close();
            int sample = 1;
            while (Math.min(bounds.outWidth, bounds.outHeight) / (sample * 2) >= CROP_SIZE) sample *= 2;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            in = activity.getContentResolver().openInputStream(source);
            Bitmap src = BitmapFactory.decodeStream(in, null, opts);
            if (in != null) in.close();
            if (src == null) return false;
            int side = Math.min(src.getWidth(), src.getHeight());
            Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
            Bitmap scaled = side > CROP_SIZE ? Bitmap.createScaledBitmap(square, CROP_SIZE, CROP_SIZE, true) : square;
            FileOutputStream os = new FileOutputStream(target);
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, os);
            os.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The last crop, or null when there is none. */
    public Bitmap getCropBitmap() {
        if (cropFile == null || !cropFile.exists() || cropFile.length() == 0) return null;
        return BitmapFactory.decodeFile(cropFile.getAbsolutePath());
    }
}
