/*
 * Lets the user compose a story from a cover image, a title and an ordered list of text and image
 * blocks held in mList, which CreateStoryAdapter renders. When the "type" extra is "edit", the
 * cover, title, id and block list are preloaded from the intent; any other value starts an empty
 * story. Every image is picked with the ImagePicker library and uploaded at once. The server
 * returns a relative path, and the code prefixes it with the host so it can be shown. On commit
 * the story is serialized to JSON with that prefix removed and posted to the add or edit endpoint.
 * The fields index and contentBean are set before the replace-image picker is launched and are
 * read later in onActivityResult, so the click handler and the result handler depend on that
 * order.
 */
package com.lq.streetpush.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lq.streetpush.R;
import com.lq.streetpush.adapter.CreateStoryAdapter;
import com.lq.streetpush.bean.BaseBean;
import com.lq.streetpush.bean.UploadBean;
import com.lq.streetpush.bean.request.CreateStoryBean;
import com.lq.streetpush.common.MyActivity;
import com.lq.streetpush.helper.AppConfig;
import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.request.listener.DisposeDataListener;
import com.lq.streetpush.request.request.RequestCenter;
import com.lq.streetpush.request.request.RequestParams;
import com.lq.streetpush.widget.dialog.SelectDialog;
import com.lq.streetpush.widget.imageloader.GlideImageLoader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 创建故事
public class CreateStoryActivity extends MyActivity {


    /**
     * Shows the current cover. It becomes visible, and llAddPicture is hidden, as soon as
     * banner_url holds a cover.
     */
    @BindView(R.id.img_cover)
    ImageView imgCover;

    public static final int IMAGE_ITEM_ADD = -1;

    /**
     * Request codes that onActivityResult uses to route picker results. SELECT appends a new image
     * block, COVER replaces the cover, and CHANGE overwrites the block at index. PREVIEW is
     * handled only when the picker returns RESULT_CODE_BACK.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    public static final int REQUEST_CODE_COVER = 102;
    public static final int REQUEST_CODE_CHANGE = 103;

    /**
     * Tapping this closes the screen without saving.
     */
    @BindView(R.id.img_tip)
    ImageView imgTip;
    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    /**
     * Opens the cover picker. It is hidden once a cover exists, both in edit mode and after a
     * cover upload.
     */
    @BindView(R.id.ll_add_picture)
    LinearLayout llAddPicture;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_insert_text)
    TextView tvInsertText;
    @BindView(R.id.tv_insert_img)
    TextView tvInsertImg;
    /**
     * Submit button. It validates the cover, the title and the blocks, in that order, before
     * posting.
     */
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Root container that both text popups anchor to through findViewById(R.id.view).
     */
    @BindView(R.id.view)
    LinearLayout view;


    /**
     * These three popup fields are reassigned each time a text popup opens, so they always refer
     * to the most recently created popup and its EditText.
     */
    private EditText edit_content;
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * Full URL of the most recent block image upload. The host prefix is added so the adapter can
     * load it.
     */
    private String url;
    /**
     * Collects the URL of each uploaded block image. The submitted payload is built from mList,
     * not from this list.
     */
    private ArrayList<String> selImageList = new ArrayList<>(); //当前选择的所有图片
    private ArrayList<String> coverImageList = new ArrayList<>(); //当前选择的所有图片
    private CreateStoryAdapter createStoryAdapter;
    /**
     * Used as the initial select limit in initView. Every picker launch resets the limit to 1
     * before starting.
     */
    private int maxImgCount = 9;               //允许选择图片最大数
    /**
     * Position of the image block being replaced. It is set together with contentBean in the block
     * click listener and read when the REQUEST_CODE_CHANGE upload succeeds.
     */
    private int index;//索引
    /**
     * "edit" means an existing story is updated. Any other value means a new one is created. This
     * choice decides both the preload in initView and the endpoint used on commit.
     */
    private String type;
    /**
     * Cover URL, including the host prefix. Commit requires it to be non-empty, and the prefix is
     * stripped again when the JSON is built.
     */
    private String banner_url;
    /**
     * Identifier of the story being edited. It defaults to 0 when the extra is missing and is sent
     * only on the edit endpoint.
     */
    private int id;
    private CreateStoryBean.ContentBean contentBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_story;
    }

    /**
     * Reads the launch mode and configures the shared ImagePicker instance.
     */
    @Override
    protected void initView() {

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // The launching intent is expected to carry a "type" extra, because its value is compared
        // directly here.
        if (type.equals("edit")){
            banner_url = intent.getStringExtra("banner");
            id = intent.getIntExtra("id",0);
            llAddPicture.setVisibility(View.GONE);
            imgCover.setVisibility(View.VISIBLE);
            // The banner extra is a server-relative path. The host is prepended, and the result is
            // then passed through AppConfig.toBackend before Glide loads it.
            Glide.with(CreateStoryActivity.this).load(AppConfig.toBackend("https://server.example/"+banner_url)).into(imgCover);
            String title = intent.getStringExtra("title");
            etTitle.setText(title);

            String content = intent.getStringExtra("content");
            // The content extra is a JSON array of ContentBean objects. Gson needs the anonymous
            // TypeToken subclass to keep the generic List type, so the elements are read as
            // ContentBean rather than as maps.
            List<CreateStoryBean.ContentBean> story_list = new Gson().fromJson(content, new TypeToken<List<CreateStoryBean.ContentBean>>() {
            }.getType());
            Log.d ("StoryDetailActivity", "story_list.size():" + story_list.size());
            // Preloaded blocks are appended to mList, the same list the adapter displays and the
            // commit sends.
            mList.addAll(story_list);

        }


        // 选择器的初始化  初始化图片加载器
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader()); // 设置图片加载器
        imagePicker.setShowCamera(true);         // 显示拍照按钮
        imagePicker.setCrop(true);               // 允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);      // 是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount); // 选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE); // 裁剪框的形状
        // Cropping only applies to single selection, which every launch here uses because the
        // limit is set to 1. The crop box is 800×800 px, and the saved file is scaled to 1000×1000
        // px.
        imagePicker.setFocusWidth(800);          // 裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);         // 裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);            // 保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);            // 保存文件的高度。单位像素

    }


    /**
     * 绑定布局之前初始化数据
     *
     * @param savedInstanceState
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        // The adapter receives mList itself, so changes to mList followed by notifyDataSetChanged
        // are enough to refresh the screen.
        createStoryAdapter = new CreateStoryAdapter(mList, this,0);
        recycler.setLayoutManager(new LinearLayoutManager(this)); //RecyclerView的布局显示
        recycler.setAdapter(createStoryAdapter);

        // Tapping a block edits it in place. A text block opens a prefilled popup, and an image
        // block opens the picker to replace its image.
        createStoryAdapter.setOnClickListener(new CreateStoryAdapter.OnClickListener() {
            @Override
            public void setOnClick(View view, int position) {

                // A block's type is compared against the literal strings "text" and "image". A
                // block with any other type does nothing when tapped.
                if (mList.get(position).getType().equals("text")) {
                    changeText(mList.get(position), position);
                    lightoff();
                } else if (mList.get(position).getType().equals("image")) {
                    // The tapped block and its position are stored in fields because the picker's
                    // result arrives later, in onActivityResult, and has no other way to find its
                    // target block.
                    contentBean = mList.get(position);
                    List<String> list = new ArrayList<>();
                    list.add("拍照");
                    list.add("相册");
                    index = position;
                    // In the option dialog, position 0 opens the camera and position 1 opens the
                    // gallery. The inner position parameter hides the outer block position, which
                    // is why the block position was copied into index beforehand.
                    showDialog(new SelectDialog.SelectDialogListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            switch (position) {
                                case 0: // 直接调起相机
                                    //打开选择,本次允许选择的数量
                                    ImagePicker.getInstance().setSelectLimit(1);
                                    Intent intent = new Intent(CreateStoryActivity.this, ImageGridActivity.class);
                                    // Setting EXTRAS_TAKE_PICKERS to true makes the picker open
                                    // the camera immediately instead of showing the gallery grid.
                                    intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                                    startActivityForResult(intent, REQUEST_CODE_CHANGE);
                                    break;
                                case 1:
                                    //打开选择,本次允许选择的数量
                                    ImagePicker.getInstance().setSelectLimit(1);
                                    Intent intent1 = new Intent(CreateStoryActivity.this, ImageGridActivity.class);
                                    startActivityForResult(intent1, REQUEST_CODE_CHANGE);
                                    break;


                            }
                        }
                    }, list);

                }
            }
        });


    }

    /**
     * Builds the take-photo or gallery dialog. It skips show() while the activity is finishing,
     * but still returns the dialog either way.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, names);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }




    /**
     * Single click handler for the toolbar and the bottom action views, dispatched by view id.
     */
    @OnClick({R.id.img_tip, R.id.ll_add_picture, R.id.tv_commit, R.id.tv_insert_img, R.id.tv_insert_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_tip:
                finish();
                break;
            // Cover selection. It goes through the same dialog as the blocks, but returns with
            // REQUEST_CODE_COVER so the upload result replaces the cover.
            case R.id.ll_add_picture:

                List<String> list = new ArrayList<>();
                list.add("拍照");
                list.add("相册");
                showDialog(new SelectDialog.SelectDialogListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0: // 直接调起相机
                                //打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(1);
                                Intent intent = new Intent(CreateStoryActivity.this, ImageGridActivity.class);
                                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                                startActivityForResult(intent, REQUEST_CODE_COVER);
                                break;
                            case 1:
                                //打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(1);
                                Intent intent1 = new Intent(CreateStoryActivity.this, ImageGridActivity.class);
                                startActivityForResult(intent1, REQUEST_CODE_COVER);
                                break;


                        }
                    }
                }, list);


                break;
            case R.id.tv_commit:

                // Checks run in a fixed order, and the first one that fails shows its message and
                // sends nothing. For example, with a cover and a title but an empty mList, only
                // "请输入内容" is shown.
                if (banner_url != null && banner_url.length() > 0) {
                    // This counts the raw characters in the field, so any non-empty text passes,
                    // including text made only of spaces.
                    if (etTitle.length() > 0) {
                        if (mList.size() > 0) {
                            //edit false 创建
                            if (type.equals("edit")){

                                RequestParams params = new RequestParams();
                                RequestParams headerparams = new RequestParams();
                                // The session token from SPUtil is sent as a request header, not
                                // in the body.
                                headerparams.put("token", SPUtil.getCookieStr());
                                CreateStoryBean createStoryBean = new CreateStoryBean();
                                createStoryBean.setBanner(banner_url);
                                createStoryBean.setTitle(etTitle.getText().toString());
                                createStoryBean.setContent(mList);
                                createStoryBean.setId(id);
                                params.put("content", new Gson().toJson(createStoryBean).replaceAll("https://server.example/",""));

                                RequestCenter.postRequestJsonAddHeaders("https://server.example/api/story/edit",
                                        params,
                                        headerparams,
                                        new DisposeDataListener() {
                                            @Override
                                            public void onSuccess(Object responseObj) {
                                                // The response is cast to BaseBean because
                                                // BaseBean.class is passed as the response type.
                                                // Code 1 closes the screen. Any other code shows the
                                                // server's message and leaves everything the user
                                                // entered in place.
                                                BaseBean baseBean = (BaseBean) responseObj;
                                                if (baseBean.getCode() == 1) {
                                                    finish();

                                                } else {
                                                    toast(baseBean.getMsg());
                                                }
                                            }

                                            @Override
                                            public void onFailure(Object responseObj) {
                                                // Network or parse failure. The user stays on the
                                                // screen and can submit again.
                                                toast(R.string.request_failure);
                                            }
                                        }, BaseBean.class);


                            }else {

                                RequestParams params = new RequestParams();
                                RequestParams headerparams = new RequestParams();
                                headerparams.put("token", SPUtil.getCookieStr());
                                // Same payload as the edit branch, except no id is set.
                                CreateStoryBean createStoryBean = new CreateStoryBean();
                                createStoryBean.setBanner(banner_url);
                                createStoryBean.setTitle(etTitle.getText().toString());
                                createStoryBean.setContent(mList);
                                params.put("content", new Gson().toJson(createStoryBean).replaceAll("https://server.example/",""));

                                RequestCenter.postRequestJsonAddHeaders("https://server.example/api/story/add",
                                        params,
                                        headerparams,
                                        new DisposeDataListener() {
                                            @Override
                                            public void onSuccess(Object responseObj) {
                                                BaseBean baseBean = (BaseBean) responseObj;
                                                if (baseBean.getCode() == 1) {
                                                    finish();

                                                } else {
                                                    toast(baseBean.getMsg());
                                                }
                                            }

                                            @Override
                                            public void onFailure(Object responseObj) {
                                                toast(R.string.request_failure);
                                            }
                                        }, BaseBean.class);

                            }


                        } else {
                            toast("请输入内容");

                        }


                    } else {
                        toast("请填写标题");
                    }
                } else {
                    toast("请上传封面图");

                }

                break;

            // Adds a new image block. The result returns with REQUEST_CODE_SELECT, and after the
            // upload the image is appended to the end of mList.
            case R.id.tv_insert_img:

                List<String> list2 = new ArrayList<>();
                list2.add("拍照");
                list2.add("相册");
                showDialog(new SelectDialog.SelectDialogListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0: // 直接调起相机
                                //打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(1);
                                Intent intent = new Intent(CreateStoryActivity.this, ImageGridActivity.class);
                                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                                startActivityForResult(intent, REQUEST_CODE_SELECT);
                                break;
                            case 1:
                                //打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(1);
                                Intent intent1 = new Intent(CreateStoryActivity.this, ImageGridActivity.class);
                                startActivityForResult(intent1, REQUEST_CODE_SELECT);
                                break;


                        }
                    }
                }, list2);

                break;

            // Opens the text popup and dims the window behind it. Brightness is restored when the
            // popup is dismissed.
            case R.id.tv_insert_text:

                insertText();
                lightoff();

                break;
        }
    }

    /**
     * The ordered story blocks. The adapter, the edit-mode preload, the picker results and the
     * commit payload all share this one list.
     */
    List<CreateStoryBean.ContentBean> mList = new ArrayList<>();

    /**
     * Builds a new bottom popup for entering a text block. Its complete button appends the trimmed
     * text as a new block, even when the text is empty.
     */
    private void insertText() {

        popupView = View.inflate(CreateStoryActivity.this, R.layout.item_add_text, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 动画效果
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        // 背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focusable lets the EditText receive the keyboard. Outside touches dismiss the popup, and
        // ADJUST_RESIZE keeps the popup above the soft keyboard.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        edit_content = popupView.findViewById(R.id.edit_content);
        TextView tv_complete = popupView.findViewById(R.id.tv_complete);
        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Dismissing here also triggers the dismiss listener, so lighton runs twice, which
                // has no further effect. The text is read after dismissal, but the EditText still
                // holds it.
                popupWindow.dismiss();
                lighton();

                insertText(edit_content.getText().toString().trim());
                // insertText(String) only changes mList, so the adapter must be told to redraw
                // here.
                createStoryAdapter.notifyDataSetChanged();

            }
        });

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Full-width popup anchored to the bottom edge of the root container.
        popupWindow.showAtLocation((View) findViewById(R.id.view),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Every way of closing the popup (complete button, outside touch, back key) goes through
        // this listener. It restores brightness and hides the keyboard using the token of this
        // popup's EditText.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
                //隐藏软键盘
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(edit_content.getWindowToken(), 0);


            }
        });


    }

    /**
     * Same popup as insertText, but it edits an existing block. The field is prefilled with the
     * block's text, and on completion the text at the given position is overwritten instead of a
     * new block being appended.
     */
    private void changeText(CreateStoryBean.ContentBean bean, int index) {

        popupView = View.inflate(CreateStoryActivity.this, R.layout.item_add_text, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 动画效果
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        // 背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        edit_content = popupView.findViewById(R.id.edit_content);
        TextView tv_complete = popupView.findViewById(R.id.tv_complete);
        // Prefills the field with the block's current text so the user edits it rather than
        // retyping it.
        edit_content.setText(bean.getData());
        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                popupWindow.dismiss();
                lighton();
                // The bean and the position captured when the popup was opened decide which block
                // is overwritten. Taps made meanwhile cannot change that target.
                updateText(bean,edit_content.getText().toString().trim(), index);
                createStoryAdapter.notifyDataSetChanged();

            }
        });

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.showAtLocation((View) findViewById(R.id.view),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
                //隐藏软键盘
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(edit_content.getWindowToken(), 0);


            }
        });


    }


    // 设置添加屏幕的背景透明度
    public void lightoff() {
        // Dims the whole activity window to 60% opacity while a popup is open. lighton sets it
        // back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
    }

    // 设置添加屏幕的背景透明度
    public void lighton() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    /**
     * Last list returned by the picker. Only its first element is ever used, because every launch
     * sets the limit to 1.
     */
    ArrayList<ImageItem> images = null;

    /**
     * Routes picker results by result code and request code. Each accepted path uploads the first
     * picked file and then updates mList, the cover or the adapter, depending on the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // RESULT_CODE_ITEMS means the user confirmed a selection in the picker.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {

            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);//添加图片返回
                if (images != null) {
                    // The code reads the first item directly, so it relies on the picker returning
                    // at least one item whenever the list is present.
                    Log.d("CreateStoryActivity", images.get(0).path);
                    String file_path = images.get(0).path;
                    File file = new File(file_path);
                    // The loading indicator is hidden when the answer or the failure arrives.
                    showLoading();

                    // The upload is sent as a multipart form with the session token and the picked
                    // file.
                    Map<String, Object> uploads = new HashMap<>();
                    uploads.put("token", SPUtil.getCookieStr());
                    uploads.put("file", file);
                    RequestCenter.uploadPicturesMap("https://server.example/api/common/upload",
                            UploadBean.class,
                            uploads,
                            new DisposeDataListener() {
                                @Override
                                public void onSuccess(Object responseObj) {
                                    UploadBean uploadBean = (UploadBean) responseObj;
                                    if (uploadBean.getCode() == 1) {
                                        hideLoading();

                                        // The upload response contains a relative path. The host
                                        // is prepended so the adapter can display the image, and
                                        // the commit strips it again.
                                        url = "https://server.example/" + uploadBean.getData().getUrl();
                                        selImageList.add(url);

                                        // The new image block always goes to the end of the story.
                                        insertImage(url);


                                        if (createStoryAdapter != null) {
                                            createStoryAdapter.notifyDataSetChanged();
                                        }

                                    } else {
                                        hideLoading();
                                        toast(uploadBean.getMsg());
                                    }

                                }

                                @Override
                                public void onFailure(Object responseObj) {
                                    hideLoading();
                                    toast(R.string.request_failure);
                                }
                            });


                }
            } else if (data != null && requestCode == REQUEST_CODE_COVER) {
                // Cover upload. It uses the same upload call, but the successful result replaces
                // the cover instead of touching mList.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);//添加图片返回
                if (images != null) {
                    Log.d("CreateStoryActivity", images.get(0).path);
                    String file_path = images.get(0).path;
                    File file = new File(file_path);
                    showLoading();

                    Map<String, Object> uploads = new HashMap<>();
                    uploads.put("token", SPUtil.getCookieStr());
                    uploads.put("file", file);
                    RequestCenter.uploadPicturesMap("https://server.example/api/common/upload",
                            UploadBean.class,
                            uploads,
                            new DisposeDataListener() {
                                @Override
                                public void onSuccess(Object responseObj) {
                                    UploadBean uploadBean = (UploadBean) responseObj;
                                    if (uploadBean.getCode() == 1) {
                                        hideLoading();

                                        coverImageList.add(url);
                                        llAddPicture.setVisibility(View.GONE);
                                        // Replacing banner_url is what lets the commit's first
                                        // check pass. It is also the value that ends up in the
                                        // payload.
                                        banner_url = "https://server.example/" + uploadBean.getData().getUrl();
                                        imgCover.setVisibility(View.VISIBLE);
                                        Glide.with(CreateStoryActivity.this).load(AppConfig.toBackend(banner_url)).into(imgCover);

                                    } else {
                                        hideLoading();
                                        toast(uploadBean.getMsg());
                                    }

                                }

                                @Override
                                public void onFailure(Object responseObj) {
                                    hideLoading();
                                    toast(R.string.request_failure);
                                }
                            });


                }
            } else if (data != null && requestCode == REQUEST_CODE_CHANGE) {

                // Replace-image result. contentBean is the same object that is already stored at
                // mList[index], so changing it and setting it back at that index updates that
                // block in place.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);//添加图片返回
                if (images != null) {
                    Log.d("CreateStoryActivity", images.get(0).path);
                    String file_path = images.get(0).path;
                    File file = new File(file_path);
                    showLoading();
                    Map<String, Object> uploads = new HashMap<>();
                    uploads.put("token", SPUtil.getCookieStr());
                    uploads.put("file", file);
                    RequestCenter.uploadPicturesMap("https://server.example/api/common/upload",
                            UploadBean.class,
                            uploads,
                            new DisposeDataListener() {
                                @Override
                                public void onSuccess(Object responseObj) {
                                    UploadBean uploadBean = (UploadBean) responseObj;
                                    if (uploadBean.getCode() == 1) {
                                        hideLoading();

                                        contentBean.setData("https://server.example/" + uploadBean.getData().getUrl());
                                        // The type is written again so the block stays an image
                                        // block after the data changes.
                                        contentBean.setType("image");
                                        mList.set(index, contentBean);
                                        createStoryAdapter.notifyDataSetChanged();

                                    } else {
                                        hideLoading();
                                        toast(uploadBean.getMsg());
                                    }

                                }

                                @Override
                                public void onFailure(Object responseObj) {
                                    hideLoading();
                                    toast(R.string.request_failure);
                                }
                            });
                }
            }


        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // Continues only when EXTRA_IMAGE_ITEMS is present. It then clears selImageList
                // and uploads the first item of EXTRA_RESULT_ITEMS.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);//添加图片返回
                    if (images != null) {
                        Log.d("CreateStoryActivity", images.get(0).path);
                        String file_path = images.get(0).path;
                        File file = new File(file_path);

                        Map<String, Object> uploads = new HashMap<>();
                        uploads.put("token", SPUtil.getCookieStr());
                        uploads.put("file", file);
                        RequestCenter.uploadPicturesMap("https://server.example/api/common/upload",
                                UploadBean.class,
                                uploads,
                                new DisposeDataListener() {
                                    @Override
                                    public void onSuccess(Object responseObj) {
                                        UploadBean uploadBean = (UploadBean) responseObj;
                                        if (uploadBean.getCode() == 1) {

                                            // On success it overwrites the block at index, in the
                                            // same way as the REQUEST_CODE_CHANGE branch.
                                            contentBean.setData("https://server.example/" + uploadBean.getData().getUrl());
                                            contentBean.setType("image");
                                            mList.set(index, contentBean);
                                            createStoryAdapter.notifyDataSetChanged();

                                        } else {
                                            toast(uploadBean.getMsg());
                                        }

                                    }

                                    @Override
                                    public void onFailure(Object responseObj) {
                                        toast(R.string.request_failure);
                                    }
                                });

                    }
                }
            }
        }
    }

    /**
     * Appends a text block to the end of mList. The caller must notify the adapter afterwards.
     */
    public void insertText(String content) {
        CreateStoryBean.ContentBean contentBean = new CreateStoryBean.ContentBean();
        contentBean.setData(content);
        contentBean.setType("text");
        mList.add(contentBean);
    }

    /**
     * Appends an image block whose data is the full URL. The caller must notify the adapter
     * afterwards.
     */
    public void insertImage(String img_url) {
        CreateStoryBean.ContentBean contentBean = new CreateStoryBean.ContentBean();
        contentBean.setData(img_url);
        contentBean.setType("image");
        mList.add(contentBean);
    }

    /**
     * Overwrites the block at index with the new text and forces its type to "text". The bean
     * passed in is normally the same object as mList[index], so set() writes it back to its own
     * slot.
     */
    private void updateText(CreateStoryBean.ContentBean contentBean,String content, int index) {

        contentBean.setData(content);
        contentBean.setType("text");
        mList.set(index, contentBean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


}
