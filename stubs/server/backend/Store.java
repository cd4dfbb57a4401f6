package backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The stand-in's in-memory state. Routes run one at a time (BackendServer locks the store around
 * each call), so the maps need no further locking.
 */
public class Store {

    /** A code stays valid this long after it was sent. */
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    public static class User {
        public final int uid;
        public String mobile = "";
        /** As the app sends it (Md5Utils.md5Rotated of the typed password). */
        String password = "";
        public String nickName = "";
        String avatarKey = "";
        int gender;
        String signature = "";
        String birthDay = "";
        final String idNum;
        final String inviteCode;
        String invitedBy = "";
        /**
         * Until the first sign-in (or the first profile save): that sign-in opens the app's
         * "complete your profile" page.
         */
        boolean firstLogin = true;
        final long created = System.currentTimeMillis();
        int giftReceive = 1;
        int photoPrivate;
        List<Long> fieldIds = new ArrayList<>();
        /** Good-at fields this user created (question/field/search), name by fdnId. */
        final Map<Long, String> createdFields = new LinkedHashMap<>();
        /** Balances start at 0; only a test's own call sets them (see {@link #setBalance}). */
        long gem;
        long voucher;
        /** Each change of a balance, oldest first (WalletRecordEntity rows, see WalletRoutes). */
        final List<JsonObject> walletRecords = new ArrayList<>();
        JsonObject device;

        User(int uid, String inviteCode) {
            this.uid = uid;
            this.idNum = String.valueOf(800000 + uid);
            this.inviteCode = inviteCode;
        }
    }

    /** A post ("content"): its creator's participation and the ones others append. */
    static class Content {
        long cId;
        int uid;
        long created;
        int width;
        int height;
        int isAnonym;
        int type;
        long bestCjrId;
        /** 1: entries of others pass review by themselves. */
        int autoReview;
        List<Long> parts = new ArrayList<>();
    }

    /** One participant's entry in a post, with its media. */
    static class Part {
        long cjrId;
        long cId;
        int uid;
        boolean isCreate;
        String title = "";
        String qaText = "";
        int type;
        int isAnonym;
        String urlCoverKey = "";
        JsonObject position;
        long created;
        /** Review of another user's entry by the post's owner: 0 waiting, 1 passed, 2 refused, 3 passed by itself. */
        int review;
        List<Long> media = new ArrayList<>();
    }

    static class Media {
        long cmId;
        long cId;
        long cjrId;
        int type;
        String urlKey = "";
        String urlKeyImg = "";
        int width;
        int height;
        String location = "";
        String lat = "";
        String lng = "";
        long created;
    }

    static class Comment {
        long cmtId;
        long cId;
        long cmId;
        long parent;
        int uid;
        int uidAt;
        String content;
        int isAnonym;
        long created;
        boolean deleted;
    }

    /** Something that happened to a user: followed, commented on, liked. */
    static class Notice {
        long id;
        int toUid;
        int type;
        int fromUid;
        long cId;
        long cmId;
        /** The question of a question notice (QuestionRoutes). */
        long qtrId;
        String text;
        long created;
    }

    static class Letter {
        long seq;
        String msgId;
        String skey;
        int from;
        int to;
        int type;
        JsonObject body;
        long time;
    }

    static class Question {
        long qtrId;
        int uid;
        int toUid;
        String text;
        long created;
        /** Users who have answered it (QuestionRoutes). */
        final List<Integer> answeredBy = new ArrayList<>();
        /** Users it was shared with (question/near/set), asked it as well. */
        final List<Integer> sharedWith = new ArrayList<>();
    }

    /** An invitation of a verified ("DV") user, by the one who invites. */
    static class DvInvite {
        long dirId;
        String dvCode;
        int uidInvite;
        /** The user who signed up with dvCode as their invite code; 0 until then. */
        int uidJoined;
        String account;
        String remark;
        String name;
        String avatarKey;
        List<Long> fieldIds = new ArrayList<>();
    }

    static class StoredFile {
        String key;
        String contentType;
        byte[] bytes;
        int owner;
    }

    private final SecureRandom random = new SecureRandom();
    private int nextUid = 10001;
    private long nextId = 1;

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    final Map<Long, Content> contents = new LinkedHashMap<>();
    final Map<Long, Part> parts = new HashMap<>();
    final Map<Long, Media> media = new HashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    /** Last notice each user has seen, for the unread count. */
    final Map<Integer, Long> noticeRead = new HashMap<>();
    /** Newest question / post id each user had when the Q&A or dynamics page was read (NewsRoutes). */
    final Map<Integer, Long> questionRead = new HashMap<>();
    final Map<Integer, Long> statusRead = new HashMap<>();
    /** Per post: the newest id when its owner last marked the candidates for the best seen (content/media/read). */
    final Map<Long, Long> bestRead = new HashMap<>();
    final List<Letter> letters = new ArrayList<>();
    final Map<String, Long> letterRead = new HashMap<>();
    /** Per "uid@skey": the last letter of the session when that user deleted it (LetterRoutes). */
    final Map<String, Long> letterDeleted = new HashMap<>();
    /** Per "uid@skey": that user's mute ("disturb") and receive-level settings of the session. */
    final Map<String, Integer> letterDisturb = new HashMap<>();
    final Map<String, Integer> letterReceiveLevel = new HashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    /** Upload tickets issued by self/storage/url: file key -> [sign, uid]. */
    final Map<String, String[]> tickets = new HashMap<>();
    final Set<String> follows = new HashSet<>();
    final Set<String> blocks = new HashSet<>();
    final Set<String> mediaLikes = new HashSet<>();
    final Set<String> collects = new HashSet<>();
    final Set<String> noNotice = new HashSet<>();
    final Map<String, JsonObject> remarks = new HashMap<>();
    final Map<Integer, Long> chatTokens = new HashMap<>();
    final List<Question> questions = new ArrayList<>();
    final List<DvInvite> dvInvites = new ArrayList<>();
    /** Topic tags by id; a tag is made the first time its name is asked for. */
    final Map<Long, String> tags = new LinkedHashMap<>();
    final Set<String> tagFollows = new HashSet<>();
    /** The collage template version the system config offers (TemplateZip serves it); the app ships 4. */
    int templateVersion = 4;

    long newId() {
        return nextId++;
    }

    String randomToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            sb.append(Character.forDigit(random.nextInt(16), 16));
        }
        return sb.toString();
    }

    // ---- users and sign-in ----

    synchronized User createUser(String mobile) {
        String code;
        do {
            code = randomCode("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6);
        } while (userByInviteCode(code) != null);
        User user = new User(nextUid++, code);
        user.mobile = mobile;
        user.nickName = mobile.length() >= 4 ? "用户" + mobile.substring(mobile.length() - 4) : "用户" + user.uid;
        users.put(user.uid, user);
        return user;
    }

    synchronized User userByMobile(String mobile) {
        for (User user : users.values()) {
            if (!mobile.isEmpty() && mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    synchronized User userByInviteCode(String code) {
        for (User user : users.values()) {
            if (user.inviteCode.equalsIgnoreCase(code)) {
                return user;
            }
        }
        return null;
    }

    synchronized User userByIdNum(String idNum) {
        for (User user : users.values()) {
            if (user.idNum.equals(idNum)) {
                return user;
            }
        }
        return null;
    }

    synchronized User user(long uid) {
        return users.get((int) uid);
    }

    synchronized User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Integer uid = tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    synchronized String newToken(User user) {
        String token = randomToken();
        tokens.put(token, user.uid);
        return token;
    }

    /** Sends ("to the log") a fresh SMS code for the mobile; any earlier one is replaced. */
    synchronized String issueCode(String mobile, String purpose) {
        String code = randomCode("0123456789", 6);
        codes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFETIME_MS)});
        BackendServer.log("SMS to " + mobile + " (" + purpose + "): code " + code);
        return code;
    }

    /** The code last sent to the mobile and still valid, or null (for tests). */
    public synchronized String lastCode(String mobile) {
        String[] entry = codes.get(mobile);
        return entry == null || Long.parseLong(entry[1]) < System.currentTimeMillis() ? null : entry[0];
    }

    /** True once for a matching code: a used code is gone. */
    synchronized boolean useCode(String mobile, String code) {
        String current = lastCode(mobile);
        if (current != null && current.equals(code)) {
            codes.remove(mobile);
            return true;
        }
        return false;
    }

    /** Sets a user's balances; the app itself has no way to add money. For tests only. */
    public synchronized void setBalance(int uid, long gem, long voucher) {
        User user = users.get(uid);
        WalletRoutes.record(this, user, WalletRoutes.CATEGORY_GEM, user.gem, gem, "余额调整");
        WalletRoutes.record(this, user, WalletRoutes.CATEGORY_VOUCHER, user.voucher, voucher, "余额调整");
        user.gem = gem;
        user.voucher = voucher;
    }

    /** The newest version of the app (comm/version/check offers it to older ones); the app's own to begin with. */
    int latestVersionNum;
    String latestVersionName;
    String latestVersionNotes;
    String latestApkKey;

    {
        setLatestVersion(27, "2.7", "当前版本");
    }

    /**
     * Makes this the newest version, with its notes and its APK (a placeholder package naming the
     * version) served as a file. For the start program and tests.
     */
    public synchronized void setLatestVersion(int versionNum, String versionName, String notes) {
        StoredFile apk = new StoredFile();
        apk.key = "apk/weitu-" + versionName + ".apk";
        apk.contentType = "application/vnd.android.package-archive";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write((versionNum + " " + versionName).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        apk.bytes = bytes.toByteArray();
        files.put(apk.key, apk);
        latestVersionNum = versionNum;
        latestVersionName = versionName;
        latestVersionNotes = notes;
        latestApkKey = apk.key;
    }

    /** Offers collage templates of this version from now on (for the start program and tests). */
    public synchronized void setTemplateVersion(int version) {
        templateVersion = version;
    }

    String randomCode(String alphabet, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    // ---- relations ----

    static String pair(long a, long b) {
        return a + ">" + b;
    }

    boolean follows(long from, long to) {
        return follows.contains(pair(from, to));
    }

    boolean blocked(long by, long whom) {
        return blocks.contains(pair(by, whom));
    }

    List<User> followingOf(long uid) {
        List<User> out = new ArrayList<>();
        for (User user : users.values()) {
            if (follows(uid, user.uid)) {
                out.add(user);
            }
        }
        return out;
    }

    List<User> fansOf(long uid) {
        List<User> out = new ArrayList<>();
        for (User user : users.values()) {
            if (follows(user.uid, uid)) {
                out.add(user);
            }
        }
        return out;
    }

    Notice notice(int toUid, int type, int fromUid, long cId, long cmId, String text) {
        if (toUid == fromUid) {
            return null;
        }
        Notice notice = new Notice();
        notice.id = newId();
        notice.toUid = toUid;
        notice.type = type;
        notice.fromUid = fromUid;
        notice.cId = cId;
        notice.cmId = cmId;
        notice.text = text;
        notice.created = System.currentTimeMillis();
        notices.add(notice);
        return notice;
    }

    // ---- content ----

    /** Posts newest first. */
    List<Content> contentsNewestFirst() {
        List<Content> list = new ArrayList<>(contents.values());
        list.sort((a, b) -> Long.compare(b.created, a.created));
        return list;
    }

    Media mediaByKey(String mediaKey) {
        if (mediaKey != null && mediaKey.startsWith("m")) {
            try {
                return media.get(Long.parseLong(mediaKey.substring(1)));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    static String mediaKey(Media m) {
        return "m" + m.cmId;
    }

    int likesOf(long cmId) {
        int n = 0;
        for (String like : mediaLikes) {
            if (like.endsWith(">" + cmId)) {
                n++;
            }
        }
        return n;
    }

    int commentsOf(long cId, long cmId) {
        int n = 0;
        for (Comment c : comments.values()) {
            if (!c.deleted && c.cId == cId && (cmId == 0 || c.cmId == cmId)) {
                n++;
            }
        }
        return n;
    }
}
