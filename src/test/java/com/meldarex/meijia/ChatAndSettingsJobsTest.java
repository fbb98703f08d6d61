package com.meldarex.meijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.igexin.sdk.PushManager;
import com.meldarex.meijia.manager.ContactMgr;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BeanConsultionPager;
import com.meldarex.meijia.module.Bean.CityBean;
import com.meldarex.meijia.module.Bean.LocalContact;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.Bean.UserFileBean;
import com.meldarex.meijia.module.chat.bean.NIMChatInfo;
import com.meldarex.meijia.module.chat.v.AllGroupUserActivity;
import com.meldarex.meijia.module.chat.v.ChatActivity;
import com.meldarex.meijia.module.chat.v.ChatListActivity;
import com.meldarex.meijia.module.login.v.NewLoginActivity;
import com.meldarex.meijia.module.main.v.FragmentFactory;
import com.meldarex.meijia.module.main.v.MJB_MainActivity;
import com.meldarex.meijia.module.mine.v.AboutActivity;
import com.meldarex.meijia.module.mine.v.PartnerMessageActivity;
import com.meldarex.meijia.module.mine.v.SettingsActivity;
import com.meldarex.meijia.module.mine.v.UserChatActivity;
import com.meldarex.meijia.module.renderings.v.NewDesignerDetailsActivity;
import com.meldarex.meijia.service.GePushIntentService;
import com.meldarex.meijia.utils.NIMAuthUtil;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.xiaomi.mipush.sdk.MiPushClient;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPickerActivity;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Settings and chat jobs: app settings, NIM chat with project staff,
 * the message list, a project group's members, online customer service and
 * the partner chat, each for a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatAndSettingsJobsTest {

    private static final long WAIT = 15000;
    /** The known user of the server stand-in's data.json. */
    private static final String MOBILE = "13800000001";
    private static final String TOKEN = "6b1f3c2a9d8e4f70a1b2c3d4e5f60718";

    private SharedPreferMgr prefs;
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        prefs = AppRunner.freshPreferences();
        AppRunner.saveKnownUser(prefs);
        // The main screen's tab pages are cached in a static map; start as a new process does.
        FragmentFactory.map = new HashMap<>();
    }

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(zone);
    }

    /** Push off is remembered for the user, push on registers the device; cache; about. */
    @Test
    public void settingsPushSwitchCacheAndAbout() throws Exception {
        // The app registered Xiaomi push at its start; XiaoMiPushMessageReceiver keeps the id.
        String miToken = MiPushClient.getRegId(RuntimeEnvironment.getApplication());
        AppRunner.until(() -> miToken.equals(prefs.getMiPushToken()), WAIT);
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img_cache.bin");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[300 * 1024]);
        out.close();

        Activity settings = openSettings();
        CheckBox push = (CheckBox) settings.findViewById(R.id.cb_umengPush);
        assertTrue(push.isChecked());
        AppRunner.tap(push);
        assertFalse(prefs.getUMengEnable("1001"));
        // Off stays off after a restart: neither a Getui nor a clicked Xiaomi push opens a screen.
        Application app = RuntimeEnvironment.getApplication();
        app.onCreate();
        PushManager.getInstance().sendMessage(app, "{\"type\":\"HxChatGroup\"}".getBytes(StandardCharsets.UTF_8));
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(GePushIntentService.class, service).create().startCommand(0, 1);
        }
        com.xiaomi.mipush.sdk.MiPushMessage clicked = new com.xiaomi.mipush.sdk.MiPushMessage("", null, null);
        clicked.setNotified(true);
        app.sendBroadcast(new Intent(com.xiaomi.mipush.sdk.PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(com.xiaomi.mipush.sdk.PushMessageReceiver.KEY_MESSAGE, clicked));
        AppRunner.run(200);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // Reopened, the switch shows the stored choice; switching on registers the MiPush token.
        settings = openSettings();
        push = (CheckBox) settings.findViewById(R.id.cb_umengPush);
        assertFalse(push.isChecked());
        AppRunner.tap(push);
        AppRunner.until(() -> MiPushClient.getRegId(app).equals(StubServer.data().devices(1001).get("mipush")), WAIT);
        assertTrue(prefs.getUMengEnable("1001"));

        final TextView cache = (TextView) settings.findViewById(R.id.tv_cache);
        assertNotEquals("0KB", cache.getText().toString());
        // A list the app keeps in its SQLite cache (CacheManager), as its list screens do.
        com.meldarex.meijia.manager.CacheManager store = com.meldarex.meijia.manager.CacheManager.getInstance();
        store.setCache("settings-test", new java.util.ArrayList<String>(), 0);
        assertTrue(store.getCacheObject("settings-test", -1L) != null);
        AppRunner.tap(settings.findViewById(R.id.wipecacheLayout));
        AppRunner.until(() -> "0MB".equals(cache.getText().toString()), WAIT);
        assertEquals("已清除缓存", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        assertTrue(store.getCacheObject("settings-test", -1L) == null);

        AppRunner.tap(settings.findViewById(R.id.view_about));
        Activity about = AppRunner.next(settings, WAIT);
        assertTrue(about instanceof AboutActivity);
        String versionName = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals(versionName, ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    /** 咨询 on a designer's profile opens the chat; a text and a picture go out, the reply shows, a voice message plays. */
    @Test
    public void designerConsultationSendsTextAndPicture() throws Exception {
        loginNim();
        // As DesignerNativeAdapter opens a designer of the designers page.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewDesignerDetailsActivity.class).putExtra("id", 301);
        final Activity profile = AppRunner.start(NewDesignerDetailsActivity.class, open);
        AppRunner.until(() -> AppRunner.texts(profile).contains("张设计"), WAIT);
        AppRunner.tap(profile.findViewById(R.id.tv_IM));
        final Activity chat = AppRunner.next(profile, WAIT);
        assertEquals("张设计", ((TextView) chat.findViewById(R.id.txt_title)).getText().toString());

        EditText input = (EditText) chat.findViewById(R.id.txt_message);
        input.setText("明天能来量房吗？");
        AppRunner.tap(chat.findViewById(R.id.btn_send));
        final RecyclerView messages = (RecyclerView) chat.findViewById(R.id.list_chat);
        AppRunner.until(() -> rowTexts(messages).contains("明天能来量房吗？"), WAIT);
        assertEquals("", input.getText().toString());

        // 照片 opens the photo picker; it hands back the picked file.
        AppRunner.tap(chat.findViewById(R.id.img_more));
        AppRunner.run(100);
        RecyclerView more = (RecyclerView) chat.findViewById(R.id.rv_bottom_other);
        AppRunner.tap(more.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_send_type));
        Intent pick = AppRunner.waitForIntent(chat, WAIT);
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        File photo = new File(chat.getCacheDir(), "floor_plan.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(photo.getPath()))));
        final IMMessage anchor = MessageBuilder.createEmptyMessage("13900000301", SessionTypeEnum.P2P, 0L);
        AppRunner.until(() -> NimCore.history(anchor, QueryDirectionEnum.QUERY_OLD, 10, true).size() == 2, WAIT);
        List<IMMessage> history = NimCore.history(anchor, QueryDirectionEnum.QUERY_OLD, 10, true);
        assertEquals("明天能来量房吗？", history.get(0).getContent());
        assertEquals(MsgTypeEnum.image, history.get(1).getMsgType());
        assertEquals(MOBILE, history.get(1).getFromAccount());
        AppRunner.until(() -> messages.getAdapter().getItemCount() == 2, WAIT);
        // The picture replaces its placeholder in the row (Glide fades it in).
        AppRunner.until(() -> messages.getLayoutManager().findViewByPosition(1) != null && ((ImageView) messages.getLayoutManager()
                .findViewByPosition(1).findViewById(R.id.img_message)).getDrawable() instanceof TransitionDrawable, WAIT);

        NimCore.deliver(incoming("13900000301", SessionTypeEnum.P2P, "13900000301", "可以，明早十点到"));
        AppRunner.until(() -> rowTexts(messages).contains("可以，明早十点到"), WAIT);

        // The designer's voice message: a tap on its bubble plays it.
        File voice = new File(chat.getCacheDir(), "voice.aac");
        new FileOutputStream(voice).close();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        IMMessage audio = new IMMessage("13900000301", SessionTypeEnum.P2P, MsgTypeEnum.audio, "13900000301", System.currentTimeMillis());
        audio.setAttachment(new AudioAttachment(voice, 3000));
        NimCore.deliver(audio);
        AppRunner.until(() -> rowTexts(messages).contains("3''"), WAIT);
        messages.requestLayout();
        messages.scrollToPosition(3);
        AppRunner.run(50);
        View row = messages.getLayoutManager().findViewByPosition(3);
        AppRunner.tap(row.findViewById(R.id.rl_audio));
        assertTrue(((AnimationDrawable) row.findViewById(R.id.img_audio).getBackground()).isRunning());
    }

    /**
     * A tap on the IM notification of messages from two staff members leads the main screen
     * to the message list: the system notices and the chats; a chat opens its page.
     */
    @Test
    public void messageListFromNotificationShowsNoticesAndChats() throws Exception {
        loginNim();
        Activity splash = AppRunner.launch();
        Activity main = AppRunner.next(splash, WAIT);
        assertTrue(main instanceof MJB_MainActivity);
        NimCore.deliver(incoming("13900000501", SessionTypeEnum.P2P, "13900000501", "明天水电验收"));
        NimCore.deliver(incoming("13900000801", SessionTypeEnum.P2P, "13900000801", "请准备好钥匙"));
        // The Mine tab, opened after they came, shows its 消息 dot.
        AppRunner.tap(main.findViewById(R.id.radio_button_user));
        AppRunner.until(() -> main.findViewById(R.id.iv_mine_message_dot) != null
                && main.findViewById(R.id.iv_mine_message_dot).isShown(), WAIT);

        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MJB_MainActivity.class.getName(), tapped.getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, tapped);
        final Activity list = AppRunner.next(main, WAIT);
        assertTrue(list instanceof ChatListActivity);
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.rl_chat);
        AppRunner.until(() -> rowTexts(rows).containsAll(Arrays.asList(
                "通知消息", "五一装修节优惠券已发放到您的账户", "赵经理", "明天水电验收", "陈监理", "请准备好钥匙")), WAIT);

        tapRow(rows, "陈监理");
        Intent intent = AppRunner.waitForIntent(list, WAIT);
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        NIMChatInfo info = (NIMChatInfo) intent.getSerializableExtra("chatinfo");
        assertEquals("13900000801", info.getAccount());
        assertEquals(SessionTypeEnum.P2P, info.getSessionTypeEnum());
    }

    /** 我的 → 消息 for a user with no chat: the list shows the system notices. */
    @Test
    public void messageListWithNoChatShowsNotices() throws Exception {
        loginNim();
        // No chat: the project team is set up already, and no session has a message.
        new java.net.URL("http://v5.owner.homebuild.example/api/im/create_group?user_token=" + TOKEN).openStream().close();
        for (com.netease.nimlib.sdk.msg.model.RecentContact c : NimCore.recentContacts()) {
            NimCore.deleteRecent(c);
        }
        com.meldarex.meijia.module.main.v.FragmentFactory.map = new java.util.HashMap<>(); // as at process start
        Activity main = AppRunner.next(AppRunner.launch(), WAIT);
        AppRunner.tap(main.findViewById(R.id.radio_button_user));
        AppRunner.tap(main.findViewById(R.id.rl_mine_message));
        Activity list = AppRunner.next(main, WAIT);
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.rl_chat);
        AppRunner.until(() -> rowTexts(rows).containsAll(Arrays.asList("通知消息", "五一装修节优惠券已发放到您的账户")), WAIT);
    }

    /** A message that can't be sent (IM connection lost) is reported and not delivered. */
    @Test
    public void chatMessageFailsWhenImConnectionLost() throws Exception {
        loginNim();
        String staff = "staff" + System.nanoTime();
        NimCore.addUser(staff, "李工长", "http://v5.owner.homebuild.example/static/staff.png", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        NIMChatInfo info = new NIMChatInfo();
        info.setName(prefs.getUserBeanInfo().getNickname());
        info.setFriendName("李工长");
        info.setAccount(staff);
        info.setSessionTypeEnum(SessionTypeEnum.P2P);
        intent.putExtra("chatinfo", info);
        Activity chat = AppRunner.start(ChatActivity.class, intent);
        NIMClient.getService(AuthService.class).logout();

        ((EditText) chat.findViewById(R.id.txt_message)).setText("在吗？");
        AppRunner.tap(chat.findViewById(R.id.btn_send));

        TextView error = (TextView) chat.findViewById(R.id.txt_error_message);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("操作出现异常", error.getText().toString());
        assertTrue(NimCore.history(MessageBuilder.createEmptyMessage(staff, SessionTypeEnum.P2P, 0L),
                QueryDirectionEnum.QUERY_OLD, 10, true).isEmpty());
    }

    /** When the server says the login has expired, the message list sends the user to log in. */
    @Test
    public void messageListWithExpiredLoginGoesToLogin() throws Exception {
        loginNim();
        UserBean user = prefs.getUserBeanInfo();
        user.setUser_token("0f0f0f0f0f0f0f0f0f0f0f0f0f0f0f0f"); // a token the server no longer knows
        prefs.setUserBeanInfo(user);

        Activity list = AppRunner.start(ChatListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatListActivity.class));

        Intent next = AppRunner.waitForIntent(list, WAIT);
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登录过期", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.isLogin());
    }

    /**
     * The project team that the message list sets up (通讯录 lists it) takes a member by phone (add member),
     * lists all members, and a message @mentions the new member.
     */
    @Test
    public void projectTeamAddsMemberByPhoneAndMentions() throws Exception {
        loginNim();
        final Activity list = AppRunner.start(ChatListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatListActivity.class));
        AppRunner.until(() -> findText(list, "通讯录") != null, WAIT);
        AppRunner.tap(findText(list, "通讯录"));
        Activity teams = AppRunner.next(list, WAIT);
        final RecyclerView rows = (RecyclerView) teams.findViewById(R.id.rv_team);
        AppRunner.until(() -> rowTexts(rows).contains("王女士的家"), WAIT);
        tapRow(rows, "王女士的家");
        final Activity chat = AppRunner.next(teams, WAIT);
        NIMChatInfo info = (NIMChatInfo) chat.getIntent().getSerializableExtra("chatinfo");
        assertEquals(SessionTypeEnum.Team, info.getSessionTypeEnum());

        AppRunner.tap(chat.findViewById(R.id.img_tool));
        AppRunner.tap(chat.findViewById(R.id.ll_add_memeber));
        Activity add = AppRunner.next(chat, WAIT);
        ((EditText) add.findViewById(R.id.ext_member_name)).setText("13800000002");
        AppRunner.tap(add.findViewById(R.id.btn_add_member));
        AppRunner.until(() -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "业主（13800000002）已邀请成功") != null, WAIT);
        assertEquals(5, NimCore.team(info.getAccount()).getMemberCount());
        // A friend who registered after the team was set up is invited too.
        UserBean friend = AppRunner.newUser();
        AppRunner.http("POST", "api/im/create_user?user_token=" + friend.getUser_token()); // as the friend's app does after login
        final String late = friend.getMobile();
        AppRunner.tap(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        ((EditText) add.findViewById(R.id.ext_member_name)).setText(late);
        AppRunner.tap(add.findViewById(R.id.btn_add_member));
        AppRunner.until(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "业主（" + late + "）已邀请成功") != null, WAIT);
        assertEquals(6, NimCore.team(info.getAccount()).getMemberCount());

        AppRunner.tap(chat.findViewById(R.id.rl_all_member));
        Activity members = AppRunner.next(chat, WAIT);
        assertTrue(members instanceof AllGroupUserActivity);
        final RecyclerView all = (RecyclerView) members.findViewById(R.id.recycler_all_group_user);
        AppRunner.until(() -> rowTexts(all).containsAll(Arrays.asList("王女士", "张设计", "赵经理", "陈监理", "王先生", friend.getNickname())), WAIT);

        // "@" opens the member picker; the picked member is named in the message and pushed to.
        EditText input = (EditText) chat.findViewById(R.id.txt_message);
        input.setText("请看新方案@");
        final Activity picker = AppRunner.next(chat, WAIT);
        final RecyclerView choices = (RecyclerView) picker.findViewById(R.id.recycler_choose_team_member);
        AppRunner.until(() -> rowTexts(choices).contains("王先生"), WAIT);
        tapRow(choices, "王先生");
        assertTrue(picker.isFinishing());
        shadowOf(chat).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("请看新方案@王先生 ", input.getText().toString());
        AppRunner.tap(chat.findViewById(R.id.btn_send));
        List<IMMessage> sent = NimCore.history(MessageBuilder.createEmptyMessage(info.getAccount(), SessionTypeEnum.Team, 0L),
                QueryDirectionEnum.QUERY_OLD, 1, true);
        assertEquals("请看新方案@王先生", sent.get(0).getContent());
        assertEquals(Arrays.asList("13800000002"), sent.get(0).getMemberPushOption().getForcePushList());
    }

    /**
     * A question to online customer service reaches "xiaomei" with its source; her reply shows.
     * After 退出登录 the next user to log in sees none of it.
     */
    @Test
    public void customerServiceChatSendsText() throws Exception {
        startMain(); // Easemob logs in as the user's account
        // As WebDirectSeedingActivity's "联系管家" builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                com.meldarex.meijia.module.mine.v.ChatActivity.class);
        intent.putExtra("userId", "xiaomei");
        intent.putExtra("chat_activity", "来源首页");
        final Activity chat = AppRunner.start(com.meldarex.meijia.module.mine.v.ChatActivity.class, intent);
        assertEquals("在线客服", ((TextView) chat.findViewById(R.id.tv_base_title_name)).getText().toString());
        // The consultant the operator put on duty is shown above the messages.
        AppRunner.until(() -> AppRunner.texts(chat).containsAll(Arrays.asList("小美", "资深家装顾问")), WAIT);
        String question = "旧房翻新多少钱？" + System.nanoTime();

        ((EditText) chat.findViewById(R.id.et_service_chat)).setText(question);
        AppRunner.tap(chat.findViewById(R.id.btn_service_chat_send));
        AppRunner.until(() -> AppRunner.texts(chat).contains(question), WAIT);

        List<EMMessage> sent = EMChatManager.getInstance().getConversation("xiaomei").getAllMessages();
        EMMessage last = sent.get(sent.size() - 1);
        assertEquals(question, ((TextMessageBody) last.getBody()).getMessage());
        assertEquals("xiaomei", last.getTo());
        assertEquals("来源首页", last.getStringAttribute("chat_activity", ""));
        // 小美's reply shows below the question.
        EMMessage reply = new EMMessage(EMMessage.Type.TXT, EMMessage.ChatType.Chat, EMMessage.Direct.RECEIVE, "xiaomei");
        reply.addBody(new TextMessageBody("您好，旧房翻新每平米800元起"));
        EMChatManager.getInstance().deliver("xiaomei", reply);
        AppRunner.until(() -> AppRunner.texts(chat).contains("您好，旧房翻新每平米800元起"), WAIT);
        // Reopened with more replies than fit, the chat shows the newest whole above the input row.
        for (int i = 1; i <= 6; i++) {
            EMMessage more = new EMMessage(EMMessage.Type.TXT, EMMessage.ChatType.Chat, EMMessage.Direct.RECEIVE, "xiaomei");
            more.addBody(new TextMessageBody("补充说明" + i));
            EMChatManager.getInstance().deliver("xiaomei", more);
        }
        final Activity again = AppRunner.start(com.meldarex.meijia.module.mine.v.ChatActivity.class, intent);
        AppRunner.until(() -> AppRunner.texts(again).contains("资深家装顾问"), WAIT);
        AppRunner.run(100);
        View newest = AppRunner.find(again.getWindow().getDecorView(), "补充说明6");
        Rect shown = new Rect();
        assertTrue(newest != null && newest.getGlobalVisibleRect(shown) && shown.height() == newest.getHeight());

        signOutAndLoginAnotherUser();
        final Activity next = AppRunner.start(com.meldarex.meijia.module.mine.v.ChatActivity.class, intent);
        AppRunner.until(() -> AppRunner.texts(next).contains("小美"), WAIT);
        assertFalse(AppRunner.texts(next).contains(question));
        assertFalse(AppRunner.texts(next).contains("您好，旧房翻新每平米800元起"));
    }

    /**
     * A consultant's push opens the partner list with their message, which opens the chat with
     * them. After 退出登录 the next user's list is empty.
     */
    @Test
    public void partnerMessageOpensConsultantChat() throws Exception {
        resetContacts();
        String partner = "partner" + System.nanoTime();
        EMMessage hello = new EMMessage(EMMessage.Type.TXT, EMMessage.ChatType.Chat, EMMessage.Direct.RECEIVE, partner);
        hello.addBody(new TextMessageBody("您好，我是您的装修顾问"));
        hello.setAttribute("nickname", "刘顾问");
        hello.setAttribute("partner_id", "88");
        hello.setAttribute("memberID", "m88");
        // It is afternoon: the zone makes it 14:xx now.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(14 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        EMChatManager.getInstance().deliver(partner, hello);
        EMMessage team = new EMMessage(EMMessage.Type.TXT, EMMessage.ChatType.GroupChat, EMMessage.Direct.RECEIVE, "group" + partner);
        team.addBody(new TextMessageBody("明天上午水电验收"));
        EMChatManager.getInstance().deliver("group" + partner, team);

        // The consultant's Getui push (type HxChatGroup) reaches GePushIntentService, which opens the box.
        Context app = RuntimeEnvironment.getApplication();
        PushManager.getInstance().sendMessage(app, "{\"type\":\"HxChatGroup\"}".getBytes(StandardCharsets.UTF_8));
        for (Intent service; (service = shadowOf((Application) app).getNextStartedService()) != null; ) {
            Robolectric.buildService(GePushIntentService.class, service).create().startCommand(0, 1);
        }
        Intent open = shadowOf((Application) app).getNextStartedActivity();
        assertEquals(PartnerMessageActivity.class.getName(), open.getComponent().getClassName());
        final Activity box = AppRunner.start(PartnerMessageActivity.class, open);
        AppRunner.until(() -> AppRunner.texts(box).containsAll(Arrays.asList("刘顾问", "您好，我是您的装修顾问")), WAIT);
        ListView listView = (ListView) box.findViewById(R.id.listView_message);
        int position = -1;
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            if (partner.equals(ContactMgr.getInstance(box).getLocalContacts().get(i).HX_ID)) {
                position = i;
            }
        }
        // A minute-old message reads 1分钟前 (not 12小时前).
        assertEquals("1分钟前", ((TextView) listView.getAdapter().getView(position, null, listView).findViewById(R.id.tv_time)).getText().toString());
        listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);

        final Activity chat = AppRunner.next(box, WAIT);
        assertTrue(chat instanceof UserChatActivity);
        Bundle bundle = chat.getIntent().getBundleExtra(UserChatActivity.EXTRA_CONSULTION_PAGER);
        assertEquals(88L, ((BeanConsultionPager) bundle.getSerializable(UserChatActivity.EXTRA_CONSULTION_PAGER)).getId());
        assertEquals("刘顾问", ((TextView) chat.findViewById(R.id.tv_base_title_name)).getText().toString());
        // A tap on one of the common questions sends it to the consultant.
        AppRunner.until(() -> findText(chat, "装修周期一般多久？") != null, WAIT);
        AppRunner.tap(findText(chat, "装修周期一般多久？"));
        List<EMMessage> messages = EMChatManager.getInstance().getConversation(partner).getAllMessages();
        EMMessage last = messages.get(messages.size() - 1);
        assertEquals("装修周期一般多久？", ((TextMessageBody) last.getBody()).getMessage());
        assertEquals(EMMessage.Direct.SEND, last.direct);
        // The list shows the consultant's greeting and the sent question (beside the question itself).
        AppRunner.until(() -> AppRunner.texts(chat).contains("您好，我是您的装修顾问")
                && java.util.Collections.frequency(AppRunner.texts(chat), "装修周期一般多久？") == 2, WAIT);
        assertEquals(0, EMChatManager.getInstance().getConversation(partner).getUnreadMsgCount());
        // Closing the box saves the list; after a restart the group's row is still a group.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(box);
        resetContacts();
        boolean group = false;
        for (LocalContact contact : ContactMgr.getInstance(box).getLocalContacts()) {
            group |= ("group" + partner).equals(contact.HX_ID) && contact.is_group;
        }
        assertTrue(group);

        // A second consultant writes; after 退出登录 the next user's box has no one in it.
        EMMessage sun = new EMMessage(EMMessage.Type.TXT, EMMessage.ChatType.Chat, EMMessage.Direct.RECEIVE, partner + "b");
        sun.addBody(new TextMessageBody("我是孙顾问"));
        sun.setAttribute("nickname", "孙顾问");
        EMChatManager.getInstance().deliver(partner + "b", sun);
        signOutAndLoginAnotherUser();
        Activity nextBox = AppRunner.start(PartnerMessageActivity.class, open);
        assertTrue(nextBox.findViewById(R.id.tv_no_message_tip).isShown());
    }

    // ------------------------------------------------------------------ helpers

    /** The main screen's start: hx-register, then the Easemob login as the saved user's account. */
    private void startMain() throws Exception {
        AppRunner.next(AppRunner.launch(), WAIT);
        AppRunner.until(() -> ("owner_" + prefs.getUserBeanInfo().getId()).equals(prefs.getHXID()), WAIT);
    }

    /** 设置 → 退出登录 (ending a login of its own), then another user logs in and the main screen starts. */
    private void signOutAndLoginAnotherUser() throws Exception {
        prefs.setUserBeanInfo(AppRunner.login(MOBILE));
        Activity settings = openSettings();
        AppRunner.tap(settings.findViewById(R.id.logoutLayout));
        AppRunner.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialogConfir));
        AppRunner.waitForIntent(settings, WAIT);
        prefs.setUserBeanInfo(AppRunner.newUser());
        prefs.setIsLogin(true);
        startMain();
    }

    private Activity openSettings() {
        return AppRunner.start(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
    }

    /**
     * The texts of all rows of a list, each row brought into view in turn: the list is laid out
     * taller than the test screen, so rows below the fold are read too.
     */
    private static List<String> rowTexts(RecyclerView list) {
        List<String> texts = new java.util.ArrayList<String>();
        int width = list.getWidth() > 0 ? list.getWidth() : 320;
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + 2000);
            collectTexts(list, texts);
        }
        return texts;
    }

    /** Scrolls the list to the row that shows the text, as a user would, and taps it. */
    private static void tapRow(RecyclerView list, String text) throws Exception {
        list.requestLayout();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppRunner.run(50);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && findText(row.itemView, text) != null) {
                AppRunner.tap(row.itemView);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** A text message another account sent into a session of the logged-in account. */
    private static IMMessage incoming(String sessionId, SessionTypeEnum type, String from, String text) {
        IMMessage message = new IMMessage(sessionId, type, MsgTypeEnum.text, from, System.currentTimeMillis());
        message.setContent(text);
        return message;
    }

    private static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The IM login the login screens do after a login (NIMAuthUtil: the server's IM account, then
     * the IM SDK login, saved in the preferences).
     */
    private void loginNim() throws Exception {
        new NIMAuthUtil().nimLogin(MOBILE);
        AppRunner.until(() -> MOBILE.equals(prefs.getAccount()) && NIMClient.getStatus() == StatusCode.LOGINED, WAIT);
    }


    /** ContactMgr is a process singleton: bind a new one to this test's application and database. */
    private static void resetContacts() throws Exception {
        Field f = ContactMgr.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        f.set(null, null);
        ContactMgr.getInstance(RuntimeEnvironment.getApplication());
    }
}
