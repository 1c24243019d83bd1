/*
 * Settings screen that shows the stored avatar and nickname, the current cache size and whether
 * notifications are enabled, and turns taps on its rows into actions or other screens. onCreate
 * binds the annotated view fields with ButterKnife once the base class has run. initView fills the
 * title, cache label and notification icon, and initData loads the avatar and name from SPUtil. A
 * single onViewClicked handler dispatches every bound click by view id, so a new clickable row
 * needs both its id in the @OnClick list and a case in the switch.
 */
package com.lq.streetpush.ui.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.image.ImageLoader;
import com.lq.streetpush.R;
import com.lq.streetpush.common.MyActivity;
import com.lq.streetpush.helper.CacheDataManager;
import com.lq.streetpush.helper.SPUtil;
import com.lq.streetpush.ui.activity.ProtocolPrivateActivity;

public class SettingActivity extends MyActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.img_user)
    ImageView imgUser;
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @BindView(R.id.rl_user_info)
    RelativeLayout rlUserInfo;
    @BindView(R.id.tv_clear_cache)
    TextView tvClearCache;
    @BindView(R.id.next_clear_cache)
    ImageView nextClearCache;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @BindView(R.id.img_push_setting)
    ImageView imgPushSetting;
    @BindView(R.id.next_push_setting)
    ImageView nextPushSetting;
    @BindView(R.id.rl_push_setting)
    RelativeLayout rlPushSetting;
    @BindView(R.id.next_feedback)
    ImageView nextFeedback;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.next_about_mine)
    ImageView nextAboutMine;
    @BindView(R.id.rl_about_mine)
    RelativeLayout rlAboutMine;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.next_protocol_private)
    ImageView nextProtocolPrivate;
    @BindView(R.id.rl_protocol_private)
    RelativeLayout rlProtocolPrivate;
    @BindView(R.id.next_protocol)
    ImageView nextProtocol;
    @BindView(R.id.rl_protocol)
    RelativeLayout rlProtocol;

    /**
     * Holds whether notifications were enabled at the most recent checkNotifySetting call.
     */
    private boolean opened;

    @Override
    protected void initView() {
        tvTitle.setText("设置");
        // Shows the cache size as computed when the view is set up; it is computed again only
        // after the clear-cache row is tapped.
        tvClearCache.setText(CacheDataManager.getTotalCacheSize(this));
        // checkNotifySetting is private and this is the only place in the class that calls it, so
        // the switch icon reflects the state when the view was set up.
        checkNotifySetting();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The avatar comes from the value SPUtil stores and is drawn as a circle by ImageLoader.
        ImageLoader.with(this)
                .load(SPUtil.getHeadImage())
                .circle()
                .into(imgUser);
        tvUserNickname.setText(SPUtil.getUserName());
    }

    /**
     * One handler serves all eight listed ids; an id listed here without a case below falls to
     * default and does nothing.
     */
    @OnClick({R.id.rl_protocol_private, R.id.rl_protocol, R.id.img_back, R.id.rl_clear_cache, R.id.rl_push_setting, R.id.rl_feedback, R.id.rl_about_mine, R.id.tv_logout})
    public void onViewClicked(View view) {
        // Shared by the fallback settings intent and the two protocol cases; each case assigns it
        // before use.
        Intent intent;
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_clear_cache:
                // The cache is cleared first and the size read afterwards, so the label shows what
                // remains rather than the earlier size.
                CacheDataManager.clearAllCache(this);
                tvClearCache.setText(CacheDataManager.getTotalCacheSize(this));
                break;
            case R.id.rl_push_setting:
                // Open the app's notification settings; fall back to the app details page
                try {
                    Intent localIntent = new Intent();
                    // The package and uid are put under the android.provider keys and also under
                    // the plain app_package and app_uid keys, so a settings screen that reads
                    // either set of keys receives them.
                    localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    localIntent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                    localIntent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
                    localIntent.putExtra("app_package", getPackageName());
                    localIntent.putExtra("app_uid", getApplicationInfo().uid);
                    startActivity(localIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }
                break;
            case R.id.rl_feedback:
                startActivity(FeedBackActivity.class);
                break;
            case R.id.rl_about_mine:
                startActivity(AboutActivity.class);
                break;
            case R.id.tv_logout:
                // Logout clears stored user data through SPUtil, shows a toast, calls
                // isFirst(true) after the clear, and then closes this screen.
                SPUtil.clear();
                toast("已退出登录");
                SPUtil.isFirst(true);
                finish();
                break;
            case R.id.rl_protocol_private:
                intent = new Intent(this, ProtocolPrivateActivity.class);
                // Both protocol rows open the same activity and differ only in the "type" extra,
                // which is 0 here and 1 in the next case.
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.rl_protocol:
                intent = new Intent(this, ProtocolPrivateActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * areNotificationsEnabled reports the app-wide notification switch, and the icon is set to
     * btn_on or btn_off to match.
     */
    private void checkNotifySetting() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        opened = manager.areNotificationsEnabled();
        if (opened) {
            imgPushSetting.setImageResource(R.mipmap.btn_on);
        } else {
            imgPushSetting.setImageResource(R.mipmap.btn_off);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding looks views up in the activity's window, so the layout must already be set
        // when this line runs.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        // Every id bound by @BindView or @OnClick in this class must exist in this layout.
        return R.layout.activity_setting;
    }
}
