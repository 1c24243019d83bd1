/*
 * Shows one story, loaded by the id extra, and lets a logged-in user follow its author, like it,
 * favourite it, comment on it and share it. initView posts the token to the detail endpoint. A
 * reply with code 1 fills data, the images, counts and flags, turns the content JSON into a
 * CreateStoryAdapter list, and builds tag chips that open SearchActivity. onViewClicked then works
 * on that shared state: each toggle posts a change request and flips its flag, count and icon only
 * when the reply's code is 1. Network failures are ignored in every callback.
 */
package com.lq.streetpush.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.image.ImageLoader;
import com.lq.streetpush.R;
import com.lq.streetpush.adapter.CreateStoryAdapter;
import com.lq.streetpush.bean.BaseBean;
import com.lq.streetpush.bean.StoryDetailBean;
import com.lq.streetpush.bean.request.CreateStoryBean;
import com.lq.streetpush.common.MyActivity;
import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.helper.UmengShare;
import com.lq.streetpush.request.listener.DisposeDataListener;
import com.lq.streetpush.request.request.RequestCenter;
import com.lq.streetpush.request.request.RequestParams;
import com.lq.streetpush.ui.activity.mine.HomePageActivity;
import com.lq.streetpush.widget.dialog.ShareDialog;
import com.lq.streetpush.widget.dialog.UmengClient;
import com.lq.streetpush.widget.flow.FlowLayout;
import com.lq.streetpush.widget.flow.TagAdapter;
import com.lq.streetpush.widget.flow.TagFlowLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class StoryDetailActivity extends MyActivity {

    /**
     * Story id from the "id" extra, 0 when the extra is absent; it is used in the detail path and
     * in the like and favourite requests.
     */
    private int id;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.ll_function)
    LinearLayout llFunction;
    @BindView(R.id.img_story)
    ImageView imgStory;
    @BindView(R.id.img_user)
    ImageView imgUser;
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @BindView(R.id.img_follow)
    ImageView imgFollow;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_discuss)
    ImageView imgDiscuss;
    @BindView(R.id.discuss_count)
    TextView discussCount;
    @BindView(R.id.img_praise)
    ImageView imgPraise;
    @BindView(R.id.praise_count)
    TextView praiseCount;
    @BindView(R.id.img_collection)
    ImageView imgCollection;
    @BindView(R.id.collection_count)
    TextView collectionCount;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.ll_user_info)
    RelativeLayout llUserInfo;
    @BindView(R.id.recycler_content)
    RecyclerView recycler_content;   //跟心得内容相关的实现
    /**
     * Null until a detail reply with code 1 arrives; the user, follow, comment and share branches
     * of onViewClicked read it directly.
     */
    private StoryDetailBean.DataBean data;
    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    @BindView(R.id.view)
    LinearLayout view;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.flow)
    TagFlowLayout flow;
    @BindView(R.id.ll_praise)
    LinearLayout llPraise;
    @BindView(R.id.ll_discuss)
    LinearLayout llDiscuss;
    @BindView(R.id.ll_collection)
    LinearLayout llCollection;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_story_detail;
    }
    /**
     * Flags from the detail reply: 0 means not liked, not favourited or not following, and any
     * other value means yes. is_hits keeps the loaded value, while is_click tracks the like state
     * after taps; is_favorite and is_follow are updated in place.
     */
    private int is_hits;
    private int is_favorite;
    private int is_follow;

    @Override
    protected void initView() {
        tv.setText("详情");
        id = getIntent().getIntExtra("id", 0);

        RequestParams params = new RequestParams();
        params.put("token", SPUtil.getCookieStr());
        // The id is appended to the path, e.g. id 42 posts to a path ending in /detail/id/42, with
        // the login token as the only parameter.
        RequestCenter.postRequest("https://api.app.example/api/story/detail/id/" + id, StoryDetailBean.class, params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                StoryDetailBean baseBean = (StoryDetailBean) responseObj;
                // Any other code leaves the screen unfilled, because view is made visible only
                // inside this branch.
                if (baseBean.getCode() == 1) {
                    //通过id获取心得详情成功
                    view.setVisibility(View.VISIBLE);
                    data = baseBean.getData();
                    // A banner that already contains the host is loaded as is; otherwise it is
                    // treated as a relative path and prefixed with the site root. The avatar below
                    // is always prefixed.
                    if (data.getBanner().contains("https://api.app.example/")) {
                        ImageLoader.with(StoryDetailActivity.this)
                                .load(data.getBanner())
                                .into(imgStory);
                    } else {
                        ImageLoader.with(StoryDetailActivity.this)
                                .load("https://api.app.example/" + data.getBanner())
                                .into(imgStory);
                    }
                    tvUserNickname.setText(data.getUser().getNickname());
                    ImageLoader.with(StoryDetailActivity.this)
                            .load("https://api.app.example/" + data.getUser().getAvatar())
                            .circle()
                            .into(imgUser);
                    tvTitle.setText(data.getTitle());

                    is_hits = data.getIs_hits();
                    // is_click starts from the server value, so the first tap on ll_praise sends
                    // an add when the story is not yet liked.
                    is_click = is_hits;
                    is_favorite = data.getIs_favorite();
                    is_follow = data.getIs_follow();

                    if (is_follow == 0) {
                        imgFollow.setImageResource(R.mipmap.follow);
                    } else {
                        imgFollow.setImageResource(R.mipmap.followed);
                    }

                    if (is_hits == 0) {      //点赞
                        imgPraise.setImageResource(R.mipmap.praise_unselected);
                    } else {
                        imgPraise.setImageResource(R.mipmap.praise_selected);
                    }

                    if (is_favorite == 0) {
                        imgCollection.setImageResource(R.mipmap.collect_unselected);    //没收藏
                    } else {
                        imgCollection.setImageResource(R.mipmap.collect_selected);       //收藏
                    }

                    discussCount.setText("" + data.getComment_count());
                    // click_num and favorite_count seed the local counters that the like and
                    // favourite taps step by one.
                    click_num = data.getHits_count();
                    praiseCount.setText("" + data.getHits_count());
                    favorite_count = data.getFavorite_count();
                    collectionCount.setText("" + data.getFavorite_count());

                    Gson g = new Gson();
                    Log.d("StoryDetailActivity", data.getContent());
                    //通过Gson转换将input 格式的字符串再转回一组对象组成的列表
                    List<CreateStoryBean.ContentBean> story_list = g.fromJson(data.getContent(), new TypeToken<List<CreateStoryBean.ContentBean>>() {
                    }.getType());    //获取故事内容 关键
                    // The content field holds a JSON array of CreateStoryBean.ContentBean, the
                    // item type used when creating a story, so that adapter is reused here with 1
                    // as its third argument.
                    Log.d("StoryDetailActivity", "story_list.size():" + story_list.size());

                    //跟发布心得的元素的具体实现
                    CreateStoryAdapter createStoryAdapter = new CreateStoryAdapter(story_list, StoryDetailActivity.this, 1);
                    // The layout manager refuses vertical scrolling, so the list itself never
                    // scrolls vertically.
                    recycler_content.setLayoutManager(new LinearLayoutManager(StoryDetailActivity.this) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    recycler_content.setAdapter(createStoryAdapter);


                    // Tag titles here and tag ids below are copied in the order of data.getTags(),
                    // so a chip's position indexes both lists.
                    List<String> mData = new ArrayList<>();
                    List<StoryDetailBean.DataBean.TagsBean> tags = data.getTags();
                    for (int i = 0; i < tags.size(); i++) {
                        mData.add(tags.get(i).getTitle());
                    }
                    flow.setAdapter(new TagAdapter<String>(mData) {
                        @Override
                        public View getView(FlowLayout parent, int position, String title) {

                            // Each chip is inflated with flow as its parent but not attached; the
                            // view is returned for the flow layout to place.
                            TextView tv_flow = (TextView) LayoutInflater.from(StoryDetailActivity.this).inflate(R.layout.tv,
                                    flow, false);
                            tv_flow.setBackgroundResource(R.drawable.flow);
                            //字符串 设置字符串
                            tv_flow.setText(title);
                            //点击跳转到相关界面' (this listener takes the tap, so it sends the tag's id)
                            tv_flow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(StoryDetailActivity.this, SearchActivity.class);
                                    // The id is sent as a String extra and type 2 as an int extra,
                                    // so SearchActivity has to read them with those types.
                                    intent.putExtra("id", tags.get(position).getId() + "");
                                    intent.putExtra("type", 2);
                                    startActivity(intent);
                                }
                            });
                            return tv_flow;
                        }
                    });

                    List<String> tag_id_list = new ArrayList<>();
                    for (int i = 0; i < tags.size(); i++) {
                        tag_id_list.add(tags.get(i).getId() + "");
                    }

                    //设置标签跳转事件.
                    flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {   //传递id
                            Intent intent = new Intent(StoryDetailActivity.this, SearchActivity.class);
                            intent.putExtra("id", tag_id_list.get(position));
                            intent.putExtra("type", 2);
                            startActivity(intent);
                            return true;
                        }
                    });


                }
            }

            // A failure leaves the screen as it was and shows no message.
            @Override
            public void onFailure(Object reasonObj) {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds this class's @BindView fields and the @OnClick handler after the base onCreate has
        // run.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to UmengClient after the base handling.
        UmengClient.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * One handler serves all seven views. Every action except back and share first checks
     * SPUtil.isLogin() and only shows a toast when no user is logged in.
     */
    @OnClick({R.id.img_back, R.id.img_user, R.id.img_follow, R.id.ll_praise, R.id.ll_discuss, R.id.ll_collection, R.id.img_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_user:
                if (SPUtil.isLogin()) {
                    Intent intent = new Intent(this, HomePageActivity.class);
                    // The author's user_id selects whose HomePageActivity opens.
                    intent.putExtra("user_id", data.getUser_id());
                    startActivity(intent);
                } else {
                    toast("请先登录");
                }
                break;
            case R.id.img_follow:
                if (SPUtil.isLogin()) {
                    if (is_follow == 0) {
                        //去关注
                        if (SPUtil.getUserId().equals(data.getUser_id() + "")) {
                            toast("不能关注自己");
                        } else {
                            RequestParams params = new RequestParams();
                            params.put("token", SPUtil.getCookieStr());
                            // type "1" follows and type "0" below unfollows the user given by id.
                            // is_follow and the icon change only when the code is 1; otherwise the
                            // server message is shown.
                            params.put("type", "1");
                            params.put("id", data.getUser_id() + "");
                            RequestCenter.postRequest("https://api.app.example/api/user_follow/change", BaseBean.class, params, new DisposeDataListener() {
                                @Override
                                public void onSuccess(Object responseObj) {
                                    BaseBean baseBean = (BaseBean) responseObj;
                                    if (baseBean.getCode() == 1) {
                                        is_follow = 1;
                                        imgFollow.setImageResource(R.mipmap.followed);
                                    } else {
                                        toast(baseBean.getMsg());
                                    }
                                }

                                @Override
                                public void onFailure(Object reasonObj) {

                                }
                            });
                        }
                    } else {      //取消关注
                        RequestParams params = new RequestParams();
                        params.put("token", SPUtil.getCookieStr());
                        params.put("type", "0");
                        params.put("id", data.getUser_id() + "");
                        RequestCenter.postRequest("https://api.app.example/api/user_follow/change", BaseBean.class, params, new DisposeDataListener() {
                            @Override
                            public void onSuccess(Object responseObj) {
                                BaseBean baseBean = (BaseBean) responseObj;
                                if (baseBean.getCode() == 1) {     //取消关注
                                    is_follow = 0;
                                    imgFollow.setImageResource(R.mipmap.follow);
                                } else {
                                    toast(baseBean.getMsg());
                                }
                            }

                            @Override
                            public void onFailure(Object reasonObj) {

                            }
                        });
                    }
                } else {
                    toast("请先登录");
                }
                break;
            case R.id.ll_praise:
                if (SPUtil.isLogin()) {
                    //设置点赞功能
                    if (is_click == 0) {  //点赞数量加1
                        RequestParams params = new RequestParams();
                        params.put("token", SPUtil.getCookieStr());
                        // type_id "1" adds the like and "0" removes it. hits_id is the story id
                        // and model_id "2" is the story model.
                        params.put("type_id", "1");
                        params.put("hits_id", id + "");
                        params.put("model_id", "2");
                        // is_click changes only in the success callback, so a second tap before
                        // the reply arrives sends the same add request again.
                        RequestCenter.postRequest("https://api.app.example/api/user_hits/change", BaseBean.class, params, new DisposeDataListener() {
                            @Override
                            public void onSuccess(Object responseObj) {
                                BaseBean baseBean = (BaseBean) responseObj;
                                if (baseBean.getCode() == 1) {
                                    // Example: a story loaded with 5 likes and not liked shows 6
                                    // after a confirmed tap and sets is_click to 1; the next
                                    // confirmed tap brings it back to 5. Any other code changes
                                    // nothing and shows nothing.
                                    click_num = click_num + 1;
                                    is_click = 1;
                                    praiseCount.setText(click_num + "");
                                    imgPraise.setImageResource(R.mipmap.praise_selected);   //点了赞是那种图片
                                }
                            }

                            @Override
                            public void onFailure(Object reasonObj) {

                            }
                        });
                    } else {      //取消点赞
                        RequestParams params = new RequestParams();
                        params.put("token", SPUtil.getCookieStr());
                        params.put("type_id", "0");
                        params.put("hits_id", id + "");
                        params.put("model_id", "2");
                        RequestCenter.postRequest("https://api.app.example/api/user_hits/change", BaseBean.class, params, new DisposeDataListener() {
                            @Override
                            public void onSuccess(Object responseObj) {
                                BaseBean baseBean = (BaseBean) responseObj;
                                if (baseBean.getCode() == 1) {
                                    click_num = click_num - 1;
                                    is_click = 0;
                                    praiseCount.setText(click_num + "");
                                    imgPraise.setImageResource(R.mipmap.praise_unselected);

                                }
                            }

                            @Override
                            public void onFailure(Object reasonObj) {

                            }
                        });
                    }
                } else {
                    toast("请先登录");
                }
                break;
            case R.id.ll_discuss:
                if (SPUtil.isLogin()) {
                    Intent intent = new Intent(this, DiscussActivity.class);
                    intent.putExtra("type", 2);
                    // Opens DiscussActivity with type 2 and the story id taken from data, not from
                    // the id extra.
                    intent.putExtra("id", data.getId());
                    startActivity(intent);
                } else {
                    toast("请先登录");
                }

                break;
            case R.id.ll_collection:
                if (SPUtil.isLogin()) {
                    // Follows the same pattern as the like toggle: type "1" adds and type "0"
                    // removes the favourite for story_id. favorite_count, is_favorite and the icon
                    // move only when the code is 1.
                    if (is_favorite == 0) {   //如果没收藏就点击
                        RequestParams params = new RequestParams();
                        params.put("token", SPUtil.getCookieStr());
                        params.put("type", "1");
                        params.put("story_id", id + "");
                        RequestCenter.postRequest("https://api.app.example/api/story/favoriteChange", BaseBean.class, params, new DisposeDataListener() {
                            @Override
                            public void onSuccess(Object responseObj) {
                                BaseBean baseBean = (BaseBean) responseObj;
                                if (baseBean.getCode() == 1) {   // 收藏成功
                                    // e.g. 3 favourites become 4 after a confirmed add, and 3
                                    // again after a confirmed removal.
                                    favorite_count = favorite_count + 1;
                                    is_favorite = 1;
                                    collectionCount.setText(favorite_count + "");
                                    imgCollection.setImageResource(R.mipmap.collect_selected);       //更换为收藏图标

                                }
                            }

                            @Override
                            public void onFailure(Object reasonObj) {

                            }
                        });
                    } else {      //取消收藏
                        RequestParams params = new RequestParams();
                        params.put("token", SPUtil.getCookieStr());
                        params.put("type", "0");
                        params.put("story_id", id + "");
                        RequestCenter.postRequest("https://api.app.example/api/story/favoriteChange", BaseBean.class, params, new DisposeDataListener() {
                            @Override
                            public void onSuccess(Object responseObj) {
                                BaseBean baseBean = (BaseBean) responseObj;
                                if (baseBean.getCode() == 1) {     //取消收藏成功
                                    favorite_count = favorite_count - 1;
                                    is_favorite = 0;
                                    collectionCount.setText(favorite_count + "");
                                    imgCollection.setImageResource(R.mipmap.collect_unselected);       //更换为未收藏图标
                                }
                            }

                            @Override
                            public void onFailure(Object reasonObj) {

                            }
                        });
                    }

                } else {
                    toast("请先登录");
                }
                break;
            // Shares the title, the banner as logo (prefixed with the site root when relative, as
            // in the detail load) and the web page for data.getId(). The description is empty, and
            // all three share results are ignored.
            case R.id.img_share:

                //直接点击弹出分享对话框
                new ShareDialog.Builder(this)
                        .setShareTitle(data.getTitle())   //分享标题
                        .setShareDescription("")  //分享内容
                        .setShareLogo(data.getBanner().contains("https://api.app.example/") ? data.getBanner() : "https://api.app.example/" + data.getBanner())    //分享图标网址
                        .setShareUrl("https://api.app.example/street/index.html#/pages/story-detail/index?id=" + data.getId())   //链接地址
                        .setListener(new UmengShare.OnShareListener() {
                            @Override
                            public void onSucceed(SHARE_MEDIA platform) {

                            }

                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA platform) {

                            }


                        })
                        .show();
                break;
        }
    }

    /**
     * Local counters are seeded from the detail reply and stepped by one on each confirmed toggle;
     * they are not read back from the server afterwards.
     */
    private int favorite_count;   //收藏数
    private int click_num;    //点赞数
    private int is_click;   //是否点赞
}
