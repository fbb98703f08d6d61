// Stand-in for the NetEase IM SDK (com.netease.nimlib): the in-memory IM state shared by the
// stand-in services (NIMClient.getService). It holds the login, users, teams, the message history
// of each conversation (a team's, or the pair of accounts' of a P2P session, seen from both sides),
// each account's recent-contact list and unread counts, and hands events to the registered observers.
// There is no IM server: the public methods addUser, addTeam and deliver let the app's server
// stand-in or a test create the accounts and teams that server would create and hand over
// messages sent by other accounts. As the SDK does, an incoming message of a session the user is
// not chatting in is shown in the status bar when NIMClient.init set a StatusBarNotificationConfig,
// and an attachment's upload progress is reported later, on the main thread.
package com.netease.nimlib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.DismissAttachment;
import com.netease.nimlib.sdk.team.model.LeaveTeamAttachment;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NimCore {
    public static final String RECEIVE = "receive";
    public static final String RECEIPT = "receipt";
    public static final String STATUS = "status";
    public static final String PROGRESS = "progress";
    public static final String REVOKE = "revoke";
    public static final String RECENT = "recent";
    public static final String MEMBER_UPDATE = "memberUpdate";

    private static final int CODE_ERROR = 1000;
    private static final int CODE_BAD_PARAM = 414;
    private static final int CODE_NETWORK = 415;
    private static final int CODE_WRONG_PASSWORD = 302;
    private static final int CODE_NO_PERMISSION = 802;
    private static final int CODE_NO_TEAM = 803;
    private static final int CODE_NOT_MEMBER = 804;

    private static String account;
    private static StatusCode status = StatusCode.UNLOGIN;
    private static String chattingKey;
    private static final Map<String, NimUserInfo> USERS = new HashMap<String, NimUserInfo>();
    private static final Map<String, NimUserInfo> CACHE = new HashMap<String, NimUserInfo>();
    private static final Map<String, Team> TEAMS = new LinkedHashMap<String, Team>();
    private static final Map<String, Map<String, TeamMember>> MEMBERS = new HashMap<String, Map<String, TeamMember>>();
    private static final Map<String, List<IMMessage>> MESSAGES = new HashMap<String, List<IMMessage>>();
    /** Per account: its recent contacts and unread counts, by session as that account sees it. */
    private static final Map<String, Map<String, RecentContact>> RECENTS = new HashMap<String, Map<String, RecentContact>>();
    private static final Map<String, Map<String, Integer>> UNREAD = new HashMap<String, Map<String, Integer>>();
    private static final Map<String, List<Observer<?>>> OBSERVERS = new HashMap<String, List<Observer<?>>>();
    /** The extra of the notification's intent that holds the notified messages. */
    public static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";
    private static final int NOTIFICATION_ID = 0x4e494d;
    private static final ArrayList<IMMessage> NOTIFIED = new ArrayList<IMMessage>();
    private static Context context;
    private static SDKOptions options;

    private NimCore() {
    }

    public static synchronized void init(Context appContext, SDKOptions sdkOptions) {
        context = appContext.getApplicationContext();
        options = sdkOptions;
    }

    // ---- entry points of the server side (app server stand-in, tests) ----

    /** Creates or replaces an IM account's profile. */
    public static synchronized void addUser(String account, String name, String avatar, Map<String, Object> extension) {
        USERS.put(account, new NimUserInfo(account, name, avatar, extension));
    }

    /** Creates a team with its creator and members. */
    public static synchronized Team addTeam(String teamId, String name, String creator, String icon, String introduce, List<String> accounts) {
        Team team = new Team(teamId, name, creator, icon, introduce);
        Map<String, TeamMember> members = new LinkedHashMap<String, TeamMember>();
        members.put(creator, new TeamMember(teamId, creator));
        for (String member : accounts) {
            if (!members.containsKey(member)) {
                members.put(member, new TeamMember(teamId, member));
            }
        }
        team.setMemberCount(members.size());
        TEAMS.put(teamId, team);
        MEMBERS.put(teamId, members);
        return team;
    }

    /** Adds accounts to a team (the app's server inviting them); the team gets a notice of it. */
    public static void addMembers(String teamId, List<String> accounts) {
        List<String> added = new ArrayList<String>();
        String creator;
        synchronized (NimCore.class) {
            Team team = TEAMS.get(teamId);
            Map<String, TeamMember> members = MEMBERS.get(teamId);
            for (String member : accounts) {
                if (!members.containsKey(member)) {
                    members.put(member, new TeamMember(teamId, member));
                    added.add(member);
                }
            }
            team.setMemberCount(members.size());
            creator = team.getCreator();
        }
        if (!added.isEmpty()) {
            notice(teamId, creator, new MemberChangeAttachment(NotificationType.InviteMember, added));
        }
    }

    /** Hands over a message another account sent to the logged-in account or one of its teams. */
    public static void deliver(IMMessage message) {
        List<RecentContact> changed;
        ArrayList<IMMessage> notified = null;
        synchronized (NimCore.class) {
            message.setStatus(MsgStatusEnum.success);
            store(message);
            String key = key(message.getSessionId(), message.getSessionType());
            if (!key.equals(chattingKey)) {
                if (options != null && options.statusBarNotificationConfig != null) {
                    NOTIFIED.add(message);
                    notified = new ArrayList<IMMessage>(NOTIFIED);
                }
            }
            changed = Collections.singletonList(updateRecents(message.getSessionId(), message.getSessionType(), message.getFromAccount(), true));
        }
        notify(RECEIVE, Collections.singletonList(message));
        notify(RECENT, changed);
        if (notified != null) {
            showNotification(message, notified);
        }
    }

    /** The status-bar notification of the messages not yet seen; a tap opens the entrance. */
    private static void showNotification(IMMessage last, ArrayList<IMMessage> messages) {
        StatusBarNotificationConfig config = options.statusBarNotificationConfig;
        Intent intent = new Intent(context, config.notificationEntrance);
        intent.putExtra(EXTRA_NOTIFY_CONTENT, messages);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent open = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NimUserInfo from;
        synchronized (NimCore.class) {
            from = USERS.get(last.getFromAccount());
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("nim_message", "消息", NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, "nim_message")
                .setSmallIcon(config.notificationSmallIconId)
                .setContentTitle(from != null && from.getName() != null ? from.getName() : last.getFromAccount())
                .setContentText(last.getContent())
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }

    // ---- auth ----

    public static synchronized StatusCode status() {
        return status;
    }

    public static synchronized String account() {
        return account;
    }

    public static synchronized String nick() {
        NimUserInfo me = account == null ? null : USERS.get(account);
        return me == null ? null : me.getName();
    }

    /**
     * Any non-empty account and token log in at once, with no server check and no async result.
     * With the NetEase IM SDK, the server decides the login and rejects a wrong token. A user seen
     * for the first time also gets a blank profile here.
     */
    public static synchronized InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || isEmpty(info.getAccount()) || isEmpty(info.getToken())) {
            return InvocationFuture.failed(CODE_WRONG_PASSWORD);
        }
        account = info.getAccount();
        status = StatusCode.LOGINED;
        if (!USERS.containsKey(account)) {
            USERS.put(account, new NimUserInfo(account, null, null, null));
        }
        CACHE.put(account, USERS.get(account));
        return InvocationFuture.success(info);
    }

    public static synchronized void logout() {
        account = null;
        status = StatusCode.UNLOGIN;
        chattingKey = null;
        NOTIFIED.clear();
    }

    // ---- observers ----

    public static synchronized void observe(String kind, Observer<?> observer, boolean register) {
        List<Observer<?>> list = OBSERVERS.get(kind);
        if (list == null) {
            list = new ArrayList<Observer<?>>();
            OBSERVERS.put(kind, list);
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    /** Observers hear of events on the main thread, as with the SDK, whatever thread caused them. */
    @SuppressWarnings("unchecked")
    private static void notify(final String kind, final Object event) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> notify(kind, event));
            return;
        }
        List<Observer<?>> copy;
        synchronized (NimCore.class) {
            List<Observer<?>> list = OBSERVERS.get(kind);
            copy = list == null ? new ArrayList<Observer<?>>() : new ArrayList<Observer<?>>(list);
        }
        for (Observer<?> observer : copy) {
            ((Observer<Object>) observer).onEvent(event);
        }
    }

    // ---- messages ----

    public static InvocationFuture<Void> send(IMMessage message) {
        List<RecentContact> changed;
        AttachmentProgress progress = null;
        synchronized (NimCore.class) {
            if (status != StatusCode.LOGINED) {
                message.setStatus(MsgStatusEnum.fail);
                return InvocationFuture.failed(CODE_ERROR);
            }
            if (message.getSessionType() == SessionTypeEnum.Team) {
                Map<String, TeamMember> members = MEMBERS.get(message.getSessionId());
                if (members == null) {
                    message.setStatus(MsgStatusEnum.fail);
                    return InvocationFuture.failed(CODE_NO_TEAM);
                }
                if (!members.containsKey(account)) {
                    message.setStatus(MsgStatusEnum.fail);
                    return InvocationFuture.failed(CODE_NOT_MEMBER);
                }
            }
            message.setFromAccount(account);
            MsgAttachment attachment = message.getAttachment();
            if (attachment instanceof FileAttachment) {
                FileAttachment file = (FileAttachment) attachment;
                // The attachment counts as uploaded at once and no file goes anywhere, so the one
                // progress event always reports the full size. The NetEase IM SDK uploads the file
                // to its server and reports progress as the bytes go.
                file.uploaded();
                message.setAttachStatus(AttachStatusEnum.transferred);
                progress = new AttachmentProgress(message.getUuid(), file.getSize(), file.getSize());
            }
            message.setStatus(MsgStatusEnum.success);
            store(message);
            changed = Collections.singletonList(updateRecents(message.getSessionId(), message.getSessionType(), account, true));
        }
        if (progress != null) {
            final AttachmentProgress uploaded = progress;
            new Handler(Looper.getMainLooper()).postDelayed(() -> notify(PROGRESS, uploaded), 100);
        }
        notify(STATUS, message);
        notify(RECENT, changed);
        return InvocationFuture.success(null);
    }

    public static synchronized List<IMMessage> history(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> all = MESSAGES.get(conversation(account, anchor.getSessionId(), anchor.getSessionType()));
        List<IMMessage> result = new ArrayList<IMMessage>();
        if (all == null) {
            return result;
        }
        int anchorIndex = -1;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getUuid().equals(anchor.getUuid())) {
                anchorIndex = i;
            }
        }
        long anchorTime = anchor.getTime();
        if (direction == QueryDirectionEnum.QUERY_OLD) {
            if (anchorIndex < 0 && anchorTime == 0L) {
                anchorTime = Long.MAX_VALUE;
            }
            for (int i = all.size() - 1; i >= 0 && result.size() < limit; i--) {
                IMMessage message = all.get(i);
                if (anchorIndex >= 0 ? i < anchorIndex : message.getTime() < anchorTime) {
                    result.add(message);
                }
            }
            if (asc) {
                Collections.reverse(result);
            }
        } else {
            for (int i = 0; i < all.size() && result.size() < limit; i++) {
                IMMessage message = all.get(i);
                if (anchorIndex >= 0 ? i > anchorIndex : message.getTime() > anchorTime) {
                    result.add(message);
                }
            }
            if (!asc) {
                Collections.reverse(result);
            }
        }
        return result;
    }

    public static synchronized List<RecentContact> recentContacts() {
        List<RecentContact> list = new ArrayList<RecentContact>(recents(account).values());
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list;
    }

    public static synchronized void deleteRecent(RecentContact contact) {
        String key = key(contact.getContactId(), contact.getSessionType());
        recents(account).remove(key);
        unread(account).remove(key);
    }

    public static synchronized int totalUnread() {
        int total = 0;
        for (Integer unread : unread(account).values()) {
            total += unread;
        }
        return total;
    }

    /**
     * Only the attachment's local path is checked: an existing file counts as transferred, and a
     * missing one fails with the network code. The NetEase IM SDK downloads the attachment from
     * its server instead.
     */
    public static synchronized InvocationFuture<Void> download(IMMessage message) {
        MsgAttachment attachment = message.getAttachment();
        if (!(attachment instanceof FileAttachment)) {
            return InvocationFuture.failed(CODE_BAD_PARAM);
        }
        if (!new File(((FileAttachment) attachment).getPath()).exists()) {
            message.setAttachStatus(AttachStatusEnum.fail);
            return InvocationFuture.failed(CODE_NETWORK);
        }
        message.setAttachStatus(AttachStatusEnum.transferred);
        return InvocationFuture.success(null);
    }

    /**
     * Any message the logged-in account sent can be revoked here. It is just dropped from the
     * shared history, so the other side of a P2P session or a team loses it without a revoke
     * event. The NetEase IM SDK informs the other side of a revoked message.
     */
    public static InvocationFuture<Void> revoke(IMMessage message) {
        List<RecentContact> changed;
        synchronized (NimCore.class) {
            List<IMMessage> all = MESSAGES.get(conversation(account, message.getSessionId(), message.getSessionType()));
            IMMessage stored = null;
            if (all != null) {
                for (IMMessage candidate : all) {
                    if (candidate.getUuid().equals(message.getUuid())) {
                        stored = candidate;
                    }
                }
            }
            if (stored == null || account == null || !account.equals(stored.getFromAccount())) {
                return InvocationFuture.failed(CODE_BAD_PARAM);
            }
            all.remove(stored);
            changed = Collections.singletonList(updateRecents(message.getSessionId(), message.getSessionType(), account, false));
        }
        notify(RECENT, changed);
        return InvocationFuture.success(null);
    }

    /**
     * Only the login is checked: no receipt reaches the sender, and nothing is notified to RECEIPT
     * observers. With the NetEase IM SDK, a read receipt is sent to the other side.
     */
    public static synchronized InvocationFuture<Void> receipt(String sessionId, IMMessage message) {
        return status == StatusCode.LOGINED ? InvocationFuture.<Void>success(null) : InvocationFuture.<Void>failed(CODE_ERROR);
    }

    public static void chatting(String sessionId, SessionTypeEnum type) {
        List<RecentContact> changed = null;
        synchronized (NimCore.class) {
            if (isEmpty(sessionId) || type == SessionTypeEnum.None) {
                chattingKey = null;
                return;
            }
            chattingKey = key(sessionId, type);
            for (Iterator<IMMessage> it = NOTIFIED.iterator(); it.hasNext(); ) {
                IMMessage seen = it.next();
                if (chattingKey.equals(key(seen.getSessionId(), seen.getSessionType()))) {
                    it.remove();
                }
            }
            Integer unread = unread(account).remove(chattingKey);
            if (unread != null && unread > 0 && recents(account).containsKey(chattingKey)) {
                changed = Collections.singletonList(updateRecent(account, sessionId, type));
            }
        }
        if (changed != null) {
            notify(RECENT, changed);
        }
    }

    private static void store(IMMessage message) {
        String key = conversation(account, message.getSessionId(), message.getSessionType());
        List<IMMessage> list = MESSAGES.get(key);
        if (list == null) {
            list = new ArrayList<IMMessage>();
            MESSAGES.put(key, list);
        }
        list.add(message);
    }

    /**
     * Brings a session of the logged-in account up to date for each account that sees it (both of a
     * P2P session, a team's members); with count, each but the sender gets one more unread, the
     * logged-in account unless it is chatting in it. Returns the logged-in account's contact.
     */
    private static RecentContact updateRecents(String sessionId, SessionTypeEnum type, String from, boolean count) {
        Map<String, String> seen = new LinkedHashMap<String, String>();
        if (type == SessionTypeEnum.Team) {
            for (String member : MEMBERS.get(sessionId).keySet()) {
                seen.put(member, sessionId);
            }
        } else {
            seen.put(account, sessionId);
            seen.put(sessionId, account);
        }
        for (Map.Entry<String, String> e : seen.entrySet()) {
            String key = key(e.getValue(), type);
            if (count && !from.equals(e.getKey()) && !(key.equals(chattingKey) && account.equals(e.getKey()))) {
                Integer unread = unread(e.getKey()).get(key);
                unread(e.getKey()).put(key, unread == null ? 1 : unread + 1);
            }
            updateRecent(e.getKey(), e.getValue(), type);
        }
        return updateRecent(account, sessionId, type);
    }

    private static RecentContact updateRecent(String owner, String sessionId, SessionTypeEnum type) {
        String key = key(sessionId, type);
        RecentContact contact = recents(owner).get(key);
        if (contact == null) {
            contact = new RecentContact(sessionId, type);
            recents(owner).put(key, contact);
        }
        List<IMMessage> list = MESSAGES.get(conversation(owner, sessionId, type));
        IMMessage last = list == null || list.isEmpty() ? null : list.get(list.size() - 1);
        Integer unread = unread(owner).get(key);
        contact.update(last, unread == null ? 0 : unread);
        return contact;
    }

    private static Map<String, RecentContact> recents(String owner) {
        return RECENTS.computeIfAbsent(owner, k -> new LinkedHashMap<String, RecentContact>());
    }

    private static Map<String, Integer> unread(String owner) {
        return UNREAD.computeIfAbsent(owner, k -> new HashMap<String, Integer>());
    }

    /** A session as an account sees it (recent contacts, unread counts, the session chatted in). */
    private static String key(String sessionId, SessionTypeEnum type) {
        return type + "/" + sessionId;
    }

    /** The messages of a session of owner: a team's, or the pair of accounts' of a P2P session. */
    private static String conversation(String owner, String sessionId, SessionTypeEnum type) {
        String me = String.valueOf(owner);
        return type != SessionTypeEnum.P2P ? key(sessionId, type)
                : key(me.compareTo(sessionId) < 0 ? me + "/" + sessionId : sessionId + "/" + me, type);
    }

    // ---- teams ----

    public static synchronized List<Team> myTeams() {
        List<Team> list = new ArrayList<Team>();
        for (Team team : TEAMS.values()) {
            if (account != null && MEMBERS.get(team.getId()).containsKey(account)) {
                list.add(team);
            }
        }
        return list;
    }

    public static synchronized Team team(String teamId) {
        return TEAMS.get(teamId);
    }

    public static synchronized InvocationFuture<List<TeamMember>> members(String teamId) {
        Map<String, TeamMember> members = MEMBERS.get(teamId);
        if (members == null) {
            return InvocationFuture.failed(CODE_NO_TEAM);
        }
        return InvocationFuture.success((List<TeamMember>) new ArrayList<TeamMember>(members.values()));
    }

    public static InvocationFuture<List<TeamMember>> addManagers(String teamId, List<String> accounts) {
        List<TeamMember> changed = new ArrayList<TeamMember>();
        synchronized (NimCore.class) {
            Team team = TEAMS.get(teamId);
            if (team == null) {
                return InvocationFuture.failed(CODE_NO_TEAM);
            }
            if (account == null || !account.equals(team.getCreator())) {
                return InvocationFuture.failed(CODE_NO_PERMISSION);
            }
            Map<String, TeamMember> members = MEMBERS.get(teamId);
            for (String member : accounts) {
                TeamMember teamMember = members.get(member);
                if (teamMember == null) {
                    return InvocationFuture.failed(CODE_NOT_MEMBER);
                }
            }
            for (String member : accounts) {
                TeamMember teamMember = members.get(member);
                teamMember.setManager(true);
                changed.add(teamMember);
            }
        }
        notify(MEMBER_UPDATE, changed);
        return InvocationFuture.success(changed);
    }

    public static InvocationFuture<Team> join(String teamId) {
        Team team;
        TeamMember added = null;
        synchronized (NimCore.class) {
            team = TEAMS.get(teamId);
            if (team == null) {
                return InvocationFuture.failed(CODE_NO_TEAM);
            }
            if (account == null) {
                return InvocationFuture.failed(CODE_ERROR);
            }
            Map<String, TeamMember> members = MEMBERS.get(teamId);
            if (!members.containsKey(account)) {
                added = new TeamMember(teamId, account);
                members.put(account, added);
                team.setMemberCount(members.size());
            }
        }
        if (added != null) {
            notify(MEMBER_UPDATE, Collections.singletonList(added));
        }
        return InvocationFuture.success(team);
    }

    public static InvocationFuture<Void> dismiss(String teamId) {
        String me;
        synchronized (NimCore.class) {
            Team team = TEAMS.get(teamId);
            if (team == null) {
                return InvocationFuture.failed(CODE_NO_TEAM);
            }
            if (account == null || !account.equals(team.getCreator())) {
                return InvocationFuture.failed(CODE_NO_PERMISSION);
            }
            me = account;
        }
        notice(teamId, me, new DismissAttachment());
        synchronized (NimCore.class) {
            TEAMS.remove(teamId);
            MEMBERS.remove(teamId);
        }
        return InvocationFuture.success(null);
    }

    public static InvocationFuture<Void> quit(String teamId) {
        String me;
        synchronized (NimCore.class) {
            Team team = TEAMS.get(teamId);
            if (team == null) {
                return InvocationFuture.failed(CODE_NO_TEAM);
            }
            Map<String, TeamMember> members = MEMBERS.get(teamId);
            if (account == null || !members.containsKey(account)) {
                return InvocationFuture.failed(CODE_NOT_MEMBER);
            }
            if (account.equals(team.getCreator())) {
                return InvocationFuture.failed(CODE_NO_PERMISSION);
            }
            me = account;
        }
        notice(teamId, me, new LeaveTeamAttachment(Collections.singletonList(me)));
        synchronized (NimCore.class) {
            Map<String, TeamMember> members = MEMBERS.get(teamId);
            members.remove(me);
            TEAMS.get(teamId).setMemberCount(members.size());
        }
        return InvocationFuture.success(null);
    }

    public static InvocationFuture<Void> remove(String teamId, String member) {
        String me;
        synchronized (NimCore.class) {
            Team team = TEAMS.get(teamId);
            if (team == null) {
                return InvocationFuture.failed(CODE_NO_TEAM);
            }
            Map<String, TeamMember> members = MEMBERS.get(teamId);
            TeamMember self = account == null ? null : members.get(account);
            boolean allowed = self != null && (account.equals(team.getCreator()) || self.isManager());
            if (!allowed || member.equals(team.getCreator())) {
                return InvocationFuture.failed(CODE_NO_PERMISSION);
            }
            if (!members.containsKey(member)) {
                return InvocationFuture.failed(CODE_NOT_MEMBER);
            }
            members.remove(member);
            team.setMemberCount(members.size());
            me = account;
        }
        notice(teamId, me, new MemberChangeAttachment(NotificationType.KickMember, Collections.singletonList(member)));
        return InvocationFuture.success(null);
    }

    /** A team notification message, seen by the logged-in member like any member. */
    private static void notice(String teamId, String from, MsgAttachment attachment) {
        IMMessage message = new IMMessage(teamId, SessionTypeEnum.Team, MsgTypeEnum.notification, from, System.currentTimeMillis());
        message.setAttachment(attachment);
        message.setStatus(MsgStatusEnum.success);
        List<RecentContact> changed;
        synchronized (NimCore.class) {
            store(message);
            changed = Collections.singletonList(updateRecents(teamId, SessionTypeEnum.Team, from, false));
        }
        notify(RECEIVE, Collections.singletonList(message));
        notify(RECENT, changed);
    }

    // ---- users ----

    public static synchronized NimUserInfo cachedUser(String account) {
        return CACHE.get(account);
    }

    public static synchronized List<NimUserInfo> cachedUsers(List<String> accounts) {
        List<NimUserInfo> list = new ArrayList<NimUserInfo>();
        for (String user : accounts) {
            NimUserInfo info = CACHE.get(user);
            if (info != null) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Profiles come straight from the local user table and the call returns at once. Accounts that
     * were never added through addUser or login are left out of the result rather than failing the
     * call.
     */
    public static synchronized List<NimUserInfo> fetchUsers(List<String> accounts) {
        List<NimUserInfo> list = new ArrayList<NimUserInfo>();
        for (String user : accounts) {
            NimUserInfo info = USERS.get(user);
            if (info != null) {
                CACHE.put(user, info);
                list.add(info);
            }
        }
        return list;
    }

    public static synchronized InvocationFuture<Void> updateMe(Map<UserInfoFieldEnum, Object> fields) {
        if (status != StatusCode.LOGINED) {
            return InvocationFuture.failed(CODE_ERROR);
        }
        NimUserInfo me = USERS.get(account);
        for (Map.Entry<UserInfoFieldEnum, Object> field : fields.entrySet()) {
            Object value = field.getValue();
            switch (field.getKey()) {
                case Name:
                    me.setName(value == null ? null : value.toString());
                    break;
                case AVATAR:
                    me.setAvatar(value == null ? null : value.toString());
                    break;
                case EXTEND:
                    try {
                        me.setExtensionMap(toMap(value));
                    } catch (JSONException e) {
                        return InvocationFuture.failed(CODE_BAD_PARAM);
                    }
                    break;
            }
        }
        CACHE.put(account, me);
        return InvocationFuture.success(null);
    }

    private static Map<String, Object> toMap(Object value) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (value != null) {
            JSONObject json = new JSONObject(value.toString());
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                map.put(name, json.get(name));
            }
        }
        return map;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
