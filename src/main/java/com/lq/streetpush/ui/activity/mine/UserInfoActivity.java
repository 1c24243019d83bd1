/*
 * Edits the user's profile. On start it fetches the profile with the stored token and fills the
 * fields. On commit it posts every field back, caches the values through SPUtil and closes. A
 * take-photo/album dialog opens the image picker; the picked file is uploaded, and the returned
 * relative url is both shown and kept for the next commit. The city returns from
 * CityPickerActivity under request code 1, and gender is chosen in a bottom popup that dims the
 * window while it is open.
 */
package com.lq.streetpush.ui.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.image.ImageLoader;
import com.lq.streetpush.R;
import com.lq.streetpush.bean.BaseBean;
import com.lq.streetpush.bean.UploadBean;
import com.lq.streetpush.bean.UserInfoBean;
import com.lq.streetpush.common.MyActivity;
import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.request.listener.DisposeDataListener;
import com.lq.streetpush.request.request.RequestCenter;
import com.lq.streetpush.request.request.RequestParams;
import com.lq.streetpush.ui.activity.CityPickerActivity;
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

public class UserInfoActivity extends MyActivity {
    @BindView(R.id.img_tip)
    ImageView imgTip;
    @BindView(R.id.tv_nickname)
    EditText tvNickname;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    EditText tvAge;
    @BindView(R.id.tv_job)
    EditText tvJob;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_introduce)
    EditText tvIntroduce;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.next_head)
    ImageView nextHead;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.hint_nickname)
    TextView hintNickname;
    @BindView(R.id.next_nickname)
    ImageView nextNickname;
    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @BindView(R.id.next_sex)
    ImageView nextSex;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.hint_age)
    TextView hintAge;
    @BindView(R.id.next_age)
    ImageView nextAge;
    @BindView(R.id.rl_age)
    RelativeLayout rlAge;
    @BindView(R.id.hint_city)
    TextView hintCity;
    @BindView(R.id.next_city)
    ImageView nextCity;
    @BindView(R.id.rl_city)
    RelativeLayout rlCity;
    @BindView(R.id.hint_job)
    TextView hintJob;
    @BindView(R.id.next_job)
    ImageView nextJob;
    @BindView(R.id.rl_job)
    RelativeLayout rlJob;
    @BindView(R.id.hint_introduce)
    TextView hintIntroduce;
    @BindView(R.id.next_introduce)
    ImageView nextIntroduce;
    @BindView(R.id.rl_introduce)
    RelativeLayout rlIntroduce;
    /**
     * Images picked so far. It is cleared before each avatar pick, so the remaining select limit
     * is computed from an empty list.
     */
    private ArrayList<ImageItem> selImageList = new ArrayList<>();
    private  int maxImgCount =1; //允许选择图片最大数
    ArrayList<ImageItem> images = null;
    /**
     * Server-relative path of the last avatar uploaded here. It stays null until an upload
     * succeeds, and the same value is sent as avatar on commit.
     */
    private String url;
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Set on commit to 1 for 男 and 0 for 女. If the sex text is neither, the previous value is
     * sent, which starts at 0.
     */
    private int gender;
    /**
     * Choice held while the gender popup is open. Only the popup's commit button copies it into
     * tvSex.
     */
    private String sex;
    /**
     * These picker request codes differ from the city picker's code 1, so onActivityResult can
     * tell the results apart.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    //性别
    private PopupWindow popupWindow;//性别选择窗口
    private View popupView;
    private TextView tv_nan;
    private TextView tv_nv;//弹窗信息
    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }
    @Override
    protected void initView() {
        initImagePicker();
        RequestParams params = new RequestParams();
        params.put("token", SPUtil.getCookieStr());
        // The fields are filled only when the response arrives, so the screen first shows the
        // layout's own text. The failure callback does nothing.
        RequestCenter.getRequest1("https://app.example/api/user/profile", params, null, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                UserInfoBean data=(UserInfoBean)responseObj;
                // A code of 1 marks success; any other code shows the server's msg instead.
                if(data.getCode()==1){
                    //加载头像
                    ImageLoader.with(UserInfoActivity.this)
                            .load("https://app.example/"+data.getData().getAvatar())
                            .circle()
                            .into(imgHead);
                    //设置昵称
                    tvNickname.setText(data.getData().getNickname());
                    //设置个人简介
                    tvIntroduce.setText(data.getData().getBio());
                    //设置职业
                    tvJob.setText(data.getData().getJob());
                    //设置性别
                    if(data.getData().getGender()==1){
                        // Any gender other than 1 is treated as 女, both in the cached value and in
                        // tvSex below, so the popup later highlights 女 for it.
                        SPUtil.setSex("男");
                    }else {
                        SPUtil.setSex("女");
                    }
                    tvSex.setText(data.getData().getGender()==1 ? "男" : "女");
                    //设置年龄
                    tvAge.setText(data.getData().getAge());
                    //设置城市
                    tvCity.setText(data.getData().getCity());
                }else{
                    toast(data.getMsg());
                }
            }
            @Override
            public void onFailure(Object reasonObj) {
            }
        }, UserInfoBean.class);
    }
    private void initImagePicker() {
        // ImagePicker is a shared instance, so these settings last for later picks. The select
        // limit set here is overwritten before each pick in onViewClicked.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                           //允许裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }
    @Override
    protected void initData(Bundle savedInstanceState) {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports through its own result codes rather than RESULT_OK, so the branch is
        // chosen by resultCode first and the request code is checked inside.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if(images!=null) {
                    selImageList.addAll(images);

                    // Only the first item is uploaded; with the select limit at 1, the list holds
                    // one image.
                    String path = images.get(0).path;
                    File file =new File(path);
                    Map<String, Object> params = new HashMap<>();
                    params.put("token",SPUtil.getCookieStr());
                    params.put("file", file);
                    // url is replaced only on a successful upload, so after a failed upload the
                    // commit still sends the earlier url, or null.
                    RequestCenter.uploadPicturesMap( "https://app.example/api/common/upload",UploadBean.class, params, new DisposeDataListener() {
                        @Override
                        public void onSuccess(Object responseObj) {
                            UploadBean data=(UploadBean) responseObj;
                            if(data.getCode()==1){
                                url=data.getData().getUrl();
                                //加载头像
                                ImageLoader.with(UserInfoActivity.this)
                                        .load("https://app.example/"+url)
                                        .circle()
                                        .into(imgHead);
                            }else{
                                toast(data.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Object reasonObj) {

                        }

                    } );
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片页面返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // Returning from the preview replaces the selection with the preview's list
                // instead of appending to it.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                }
            }
        }
        // This is checked apart from the picker branches because the city picker answers with
        // RESULT_OK under code 1, the code used when starting CityPickerActivity.
        if (requestCode == 1 ){
            if (resultCode == RESULT_OK) {
                // 返回选定的城市
                String city = data.getStringExtra("city");
                // 获取人员现居住地址渲染到TextView中
                tvCity.setText(city);
            }
        }
    }
    /**
     * 显示SelectDialog
     *
     * @param listener 监听事件
     * @param names    选项数组
     * @return 返回显示的dialog方便用来设置属性
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        // The dialog is shown only while the activity is not finishing, but it is returned either
        // way.
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        if(!this.isFinishing()){
            dialog.show();
        }
        return dialog;
    }
    @OnClick({R.id.img_tip, R.id.rl_head,R.id.rl_sex,R.id.rl_city,R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_tip:
                finish();
                break;
            case R.id.rl_head:
                // A new pick replaces the avatar, so the earlier pick takes no slot.
                selImageList.clear();
                final List<String> names = new ArrayList<>();
                names.add("拍照");
                names.add("相册");
                showDialog(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            // 拍照选择图片上传

                            case 0:
                                // selImageList was just cleared, so the limit is maxImgCount minus
                                // 0, which is 1, and the picker allows one image.
                                ImagePicker.getInstance().setSelectLimit(maxImgCount-selImageList.size());
                                Intent intent1 = new Intent(UserInfoActivity.this, ImageGridActivity.class);
                                intent1.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                                startActivityForResult(intent1, REQUEST_CODE_SELECT);
                                break;
                            // 本地相册选择
                            case 1:
                                // Same limit as the camera branch. Without the camera extra,
                                // ImageGridActivity opens on its image grid.
                                ImagePicker.getInstance().setSelectLimit(maxImgCount-selImageList.size());
                                Intent intent = new Intent(UserInfoActivity.this, ImageGridActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_SELECT);
                                break;
                            default:
                                return;

                        }
                    }
                }, names);
                break;
            case R.id.rl_city:
                //选择城市
                Intent intent = new Intent(UserInfoActivity.this, CityPickerActivity.class);
                // Request code 1 routes the returned city to the last branch of onActivityResult.
                startActivityForResult(intent,1);
                break;
            case R.id.rl_sex:
                // The popup is shown first and the window is dimmed afterwards. Both the popup's
                // commit button and its dismiss listener restore full brightness.
                changeSex();
                lightoff();
                break;
            case R.id.tv_commit:
                //提交个人信息
                RequestParams params = new RequestParams();
                // url is null unless a new avatar was uploaded on this screen.
                params.put("avatar",url);
                params.put("nickname",tvNickname.getText().toString().trim());
                // Gender comes from the displayed text. For example, after choosing 女 in the
                // popup, gender is 0 and is sent as "0".
                String sexText = tvSex.getText().toString().trim();
                if(sexText.equals("男")){
                    gender=1;
                }else if(sexText.equals("女")){
                    gender=0;
                }
                params.put("token",SPUtil.getCookieStr());
                params.put("gender",gender+"");
                params.put("age",tvAge.getText().toString().trim());
                params.put("job",tvJob.getText().toString().trim());
                params.put("city",tvCity.getText().toString().trim());
                params.put("bio",tvIntroduce.getText().toString().trim());
                // The local caches are written only after the server returns code 1. They take the
                // field values as they stand when the response arrives.
                RequestCenter.postRequest( "https://app.example/api/user/profile", BaseBean.class, params, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        BaseBean data=(BaseBean) responseObj;
                        if(data.getCode()==1){
                            SPUtil.setUserName(tvNickname.getText().toString().trim());
                            SPUtil.setAge(tvAge.getText().toString().trim());
                            SPUtil.setSex(tvSex.getText().toString().trim());
                            // The cached head image changes only after a new avatar upload. It is
                            // stored with the host prefixed, unlike the relative url sent to the
                            // server.
                            if(url!=null) {
                                SPUtil.setHeadImage("https://app.example/"+url);
                            }
                            SPUtil.setCity(tvCity.getText().toString().trim());
                            SPUtil.setIntroduce(tvIntroduce.getText().toString().trim());
                            SPUtil.setJob(tvJob.getText().toString().trim());
                            finish();
                            toast("修改个人信息成功");

                        }else{
                            toast(data.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // Unlike the load and upload requests, a failed commit shows a message.
                        toast(R.string.request_failure);
                    }
                } );
            default:
                break;
        }
    }
    private void changeSex(){
        //获取控件传过来的值
        sex = tvSex.getText().toString();
        //加载弹窗布局
        popupView = View.inflate(this, R.layout.item_sex, null);
        //设置窗口参数
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.PopupWindow); //动画
        // A background drawable, together with the focusable and outside-touchable settings below,
        // lets a tap outside or the back key close the popup. Closing it runs the dismiss
        // listener, which restores brightness.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //获取控件对象
        tv_nan = popupView.findViewById(R.id.tv_nan);
        tv_nv = popupView.findViewById(R.id.tv_nv);
        // Only one option starts highlighted. Text without 男, including empty text, highlights 女.
        if(sex.contains("男")){
            tv_nan.setBackgroundResource(R.drawable.bg_sex);
            tv_nan.setTextColor(Color.WHITE);
        }else{
            tv_nv.setBackgroundResource(R.drawable.bg_sex);
            tv_nv.setTextColor(Color.WHITE);
        }
        //设置点击事件
        tv_nan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_nv.setBackgroundResource(R.drawable.bg_sex_1);
                tv_nv.setTextColor(Color.GRAY);
                tv_nan.setBackgroundResource(R.drawable.bg_sex);
                tv_nan.setTextColor(Color.WHITE);
                // Tapping an option swaps the highlight and records the choice, but tvSex changes
                // only on commit.
                sex="男";
            }
        });
        tv_nv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_nan.setBackgroundResource(R.drawable.bg_sex_1);
                tv_nan.setTextColor(Color.GRAY);
                tv_nv.setBackgroundResource(R.drawable.bg_sex);
                tv_nv.setTextColor(Color.WHITE);
                sex="女";
            }
        });
        //提交
        TextView commit = popupView.findViewById(R.id.tv_commit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the held choice to tvSex. The dismiss that follows also fires the dismiss
                // listener.
                tvSex.setText(sex);
                popupWindow.dismiss();
                lighton();
            }
        });
        //显示
        if (popupWindow.isShowing()) {
            popupWindow.dismiss(); // 关闭
        }
        // Shown at the bottom, horizontally centred, with zero offsets, in the window that holds
        // the view with id view.
        popupWindow.showAtLocation((View) findViewById(R.id.view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Set after the popup is shown, it still covers every later close, whether by commit, an
        // outside tap or the back key.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });
    }

    /**
     * //设置添加屏幕的背景透明度
     */
    public void lightoff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 0.6 dims the whole activity window behind the popup; lighton sets it back to 1, full
        // opacity.
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);

    }
    /**
     * //设置添加屏幕的背景透明度
     */
    public void lighton() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);

    }
}
