/*
 * Drives the whole image pick flow for a screen. takePhoto asks for the camera permission when
 * needed and starts the camera writing into a fresh cache file, while chooseFromAlbum starts the
 * picker. onActivityResult turns either result into a local file, crops it when asked and calls
 * onImagePathSelected. cropRequested and photoFile carry the choice across the round trip to the
 * other app and are saved in the instance state, since the screen may be recreated while the
 * camera is open. Every file made here is named by the current time in the post image cache
 * directory.
 */
package com.bramelix.yingsi.common.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bramelix.yingsi.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.FileUtils;

/**
 * A screen that takes a photo or picks one from the album. The chosen image is copied to a file
 * under App.getPostImageCacheDir() and handed to onImagePathSelected / onImageSelected2; with crop
 * it is first cut to a centred square (avatars).
 */
public abstract class BaseImageSelectActivity extends BaseLayoutActivity {

    private static final int REQUEST_CAMERA = 3101;
    private static final int REQUEST_ALBUM = 3102;
    private static final int REQUEST_CAMERA_PERMISSION = 3103;
    /** Longest side of a cropped image. */
    private static final int CROP_SIZE = 800;
    private static final String STATE_PHOTO_FILE = "base_image_select_photo_file";
    private static final String STATE_CROP = "base_image_select_crop";

    /**
     * Set by takePhoto or chooseFromAlbum and read when the result comes back; a second call
     * before the result arrives overwrites it.
     */
    private boolean cropRequested;
    /**
     * The file the camera was told to write into; only a camera result reads it, and it stays set
     * after use.
     */
    private File photoFile;

    public void takePhoto(boolean crop) {
        cropRequested = crop;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // startCamera then runs from onRequestPermissionsResult, and only on a grant; a
            // refusal ends the flow with nothing reported to the screen.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        startCamera();
    }

    public void chooseFromAlbum(boolean crop) {
        cropRequested = crop;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // The picked image comes back in onActivityResult as a content Uri in data.getData(),
        // which is then copied into the cache.
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void chooseAlbumWithoutCrop() {
        chooseFromAlbum(false);
    }

    public void showLoadingDialog(String message) {
        showLoadingMessage(message);
    }

    /**
     * Receives the path of the chosen image file; by default passes it to onImageSelected2.
     */
    public void onImagePathSelected(String path) {
        onImageSelected2(path);
    }

    public void onImageSelected2(String path) {
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            // Saved as a path and rebuilt as a File on restore; without it a recreated screen
            // would have photoFile null and drop the camera result.
            outState.putString(STATE_PHOTO_FILE, photoFile.getAbsolutePath());
        }
        outState.putBoolean(STATE_CROP, cropRequested);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString(STATE_PHOTO_FILE);
        if (path != null) {
            photoFile = new File(path);
        }
        // Keeps the current value when the key is missing.
        cropRequested = savedInstanceState.getBoolean(STATE_CROP, cropRequested);
    }

    private void startCamera() {
        photoFile = newImageFile();
        // The camera app writes through a content Uri from the FileProvider whose authority is the
        // package name plus ".fileprovider", not through a plain file path of this app.
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Lets the camera app write to that Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private File newImageFile() {
        File dir = App.getApp().getPostImageCacheDir();
        // Creates the directory on first use; it changes nothing when the directory already
        // exists.
        dir.mkdirs();
        // Named from the millisecond clock, e.g. a clock of 123456 gives img_123456.jpg.
        return new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker ends here and the screen hears nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            File file;
            if (requestCode == REQUEST_CAMERA && photoFile != null) {
                // The camera wrote straight into photoFile, so it is used as it is.
                file = photoFile;
            } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
                // An album Uri may point into another app's storage, so its bytes are copied into
                // a cache file that later steps and callers can read by path.
                file = copyToCache(data.getData());
            } else {
                return;
            }
            if (cropRequested) {
                // Cropping writes a second file; the uncropped one stays in the cache.
                file = cropToSquare(file);
            }
            onImagePathSelected(file.getAbsolutePath());
        } catch (IOException e) {
            // Read, decode or write failures are shown as a toast with the exception message, and
            // onImagePathSelected is not called.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private File copyToCache(Uri uri) throws IOException {
        File file = newImageFile();
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // A null stream and a failed copy are both reported as an unreadable Uri.
            if (in == null || !FileUtils.copy(in, file.getPath())) {
                throw new IOException("cannot read " + uri);
            }
        }
        return file;
    }

    /**
     * Cuts the centred square out of the image and scales it down to at most CROP_SIZE pixels.
     */
    private File cropToSquare(File source) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath());
        if (bitmap == null) {
            throw new IOException("not an image: " + source.getName());
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // The square is centred: a 1200x1600 photo gives side 1200 starting at (0, 200), so 200
        // rows are cut from the top and 200 from the bottom.
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        // Only scales down: a 600-pixel square stays 600, a 1200-pixel one becomes 800 by 800.
        if (side > CROP_SIZE) {
            square = Bitmap.createScaledBitmap(square, CROP_SIZE, CROP_SIZE, true);
        }
        File file = newImageFile();
        try (OutputStream out = new FileOutputStream(file)) {
            // Always written as JPEG at quality 90, whatever format the source had.
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
