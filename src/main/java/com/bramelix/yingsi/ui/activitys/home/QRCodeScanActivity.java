/*
 * Scans QR codes with the camera through a CaptureManager on a decorated barcode view, or decodes
 * a QR code in an image picked from the album. The lifecycle, key and permission callbacks are
 * forwarded to that manager and view. A decoded album image is returned to the caller under the
 * "SCAN_RESULT" extra with RESULT_OK, and the activity finishes. The toolbar button opens the
 * album only when camera permission is granted, and otherwise shows a permission-settings dialog.
 */
package com.bramelix.yingsi.ui.activitys.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bramelix.yingsi.common.base.BaseImageSelectActivity;
import com.bramelix.yingsi.common.widget.CustomToolbar;
import com.bramelix.yingsi.core.http.HttpRequestException;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.weitu666.weitu.R;

import com.journeyapps.barcodescanner.CaptureManager;

import java.io.File;

import rx.functions.Func1;
import unnamed.QrDecoder;
import unnamed.SimpleSubscriber;
import unnamed.Schedulers3;
import unnamed.PermissionHelper;
import unnamed.ToastUtils;
import unnamed.AppUtils;
import rx.Observable;

/**
 * 二维码扫描
 */
public class QRCodeScanActivity extends BaseImageSelectActivity {

    public DecoratedBarcodeView barcodeView;
    public CaptureManager scannerHelper;

    public ImageView flashlightView;
    /**
     * The flag starts true, so the first tap in toggleTorch sets it to false and calls setTorchOn.
     */
    public boolean torchOn = true;

    public CustomToolbar toolbar;

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_qr_code_scan_layout;
    }

    public final boolean hasCameraPermission() {
        return PermissionHelper.hasCameraPermission(getActivity());
    }

    private void showPermissionDialog() {
        PermissionHelper.showPermissionSettingDialog(this, "在设置-应用-木问题-权限中开启相机和读写手机存储权限，以正常使用该功能");
    }

    public void onScanReady() {

    }

    public void toggleTorch() {
        if (torchOn) {
            torchOn = false;
            barcodeView.setTorchOn();
        } else {
            torchOn = true;
            barcodeView.setTorchOff();
        }
    }

    /**
     * The manager reads its options from the launch intent and any saved state, and decode()
     * starts continuous scanning on the barcode view.
     */
    public void initScanner(Bundle savedInstanceState) {
        barcodeView = findViewById(R.id.zxing_barcode_scanner);
        scannerHelper = new CaptureManager(this, barcodeView);
        scannerHelper.initializeFromIntent(getIntent(), savedInstanceState);
        scannerHelper.decode();

        flashlightView = findViewById(R.id.flashlight_off_view);
        flashlightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleTorch();
            }
        });
    }

    @Override
    public void onImagePathSelected(String path) {
        // An empty path or a file that no longer exists is ignored with no toast.
        if (TextUtils.isEmpty(path)) { return; }
        File file = new File(path);
        if (!file.exists()) { return; }
        Observable.just(path)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String path) {
                        // The decoding runs inside the map step, so it follows the schedulers that
                        // the composed transformer supplies.
                        return QrDecoder.decode(path);
                    }
                })
                .compose(Schedulers3.applySchedulers())
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onFailed(HttpRequestException e) {
                        ToastUtils.show(AppUtils.getFormattedString(R.string.ys_think_change_toast_error_txt));
                    }

                    @Override
                    public void onResult(String result) {
                        // An empty decode result means the image has no readable code; only a
                        // non-empty result is returned and ends the activity.
                        if (TextUtils.isEmpty(result)) {
                            ToastUtils.show(AppUtils.getFormattedString(R.string.ys_think_change_toast_no_code_txt));
                        } else {
                            ToastUtils.show(AppUtils.getFormattedString(R.string.ys_think_change_toast_success_txt));
                            Intent intent = new Intent();
                            intent.putExtra("SCAN_RESULT", result);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = getToolbar();
        toolbar.setDrawBottomLine(false);
        // The album button checks camera permission, not storage permission, before opening the
        // album.
        toolbar.addRightTextMenu(AppUtils.getFormattedString(R.string.ys_photo_album_btn_txt), R.color.color34374C, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCameraPermitted(QRCodeScanActivity.this)) {
                    openAlbum(QRCodeScanActivity.this);
                } else {
                    showPermissionHint(QRCodeScanActivity.this);
                }
            }
        });

        // The scanner must be built here, because onResume, onPause and onDestroy all call
        // scannerHelper.
        initScanner(savedInstanceState);
        onScanReady();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scannerHelper.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets the key first, and the default handling runs only if it does not
        // consume it.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Switches the torch off whenever the screen pauses and pauses the camera through the
        // manager.
        barcodeView.setTorchOff();
        scannerHelper.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results go straight to the manager, which uses them to start or stop the
        // camera.
        scannerHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        scannerHelper.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        scannerHelper.onSaveInstanceState(outState);
    }

    /**
     * Static wrappers called from the toolbar listener, each passing the activity explicitly.
     */
    private static boolean isCameraPermitted(QRCodeScanActivity activity) {
        return activity.hasCameraPermission();
    }

    private static void openAlbum(QRCodeScanActivity activity) {
        activity.chooseAlbumWithoutCrop();
    }

    private static void showPermissionHint(QRCodeScanActivity activity) {
        activity.showPermissionDialog();
    }
}
