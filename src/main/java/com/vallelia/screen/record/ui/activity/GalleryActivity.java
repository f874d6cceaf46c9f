/*
 * Pages through images supplied by GalleryViewModel in a ViewPager, with a 'current/total' title
 * and toolbar actions for edit, share and delete. initView wires up the binding, registers three
 * LiveData observers and only then requests the first load. Each delivered list goes through
 * setImageList, which closes the gallery on an empty list and otherwise fills the adapter and
 * picks the page to show. The position field is the shared cursor: selectPageByName and
 * onPageSelected write it, while the title, checkEditButton and every toolbar action read the
 * image at that index. A true value on the app-wide imageListChanged flag triggers a reload, and
 * the view model's loading state drives a modal dialog.
 */
package com.vallelia.screen.record.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalnolin.mediakit.callback.ItemCallback;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import com.dalnolin.mediakit.prefs.MediaFileUtils;
import com.dalnolin.mediakit.prefs.ShareHelper;
import com.zenvivel.umlibrary.UMPostUtils;
import com.vallelia.screen.record.R;
import com.vallelia.screen.record.adapter.GalleryPagerAdapter;
import com.vallelia.screen.record.base.AppBaseMVVMActivity;
import com.vallelia.screen.record.bean.ImgInfo;
import com.vallelia.screen.record.databinding.ActivityGalleryBinding;
import com.vallelia.screen.record.ui.viewmodel.GalleryViewModel;

import java.util.ArrayList;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public final class GalleryActivity extends AppBaseMVVMActivity<GalleryViewModel, ActivityGalleryBinding> {

    /**
     * Current loading dialog. It is replaced on each showLoadingDialog call and dismissed when
     * loading turns false.
     */
    public AlertDialog loadingDialog;

    /**
     * Read only in onDestroy. When true, the app-wide imageListChanged flag is raised so other
     * observers reload.
     */
    public boolean needsRefresh;

    /**
     * Index of the visible page in the images list. It starts at 0 and must stay below the list's
     * size, because the toolbar actions index the list with it directly.
     */
    public int position;
    /**
     * Name of the image to open on, taken from the 'gallery_select_name' extra. It is cleared once
     * the first delivered list has been searched.
     */
    public String selectName;
    /**
     * Image count as text, used in the title. It is empty until the first list arrives.
     */
    public String totalCount = "";
    /**
     * Receives each new list in setImageList.
     */
    public final GalleryPagerAdapter pagerAdapter = new GalleryPagerAdapter();

    /** Click handlers set on the binding. */
    public final class ToolbarActionHandler extends ItemCallback {
        public ToolbarActionHandler() {
        }

        /**
         * A null or empty images list leaves nothing to edit, so the gallery closes instead.
         * Otherwise the image at position opens in EditImgActivity, with its path under
         * 'video_path' and its Uri under 'file_uri'. Each extra is added only when that value is
         * non-null.
         */
        public final void onEditClick(View v) {
            Intrinsics.checkNotNullParameter(v, "v");
            if (isValidClick(v)) {
                Collection images = (Collection) ((GalleryViewModel) GalleryActivity.this.getViewModel()).getImages().getValue();
                if (images != null && !images.isEmpty()) {
                    UMPostUtils uMPostUtils = UMPostUtils.INSTANCE;
                    Context applicationContext = GalleryActivity.this.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    uMPostUtils.onEvent(applicationContext, "pic_edit_click");
                    Object value = ((GalleryViewModel) GalleryActivity.this.getViewModel()).getImages().getValue();
                    Intrinsics.checkNotNull(value);
                    Object obj = ((ArrayList) value).get(position);
                    Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                    ImgInfo vo = (ImgInfo) obj;
                    Intent intent = new Intent(GalleryActivity.this.getApplicationContext(), (Class<?>) EditImgActivity.class);
                    if (vo.getPath() != null) {
                        String path = vo.getPath();
                        Intrinsics.checkNotNull(path);
                        intent.putExtra("video_path", path);
                    }
                    if (vo.getUri() != null) {
                        Uri uri = vo.getUri();
                        Intrinsics.checkNotNull(uri);
                        intent.putExtra("file_uri", uri);
                    }
                    GalleryActivity.this.startActivity(intent);
                } else {
                    GalleryActivity.this.finish();
                }
            }
        }

        /**
         * Requires a loaded list and a non-null path for the current image; otherwise checkNotNull
         * throws NullPointerException. A position outside the list throws from get.
         */
        public final void onShareClick(View v) {
            Intrinsics.checkNotNullParameter(v, "v");
            if (isValidClick(v)) {
                UMPostUtils uMPostUtils = UMPostUtils.INSTANCE;
                Context applicationContext = GalleryActivity.this.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                uMPostUtils.onEvent(applicationContext, "pic_share_click");
                Object value = ((GalleryViewModel) GalleryActivity.this.getViewModel()).getImages().getValue();
                Intrinsics.checkNotNull(value);
                Object obj = ((ArrayList) value).get(position);
                Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                ImgInfo vo = (ImgInfo) obj;
                ShareHelper shareHelper = ShareHelper.instance;
                GalleryActivity activity = GalleryActivity.this;
                String path = vo.getPath();
                Intrinsics.checkNotNull(path);
                shareHelper.shareVideo(activity, path, true);
            }
        }

        /**
         * The event is posted for every accepted click, but the delete screen opens only when the
         * current image has a Uri. The path may be null and is passed on as is. The removal itself
         * happens in FileOperationActivity, not here.
         */
        public final void delete(@NotNull View v) {
            Intrinsics.checkNotNullParameter(v, "v");
            if (isValidClick(v)) {
                Object value = ((GalleryViewModel) GalleryActivity.this.getViewModel()).getImages().getValue();
                Intrinsics.checkNotNull(value);
                Object obj = ((ArrayList) value).get(position);
                Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                ImgInfo vo = (ImgInfo) obj;
                UMPostUtils uMPostUtils = UMPostUtils.INSTANCE;
                Context applicationContext = GalleryActivity.this.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                uMPostUtils.onEvent(applicationContext, "pic_delete_click");
                if (vo.getUri() != null) {
                    GalleryActivity activity = GalleryActivity.this;
                    activity.startActivity(FileOperationActivity.Companion.createDeleteIntent(activity, true, vo.getUri(), vo.getPath()));
                }
            }
        }
    }

    /**
     * Static target of the toolbar navigation listener set in initView.
     */
    public static final void onNavigationClick(GalleryActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }

    /**
     * Builds a fresh non-cancellable loading dialog on every call and replaces loadingDialog with
     * it, dismissing the previous one. Exceptions while showing are swallowed.
     */
    private final void showLoadingDialog(Context mContext, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, com.bratalia.base.R.style.ScreenDialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_progress_layout, null, false);
        View findViewById = inflate.findViewById(R.id.msgText);
        TextView textView = (TextView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.progress_cancel);
        ((TextView) findViewById2).setVisibility(View.GONE);
        textView.setText(msg);
        // The earlier dialog is dismissed before its reference is overwritten, so a run of true
        // loading values leaves at most one dialog on screen.
        AlertDialog previous = loadingDialog;
        if (previous != null && previous.isShowing()) {
            previous.dismiss();
        }
        AlertDialog create = builder.setView(inflate).create();
        loadingDialog = create;
        Intrinsics.checkNotNull(create);
        create.setCanceledOnTouchOutside(false);
        AlertDialog alertDialog = loadingDialog;
        Intrinsics.checkNotNull(alertDialog);
        alertDialog.setCancelable(false);
        // The window belongs to the new dialog, which exists only after create, so the setup has
        // to run after it.
        try {
            Intrinsics.checkNotNull(loadingDialog);
            Window window = alertDialog.getWindow();
            Intrinsics.checkNotNull(window);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the dialog wraps its content and is
            // centred on screen.
            attributes.width = -2;
            attributes.height = -2;
            attributes.gravity = 17;
            attributes.windowAnimations = com.bratalia.base.R.style.ScreenDialogDialogAnimStyle;
            Intrinsics.checkNotNull(loadingDialog);
            Window window2 = alertDialog.getWindow();
            Intrinsics.checkNotNull(window2);
            window2.setAttributes(attributes);
            Intrinsics.checkNotNull(loadingDialog);
            // A dialog that has just been created is not showing yet, so this branch is skipped
            // here and show is reached directly.
            if (alertDialog.isShowing()) {
                Intrinsics.checkNotNull(loadingDialog);
                alertDialog.dismiss();
            }
            Intrinsics.checkNotNull(loadingDialog);
            alertDialog.show();
        } catch (Exception unused) {
        }
    }

    /**
     * Sets the share button's visibility. A GIF at the current position hides it with INVISIBLE,
     * which keeps its layout space, and any other path shows it. A null or empty list leaves the
     * button unchanged, and a null path throws.
     */
    public final void checkEditButton() {
        Collection images = (Collection) ((GalleryViewModel) getViewModel()).getImages().getValue();
        if (images != null && !images.isEmpty()) {
            MediaFileUtils mediaFileUtils = MediaFileUtils.INSTANCE;
            Object value = ((GalleryViewModel) getViewModel()).getImages().getValue();
            Intrinsics.checkNotNull(value);
            String path = ((ImgInfo) ((ArrayList) value).get(position)).getPath();
            Intrinsics.checkNotNull(path);
            if (mediaFileUtils.isGif(path)) {
                ((ActivityGalleryBinding) getBinding()).shareButton.setVisibility(View.INVISIBLE);
            } else {
                ((ActivityGalleryBinding) getBinding()).shareButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * When selectName is set, picks the first image whose name equals it and moves the pager there
     * without animation. selectName is cleared whether or not a match was found, so only the first
     * list after initView is searched by name and later lists open on page 0. If no name matches,
     * position keeps its earlier value and the pager does not move. Example: names [a, b, c] with
     * selectName 'b' give position 1 and the title '2/3'.
     */
    public final void selectPageByName(ArrayList<ImgInfo> infos) {
        if (this.selectName != null) {
            int size = infos.size();
            for (int i = 0; i < size; i++) {
                if (Intrinsics.areEqual(infos.get(i).getName(), this.selectName)) {
                    this.position = i;
                    ((ActivityGalleryBinding) getBinding()).viewPager.setCurrentItem(this.position, false);
                    break;
                }
            }
            this.selectName = null;
        } else {
            this.position = 0;
            ((ActivityGalleryBinding) getBinding()).viewPager.setCurrentItem(this.position, false);
        }
        ((ActivityGalleryBinding) getBinding()).titleText.setText((this.position + 1) + "/" + this.totalCount);
        checkEditButton();
    }

    /**
     * A null or empty list closes the gallery. totalCount is set before selectPageByName because
     * that method writes the title from it; with 4 images, the title on page 0 reads '1/4'.
     */
    public final void setImageList(ArrayList<ImgInfo> images) {
        if (images == null || images.isEmpty()) {
            finish();
            return;
        }
        this.pagerAdapter.setItems(images);
        this.totalCount = String.valueOf(images.size());
        selectPageByName(images);
    }

    @Override
    public void initView() {
        // Read before the images observer is registered, so the first delivered list can be
        // matched against it.
        this.selectName = getIntent().getStringExtra("gallery_select_name");
        ((ActivityGalleryBinding) getBinding()).setHandler(new ToolbarActionHandler());
        ((ActivityGalleryBinding) getBinding()).toolbar.setTitle("");
        setSupportActionBar(((ActivityGalleryBinding) getBinding()).toolbar);
        ((ActivityGalleryBinding) getBinding()).toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GalleryActivity.onNavigationClick(GalleryActivity.this, view);
            }
        });
        ((ActivityGalleryBinding) getBinding()).viewPager.setAdapter(this.pagerAdapter);
        ((ActivityGalleryBinding) getBinding()).viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Swiping to a page updates the shared position, then refreshes the title and the
            // share button.
            @Override
            public void onPageSelected(int position) {
                GalleryActivity.this.position = position;
                ((ActivityGalleryBinding) GalleryActivity.this.getBinding()).titleText.setText((GalleryActivity.this.position + 1) + "/" + GalleryActivity.this.totalCount);
                GalleryActivity.this.checkEditButton();
            }
        });

        // Shows or hides the loading dialog
        final class OnLoadingChanged extends Lambda implements Function1 {
            OnLoadingChanged() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((Boolean) o);
                return Unit.INSTANCE;
            }

            /**
             * A null value throws from checkNotNull. True builds and shows a new dialog through
             * showLoadingDialog; false dismisses the current dialog if there is one.
             */
            public final void invoke(Boolean loading) {
                Intrinsics.checkNotNull(loading);
                if (loading) {
                    GalleryActivity activity = GalleryActivity.this;
                    activity.showLoadingDialog(activity, "正在加载中...");
                } else {
                    Dialog dialog = GalleryActivity.this.loadingDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        }
        ((GalleryViewModel) getViewModel()).getLoading().observe(this, new LambdaObserver(new OnLoadingChanged()));

        // Reloads the images when a refresh is requested
        final class OnRefreshChanged extends Lambda implements Function1 {
            OnRefreshChanged() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((Boolean) o);
                return Unit.INSTANCE;
            }

            /**
             * True makes the view model reload using the application context; false is ignored. A
             * true value already held when this observer is registered is delivered as well, so
             * that case also triggers a reload.
             */
            public final void invoke(Boolean refresh) {
                Intrinsics.checkNotNull(refresh);
                if (refresh) {
                    GalleryViewModel galleryViewModel = (GalleryViewModel) GalleryActivity.this.getViewModel();
                    Context applicationContext = GalleryActivity.this.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    galleryViewModel.loadImages(applicationContext);
                }
            }
        }
        getAppViewModel().getImageListChanged().observe(this, new LambdaObserver(new OnRefreshChanged()));

        final class OnImagesChanged extends Lambda implements Function1 {
            OnImagesChanged() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((ArrayList) o);
                return Unit.INSTANCE;
            }

            /**
             * Each delivered list, including null, goes straight to setImageList.
             */
            public final void invoke(ArrayList<ImgInfo> list) {
                GalleryActivity.this.setImageList(list);
            }
        }
        ((GalleryViewModel) getViewModel()).getImages().observe(this, new LambdaObserver(new OnImagesChanged()));
        GalleryViewModel galleryViewModel = (GalleryViewModel) getViewModel();
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // Requested last, once all three observers exist, so the loading state and the resulting
        // list both reach them.
        galleryViewModel.loadImages(applicationContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.needsRefresh) {
            // Every active observer of imageListChanged receives true, including any
            // OnRefreshChanged still registered, and reloads.
            getAppViewModel().getImageListChanged().setValue(Boolean.TRUE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UMPostUtils uMPostUtils = UMPostUtils.INSTANCE;
        // Pause and resume are reported to UMPostUtils as a matching pair.
        uMPostUtils.onActivityPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        UMPostUtils uMPostUtils = UMPostUtils.INSTANCE;
        uMPostUtils.onActivityResume(this);
    }
}
