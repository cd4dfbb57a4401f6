/*
 * Runs the jigsaw editor: it receives at least six upload files plus the picked media items,
 * builds one tab page of templates per category from JigsawManager2, and previews the chosen
 * template filled with the files in mJigsawImageLayout. Category data comes from memory, from
 * JigsawManager.loadJigsawData, or from unzipping default data, and when categories are available
 * createJigsawViews builds the pager. A ChangeTempleteEvent swaps the template, and tapping a cell
 * opens YingsiPublishDetailActivity with request code 103, whose result replaces the file list and
 * updates the pages. SessionManager keeps the last tab and template serial so later rebuilds
 * reselect them, and submitJigsaw saves the layout as a JPEG and then either returns a result or
 * opens YingsiPublishImageActivity.
 */
package com.bramelix.yingsi.ui.activitys.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramelix.yingsi.core.bo.cos.UploadFileEntity;
import com.bramelix.yingsi.core.bo.jigsaw.JigsawCategory;
import com.bramelix.yingsi.core.bo.jigsaw.JigsawTemplate;
import com.bramelix.yingsi.core.events.jigsaw.ChangeTempleteEvent;
import com.bramelix.yingsi.core.sp.InstallSp;
import com.bramelix.yingsi.ui.activitys.publish.fragments.JigsawTemplateListPageFragment;
import com.bramelix.yingsi.ui.activitys.publish.imagevideoloader.ImageVideoItem;
import com.bramelix.yingsi.ui.widget.jigsaw.JigsawImageLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.weitu666.weitu.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CollectionUtils;
import unnamed.FileUtils;
import unnamed.JigsawManager;
import unnamed.JigsawManager2;
import unnamed.JigsawPagerAdapter;
import unnamed.Logger;
import unnamed.PagerFragments;
import unnamed.SessionManager;
import unnamed.SimpleSubscriber;
import unnamed.ToastUtils;
import unnamed.UmengAnalytics;
import unnamed.ViewBitmapUtils;
import unnamed.WeituStorage;

public class JigsawEditActivity extends BaseYingsiPostActivity {
    /**
     * Both start methods reject fewer files than this, and onActivityResult finishes the screen
     * when an edit drops below it.
     */
    private static final int MIN_JIGSAW_IMAGE_NUM = 6;

    @BindView(R.id.jigsaw_image_layout)
    public JigsawImageLayout mJigsawImageLayout;
    @BindView(R.id.viewpagertab)
    public SmartTabLayout mSmartTabLayout;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.guide_index_switch_layout)
    public View mGuideView;

    public JigsawPagerAdapter pagerAdapter;
    public ArrayList<UploadFileEntity> uploadFileList;
    public List<ImageVideoItem> selectedItems;

    public JigsawTemplate jigsawTemplate;
    public int imageCount;

    /**
     * Opens the editor for the normal publish flow; the extra bundle is merged into the intent so
     * its keys reach YingsiPublishImageActivity through getIntent().getExtras() in submitJigsaw. A
     * list shorter than MIN_JIGSAW_IMAGE_NUM only shows a toast and opens nothing.
     */
    public static void start(Context context, ArrayList<UploadFileEntity> uploadFileList,
                             List<ImageVideoItem> selectedItems, boolean isStoryMode, Bundle bundle) {
        if (CollectionUtils.size(uploadFileList) < MIN_JIGSAW_IMAGE_NUM) {
            ToastUtils.show("图片或者视频裁剪错误");
            return;
        }

        Intent intent = new Intent(context, JigsawEditActivity.class);
        intent.putExtra("upload_file_list", uploadFileList);
        // The cast means the caller must pass a List implementation that is Serializable, such as
        // ArrayList, or a ClassCastException is thrown.
        intent.putExtra("selected_items", (Serializable) selectedItems);
        intent.putExtra("is_story_mode", isStoryMode);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the editor to add to an existing post: it sets add_mode, which makes submitJigsaw hand
     * the results back through setResult instead of opening the publish screen, and it passes
     * neither is_story_mode nor an extra bundle.
     */
    public static void startForResult(Activity activity, ArrayList<UploadFileEntity> uploadFileList,
                                      List<ImageVideoItem> selectedItems, boolean isStoryMode,
                                      Bundle bundle, int requestCode) {
        if (CollectionUtils.size(uploadFileList) < MIN_JIGSAW_IMAGE_NUM) {
            ToastUtils.show("图片或者视频裁剪错误");
            return;
        }

        Logger.d("startForResult: " + CollectionUtils.size(uploadFileList) + ", " + CollectionUtils.size(selectedItems));

        Intent intent = new Intent(activity, JigsawEditActivity.class);
        intent.putExtra("upload_file_list", uploadFileList);
        intent.putExtra("selected_items", (Serializable) selectedItems);
        intent.putExtra("add_mode", true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean hasToolbar() {
        return false;
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_jigsaw_edit;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The unchecked casts rely on start or startForResult having stored these exact types
        // under these keys.
        this.uploadFileList = (ArrayList<UploadFileEntity>) getIntent().getSerializableExtra("upload_file_list");
        this.selectedItems = (List<ImageVideoItem>) getIntent().getSerializableExtra("selected_items");

        // imageCount selects which templates JigsawManager2.getTemplates returns for each category
        // and is passed to every page as jigsaw_num.
        imageCount = CollectionUtils.size(uploadFileList);
        Logger.d("image num: " + imageCount);

        // Sources are tried in order: categories already held by JigsawManager2, then
        // loadJigsawData when default data is ready, otherwise unzipping the default data first;
        // the two callbacks build the pages only if categories are non-empty afterwards.
        List<JigsawCategory> categories = JigsawManager2.getInstance().getCategories();
        if (!CollectionUtils.isEmpty(categories)) {
            createJigsawViews(categories);
        } else {
            if (JigsawManager.isDefaultDataReady()) {
                JigsawManager.loadJigsawData(new JigsawManager.JigsawLoadCallback() {
                    @Override
                    public void onSuccess() {
                        List<JigsawCategory> categories = JigsawManager2.getInstance().getCategories();
                        if(!CollectionUtils.isEmpty(categories)) {
                            createJigsawViews(categories);
                        }
                    }

                    @Override
                    public void onFail() {
                        // Only the load path shows an error state; an unzip that reports false
                        // leaves the pager unbuilt.
                        showErrorState();
                    }
                });
            } else {
                JigsawManager.unzipDefaultDataIfNeeded(new SimpleSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean status) {
                        super.onNext(status);
                        if(status) {
                            List<JigsawCategory> categories = JigsawManager2.getInstance().getCategories();
                            if(!CollectionUtils.isEmpty(categories)) {
                                createJigsawViews(categories);
                            }
                        }
                    }
                });
            }
        }

        mJigsawImageLayout.setOnJigsawImageItemClickListener(new JigsawImageLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped cell position and request code 103 go to the detail screen, and
                // onActivityResult reads the edited lists it returns under the same extra keys.
                YingsiPublishDetailActivity.start(
                        JigsawEditActivity.this,
                        selectedItems,
                        uploadFileList,
                        position,
                        true,
                        103);
            }
        });
    }

    /**
     * Builds one JigsawTemplateListPageFragment per category, each given the category value,
     * imageCount and the index of its first selected template. Only the tab equal to
     * SessionManager.lastTabPosition searches for the saved serial; other tabs start at index 0,
     * and the saved tab also falls back to 0 when the serial is not found. Example: with
     * lastTabPosition 1 and a saved serial found at index 3 of the second category's list, page 1
     * gets jigsaw_item_index 3 and jigsawTemplate becomes that template.
     */
    public final void createJigsawViews(List<JigsawCategory> categories) {
        Logger.d("createJigsawViews: " + CollectionUtils.size(categories));

        int savedTabPosition = SessionManager.lastTabPosition;
        int savedTplSN = SessionManager.lastTemplateSerial;

        JigsawManager2 jigsawManager2 = JigsawManager2.getInstance();
        FragmentPagerItems.Creator adapter = FragmentPagerItems.with(this);
        for (int i = 0; i < categories.size(); i++) {
            JigsawCategory c = categories.get(i);
            Bundle arguments = new Bundle();
            arguments.putInt("jigsaw_category", c.getI());
            arguments.putInt("jigsaw_num", imageCount);

            List<JigsawTemplate> templateList = jigsawManager2.getTemplates(c.getI(), imageCount);
            int position = 0;
            if(i == savedTabPosition) {
                for(int j = 0; j < templateList.size(); j++) {
                    JigsawTemplate t = templateList.get(j);
                    if(savedTplSN == t.getT()) {
                        position = j;
                        break;
                    }
                }
                // Index 0 is read when nothing matches, so the saved tab's template list must not
                // be empty; if lastTabPosition matches no tab, jigsawTemplate keeps its earlier
                // value.
                jigsawTemplate = templateList.get(position);
            }

            arguments.putInt("jigsaw_item_index", position);
            adapter.add(c.getN(), JigsawTemplateListPageFragment.class, arguments);
        }

        this.pagerAdapter = new JigsawPagerAdapter(getSupportFragmentManager(), adapter.create());
        mViewPager.setAdapter(pagerAdapter);
        // SmartTabLayout builds its tabs from the pager's adapter, so the adapter is set before
        // the tab strip is attached.
        mViewPager.setCurrentItem(savedTabPosition);
        mSmartTabLayout.setViewPager(mViewPager);

        // The preview starts with the template picked for the saved tab in the loop above.
        mJigsawImageLayout.setImageModelAndSource(jigsawTemplate, uploadFileList);

        // The guide overlay keeps showing until the user closes it, which clears this flag in
        // onClickViews.
        if(InstallSp.getInstance().isGuideStoryIndexSwitch()) {
            mGuideView.setVisibility(View.VISIBLE);
        } else {
            mGuideView.setVisibility(View.GONE);
        }
    }


    /**
     * Applies a template chosen on a page, but only while this activity is resumed, so events
     * posted while another screen is in front are ignored. The template is added to the first two
     * pages, which must already exist and be JigsawTemplateListPageFragment instances, and the
     * preview is rebuilt with the current files.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChangeTempleteEvent event) {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            jigsawTemplate = event.template;
            Logger.d("image num: " + imageCount + ", tpl list num: " + CollectionUtils.size(jigsawTemplate.getL()));
            ((JigsawTemplateListPageFragment) pagerAdapter.getFragment(0)).addTemplate(jigsawTemplate);
            ((JigsawTemplateListPageFragment) pagerAdapter.getFragment(1)).addTemplate(jigsawTemplate);
            // 重新设置一下图片展示模型
            mJigsawImageLayout.setImageModelAndSource(event.template, uploadFileList);
        }
    }

    /**
     * Returns the last template set by createJigsawViews, onActivityResult or a
     * ChangeTempleteEvent.
     */
    public JigsawTemplate getJigsawTemplate() {
        return jigsawTemplate;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the detail screen's result; when CollectionUtils.isSame finds the returned file
        // list equal to the current one, nothing is changed.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            final ArrayList<UploadFileEntity> newUploadFileList =
                    (ArrayList<UploadFileEntity>) data.getSerializableExtra("upload_file_list");
            final List<ImageVideoItem> newSelectedItems =
                    (List<ImageVideoItem>) data.getSerializableExtra("selected_items");

            if (CollectionUtils.isSame(newUploadFileList, uploadFileList)) {
                return;
            }

            // The current tab and the template shown in the preview are saved first, so the loop
            // below can reselect the same template for the new image count if it exists there.
            JigsawTemplate currentTpl = mJigsawImageLayout.getJigsawTemplate();
            if(currentTpl != null) {
                SessionManager.saveTemplateSelection(mViewPager.getCurrentItem(), currentTpl.getT());
            }

            this.uploadFileList = newUploadFileList;
            this.selectedItems = newSelectedItems;

            // The intent is updated as well, because submitJigsaw rebuilds the selected items from
            // the intent's selected_items extra.
            getIntent().putExtra("upload_file_list", this.uploadFileList);
            getIntent().putExtra("selected_items", (Serializable) this.selectedItems);

            // 图片增加或者删除, 但是总数量 < 6
            // 直接退出
            imageCount = CollectionUtils.size(uploadFileList);
            // Example: removing one file from six leaves five, below MIN_JIGSAW_IMAGE_NUM, so the
            // screen closes without setting a result.
            if (CollectionUtils.size(uploadFileList) < MIN_JIGSAW_IMAGE_NUM) {
                finish();
                return;
            }

            // 更新模板数据, 确保模板数据与筛选结果一致
            JigsawManager2 jigsawManager2 = JigsawManager2.getInstance();

            int savedTabPosition = SessionManager.lastTabPosition;
            int savedTplSN = SessionManager.lastTemplateSerial;

            List<JigsawCategory> categories = JigsawManager2.getInstance().getCategories();
            if (!CollectionUtils.isEmpty(categories)) {
                // position is declared outside the loop and set only on the saved tab, so tabs
                // before it receive 0 and tabs after it receive the index found on the saved tab.
                int position = 0;
                for (int i = 0; i < categories.size(); i++) {
                    JigsawCategory c = categories.get(i);
                    int topItemPos = c.getI();

                    Bundle arguments = new Bundle();
                    arguments.putInt("jigsaw_category", c.getI());
                    arguments.putInt("jigsaw_num", imageCount);

                    List<JigsawTemplate> templateList = jigsawManager2.getTemplates(c.getI(), imageCount);
                    if(i == savedTabPosition) {
                        position = 0;
                        for(int j = 0; j < templateList.size(); j++) {
                            JigsawTemplate t = templateList.get(j);
                            if(savedTplSN == t.getT()) {
                                position = j;
                                break;
                            }
                        }
                        jigsawTemplate = templateList.get(position);
                    }

                    // Pages are updated in place through updateParams rather than by rebuilding
                    // the adapter; a page for which findFragment gives null is skipped.
                    JigsawTemplateListPageFragment fragment =
                            (JigsawTemplateListPageFragment) PagerFragments.findFragment(getSupportFragmentManager(), mViewPager, i);
                    if (fragment != null) {
                        fragment.updateParams(topItemPos, imageCount, position);
                    }
                }

                // The preview is refreshed only when categories are non-empty.
                mJigsawImageLayout.setImageModelAndSource(jigsawTemplate, uploadFileList);
            }
        }
    }

    /**
     * Cancel and next log an analytics event first; closing the guide hides it and turns off the
     * stored flag so createJigsawViews keeps it hidden on later visits.
     */
    @OnClick({R.id.cancel, R.id.next, R.id.guide_btn_close})
    public void onClickViews(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                UmengAnalytics.onEvent("post_tpl_cancel");
                onBackPressed();
                break;

            case R.id.next:
                UmengAnalytics.onEvent("post_tpl_next");
                submitJigsaw();
                break;

            case R.id.guide_btn_close:
                mGuideView.setVisibility(View.GONE);
                InstallSp.getInstance().setGuideStoryIndexSwitch(false);
                break;
        }
    }

    /**
     * Does nothing when the layout has no template. Otherwise it captures the layout as a bitmap,
     * saves it as a timestamped JPEG in the post image directory, stores the tab and template
     * serial for the next visit, and keeps the original selected items whose path matches an
     * upload file's originFilePath, in upload-list order. Example: originals A, B, C and upload
     * files made from C and A give [C, A]; an upload file with no matching original is dropped.
     */
    public final void submitJigsaw() {
        JigsawTemplate jigsawTemplate = mJigsawImageLayout.getJigsawTemplate();
        if (jigsawTemplate == null) return;

        Bitmap bitmap = ViewBitmapUtils.captureView(mJigsawImageLayout);
        File dir = WeituStorage.getPostImageDir(this);
        File file = new File(dir, "jigsaw_shot_image_" + System.currentTimeMillis() + ".jpg");
        FileUtils.saveBitmap(bitmap, file.getAbsolutePath(), Bitmap.CompressFormat.JPEG);

        // 保存用户选择
        int tabPosition = mViewPager.getCurrentItem();
        SessionManager.saveTemplateSelection(tabPosition, jigsawTemplate.getT());

        Logger.d("pageIndex=%d, tpl serial number=%d", tabPosition, jigsawTemplate.getT());

        mJigsawImageLayout.getJigsawMetaData();

        ArrayList<ImageVideoItem> newSelectedItems = new ArrayList<>();
        // The originals come from the intent, which onActivityResult keeps up to date, so edits
        // made in the detail screen are included.
        List<ImageVideoItem> originItems = (List<ImageVideoItem>) getIntent().getSerializableExtra("selected_items");
        Logger.d("origin size: " + originItems.size());
        // Keyed by path, so when two originals share a path only the later one is kept.
        Map<String, ImageVideoItem> originMap = new HashMap<>();
        for(ImageVideoItem item : originItems) {
            originMap.put(item.getPath(), item);
        }
        for(UploadFileEntity l : uploadFileList) {
            ImageVideoItem item = originMap.get(l.originFilePath);
            if(item != null) newSelectedItems.add(item);
        }
        Logger.d("item size: " + newSelectedItems.size());

        // In add mode the results go back to the caller and the screen finishes; otherwise the
        // same keys are written into this intent and all its extras, including any bundle given to
        // start, are forwarded to YingsiPublishImageActivity.
        if (this.getIntent().getBooleanExtra("add_mode", false)) {
            Intent intent = new Intent();
            intent.putExtra("upload_file_list", uploadFileList);
            intent.putExtra("jigsaw_ctid", jigsawTemplate.getI());
            intent.putExtra("selected_items", newSelectedItems);
            intent.putExtra("jigsaw_shot_image_path", file.getAbsolutePath());
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            getIntent().putExtra("upload_file_list", uploadFileList);
            getIntent().putExtra("selected_items", newSelectedItems);
            getIntent().putExtra("jigsaw_ctid", jigsawTemplate.getI());
            getIntent().putExtra("jigsaw_shot_image_path", file.getAbsolutePath());
            YingsiPublishImageActivity.launch(this, getIntent().getExtras());
        }
    }
}
