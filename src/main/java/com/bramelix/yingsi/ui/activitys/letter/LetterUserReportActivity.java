/*
 * Screen where the user writes a report of up to 200 characters about another user and attaches up
 * to 5 images before submitting it. onCreate reads the report id and user id that startReport puts
 * in the intent. setupViews then wires a live character counter and a 4-column grid that lists the
 * picked images followed by an add button. The image paths live in selectedImagePaths: event-bus
 * clicks open the picker (once the storage permission is held) or the detail page, and
 * onActivityResult merges or replaces that list before refreshImageItems rebuilds the grid. On
 * submit, the images are uploaded first and their returned keys are sent with the text to
 * WeiTuApi.reportUser.
 */
package com.bramelix.yingsi.ui.activitys.letter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.common.base.BaseLayoutActivity;
import com.bramelix.yingsi.common.widget.CustomRecyclerView;
import com.bramelix.yingsi.core.bo.cos.UploadFileEntity;
import com.bramelix.yingsi.core.bo.cos.UploadResultFileEntity;
import com.bramelix.yingsi.core.events.publish.ImageAddClickEvent;
import com.bramelix.yingsi.core.events.publish.PublishMediaItemClickEvent;
import com.weitu666.weitu.R;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;

import unnamed.ImagePickCallback;
import unnamed.CollectionUtils;
import unnamed.WeiTuApi;
import unnamed.GridSpacingDecoration2;
import unnamed.DensityUtils;
import unnamed.AddImageItem;
import unnamed.PublishImageAdapter;
import unnamed.PublishImageAddViewBinder;
import unnamed.ImagePicker;
import unnamed.PermissionRequester;
import unnamed.Logger;
import unnamed.CosUploadTask;
import unnamed.ResultCallback2;
import unnamed.ClickUtils;
import unnamed.PickerResultParser;
import unnamed.Schedulers3;
import unnamed.SimpleSubscriber;
import unnamed.PermissionHelper;

public class LetterUserReportActivity extends BaseLayoutActivity implements ImagePickCallback {
    @BindView(R.id.content)
    public EditText mInputContentView;
    @BindView(R.id.content_input_num)
    public TextView mInputNumView;
    @BindView(R.id.recycler_view)
    public CustomRecyclerView mRecyclerView;
    public MultiTypeAdapter adapter;

    /**
     * Local file paths of the attached images, in grid order. The grid, the picker's remaining
     * count and the upload list are all built from this list, and it is replaced by a new list
     * when the detail page returns.
     */
    public List<String> selectedImagePaths = new ArrayList<>();

    /**
     * Read from the intent in onCreate, 0 when the extra is absent, and passed unchanged to
     * reportUser.
     */
    public long reportId;

    public int userId;

    /**
     * Launch through this method so the extra keys match the ones onCreate reads.
     */
    public static void startReport(Context context, long reportId, int userId) {
        Intent intent = new Intent(context, LetterUserReportActivity.class);
        intent.putExtra("report_id", reportId);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_letter_user_report;
    }

    public final void setupViews() {
        mInputContentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the trimmed length, so "  ab " shows 2/200. Typing is not
                // capped here; the 200 limit is enforced only in onClickSubmit.
                int length = s.toString().trim().length();
                mInputNumView.setText(String.format("%d/200", length));
            }
        });

        // Picked images and the add button each have their own binder.
        adapter = new MultiTypeAdapter();
        adapter.register(UploadFileEntity.class, new PublishImageAdapter());
        adapter.register(AddImageItem.class, new PublishImageAddViewBinder());
        // 8dp converted to pixels for the current screen density, used for both offsets of every
        // grid item.
        int spacing = DensityUtils.dp2px(this, 8);
        SparseArray<GridSpacingDecoration2.ItemSpacing> spacingItemsMap = new SparseArray<>();
        GridSpacingDecoration2.ItemSpacing itemSpacing1 = new GridSpacingDecoration2.ItemSpacing(spacing, spacing, false, false);
        // Both item kinds get the same 8dp spacing. Each is keyed by the view type of that kind.
        spacingItemsMap.put(adapter.getTypePool().firstIndexOf(UploadFileEntity.class), itemSpacing1);
        GridSpacingDecoration2.ItemSpacing itemSpacing3 = new GridSpacingDecoration2.ItemSpacing(spacing, spacing, false, false);
        spacingItemsMap.put(adapter.getTypePool().firstIndexOf(AddImageItem.class), itemSpacing3);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new GridSpacingDecoration2(spacingItemsMap));
        mRecyclerView.setAdapter(adapter);

        // Before anything is picked, the grid holds only the add button.
        Items items = new Items();
        items.add(new AddImageItem());
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the whole item list from selectedImagePaths on each call. Each path becomes an
     * UploadFileEntity of type 1, which the detail page shows as a photo because it is not type 2.
     */
    public final void refreshImageItems() {
        Items items = new Items();
        for (String path : selectedImagePaths) {
            items.add(new UploadFileEntity(1, path));
        }

        // at most 5 images; the add button only shows while below that
        if (items.size() < 5) {
            // With 4 paths there are 4 items, so the button is appended as the 5th; with 5 paths
            // it is left out.
            items.add(new AddImageItem());
        }

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }


    /**
     * On success, dismisses the progress shown by onClickSubmit and closes the screen. On failure,
     * it only dismisses the progress and shows the error message, so the user stays here and can
     * submit again. uploadFilePaths is null when there are no images.
     */
    public final void submitReport(String content, List<String> uploadFilePaths) {
        WeiTuApi.reportUser(reportId, userId, content, uploadFilePaths, new ResultCallback2<Object>() {
            @Override
            public void onSuccess(int i, String s, Object entity) {
                dismissProgress();
                showToast("举报成功");
                finish();
            }

            @Override
            public void onFailure(Throwable e) {
                dismissProgress();
                showToast(e.getMessage());
            }
        });
    }

    /**
     * Does nothing with these lists; album results are read in onActivityResult under request code
     * 30001.
     */
    @Override
    public void onImagesPicked(@NonNull List<Uri> list, @NonNull List<String> list1) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result leaves the selection and the grid untouched.
        if (resultCode != RESULT_OK) {
            return;
        }

        // 30001: images picked from the album; 991: returned from the image detail page
        if (requestCode == 30001) {
            List<String> images = PickerResultParser.parse(data);
            if (CollectionUtils.isEmpty(images)) {
                return;
            }
            // Paths already selected are skipped, so picking the same photo twice keeps one entry;
            // new paths are added after the existing ones.
            for (String path : images) {
                if (selectedImagePaths.contains(path)) {
                    continue;
                }
                selectedImagePaths.add(path);
            }
        } else if (requestCode == 991) {
            // The detail page sends back its list, possibly shortened by deletions. It replaces
            // the selection wholesale, and a null or empty list clears all images.
            ArrayList<UploadFileEntity> list = (ArrayList<UploadFileEntity>) data.getSerializableExtra("upload_file_list");
            selectedImagePaths = new ArrayList<>();
            if (!CollectionUtils.isEmpty(list)) {
                for (UploadFileEntity entity : list) {
                    selectedImagePaths.add(entity.filepath);
                }
            }
        } else {
            // Other request codes return before the grid is rebuilt.
            return;
        }

        refreshImageItems();
    }

    @OnClick({R.id.submit_report})
    public void onClickSubmit(View view) {
        // Repeated taps in quick succession are ignored so one report is not sent twice.
        if (ClickUtils.isFastClick()) {
            return;
        }

        String content = mInputContentView.getText().toString().trim();

        // Because the text is trimmed first, whitespace-only input counts as empty.
        if (TextUtils.isEmpty(content)) {
            showToast("请填写举报内容");
            return;
        }

        if (content.length() > 200) {
            showToast("最多输入200个字");
            return;
        }

        showLoadingMessage("举报中...");

        // Without images the report is sent at once with null paths; otherwise it waits for the
        // uploads.
        if (CollectionUtils.isEmpty(selectedImagePaths)) {
            submitReport(content, null);
        }else {

            ArrayList<UploadFileEntity> uploadList = new ArrayList<>();
            for (String path : selectedImagePaths) {
                uploadList.add(new UploadFileEntity(1, path));
            }

            // The upload list is built from the same paths, and the report is sent only from
            // onNext once the uploader delivers its result list.
            CosUploadTask.create(6)
                    .uploadTimelineList(uploadList)
                    .compose(Schedulers3.applySchedulers())
                    .subscribe(new SimpleSubscriber<List<UploadResultFileEntity>>() {
                        @Override
                        public void onNext(List<UploadResultFileEntity> files) {
                            Logger.log("上传图片数量：" + CollectionUtils.size(files));
                            // The report goes out only when the number of results equals the
                            // number of images, and the urlKeys are taken in result order. For
                            // example, 3 images but 2 results shows an error toast and sends
                            // nothing.
                            if (CollectionUtils.hasSize(files, uploadList.size())) {
                                List<String> imagesKey = new ArrayList<>();
                                for (UploadResultFileEntity file : files) {
                                    imagesKey.add(file.urlKey);
                                }
                                submitReport(content, imagesKey);
                            } else {
                                showToast("图片上传错误");
                                dismissProgress();
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // An upload failure shows its message and closes the progress; no
                            // report is sent.
                            super.onError(t);
                            showToast(t.getMessage());
                            dismissProgress();
                        }
                    });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reportId = getIntent().getLongExtra("report_id", 0);
        userId = getIntent().getIntExtra("user_id", 0);

        setupViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ImageAddClickEvent event) {
        // If the permission is already held the picker opens right away. Otherwise both storage
        // permissions are requested under code 225, and @AfterPermissionGranted(225) on
        // selectImage runs the picker once they are granted.
        if (PermissionHelper.hasStoragePermission(this)) {
            selectImage();
        } else {
            PermissionRequester.requestPermissions(this, "需要读取相册的权限", 225,
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishMediaItemClickEvent event) {
        // The detail page gets fresh entities built from the current paths plus the tapped
        // position. It answers under 991, which onActivityResult handles.
        ArrayList<UploadFileEntity> list = new ArrayList<>();
        for (String path : selectedImagePaths) {
            list.add(new UploadFileEntity(1, path));
        }
        LetterUserReportImageDetailActivity.startDetail(this, list, event.position, 991);
    }


    @AfterPermissionGranted(225)
    public void selectImage() {
        // The picker is asked only for the remaining slots: with 2 images picked it may return up
        // to 3 more.
        ImagePicker.pick(this, 5 - selectedImagePaths.size(), false, this);
    }

}
