package backend;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

/**
 * The face-value test (unnamed/FaceApi2 and FaceAuthPresenter, for FaceValueAuthActivity,
 * LiveBodyAuthResultActivity, FaceValueEvaluatingActivity, FaceValueAuthResultActivity and
 * FaceValueAuthAgainActivity). Its liveness check and face scoring are outside services; here they
 * are plain stand-ins. Asking for a liveness token passes the check at once, with the user's avatar
 * (or a plain picture this server serves) as the face it saw. A score (6.0 to 10.0) is computed from
 * the scored picture's brightness and contrast; a file that is no picture has no face in it. A few
 * checks and photo scorings are free for each user and none can be bought.
 */
final class FaceRoutes {

    /** Liveness checks and scored photos a user may have. */
    static final int MAX_CHECKS = 3;
    static final int MAX_PHOTOS = 3;
    /** The app's "failed, another photo may be tried" (ApiError.FACE_FAILED: failed, no retry). */
    static final int FACE_RETRY = 200312;

    private static final String[] TITLES = {"清秀可人", "眉清目秀", "颜值担当", "倾国倾城"};

    /** One user's test: the last liveness check and the last score. */
    private static final class Face {
        int checks;
        int photos;
        String bizNo;
        String verifyKey;
        boolean verifyUsed;
        String detectKey;
        float score;
    }

    private final Map<Integer, Face> faces = new HashMap<>();

    private FaceRoutes() {
    }

    static void register(BackendServer s) {
        FaceRoutes routes = new FaceRoutes();
        s.route("my/face/biz/token", routes::token);
        s.route("my/face/plus/detect", routes::detect);
        s.route("my/face/info", routes::info);
        s.route("share/face", routes::share);
    }

    private Face face(Store.User user) {
        return faces.computeIfAbsent(user.uid, uid -> new Face());
    }

    /** FaceBizTokenDataEntity; the liveness check it starts has passed. */
    private JsonObject token(Call call) throws ApiError {
        Store.User user = call.user();
        Face face = face(user);
        if (face.checks >= MAX_CHECKS) {
            throw new ApiError(ApiError.REFUSED, "no liveness checks left");
        }
        face.checks++;
        face.bizNo = "biz" + call.store.newId();
        face.verifyKey = user.avatarKey.isEmpty()
                ? FileRoutes.plainPicture(call.store, "face/live.png", new Color(0xE8C4A8)) : user.avatarKey;
        face.verifyUsed = false;
        JsonObject o = new JsonObject();
        o.addProperty("bizNo", face.bizNo);
        o.addProperty("bizToken", call.store.randomToken());
        o.addProperty("requestId", call.store.randomToken());
        o.addProperty("sdkTokenUrl", "");
        return o;
    }

    /**
     * FacePlusDetectDataEntity: type 0 scores the face of the liveness check (bizNo), type 1 an
     * uploaded photo (photoKey), which is held against a liveness check first. A refusal carries
     * the counts as its data.
     */
    private JsonObject detect(Call call) throws ApiError {
        Face face = face(call.user());
        boolean photo = call.integer("type") != 0;
        String key;
        if (!photo) {
            if (face.bizNo == null || !face.bizNo.equals(call.str("bizNo"))) {
                throw new ApiError(ApiError.FACE_FAILED, "没有这次活体检测", counts(face));
            }
            key = face.verifyKey;
        } else {
            if (face.bizNo == null) {
                throw new ApiError(ApiError.FACE_FAILED, "请先完成活体检测", counts(face));
            }
            if (face.photos >= MAX_PHOTOS) {
                throw new ApiError(ApiError.FACE_FAILED, "照片检测次数已用完", counts(face));
            }
            key = call.required("photoKey");
        }
        Float score = score(call.store.files.get(key));
        if (score == null) {
            throw new ApiError(FACE_RETRY, "照片中没有人脸，请换一张", counts(face));
        }
        if (photo) {
            face.photos++;
        }
        face.score = score;
        face.detectKey = key;
        face.verifyUsed = true;
        JsonObject o = counts(face);
        o.add("detectData", detectData(call, face));
        return o;
    }

    /** FaceInfoDataEntity: the counts, the last liveness check and the last score with its title. */
    private JsonObject info(Call call) throws ApiError {
        Face face = face(call.user());
        JsonObject o = counts(face);
        o.addProperty("verifyAllNum", face.checks);
        o.addProperty("verifyAllNumMax", MAX_CHECKS);
        o.addProperty("isToken", face.bizNo != null ? 1 : 0);
        o.addProperty("isDetect", face.detectKey != null ? 1 : 0);
        o.addProperty("isMore", 0);
        o.addProperty("faceOverMsg", "颜值测试次数已用完");
        if (face.bizNo != null) {
            JsonObject verify = new JsonObject();
            verify.addProperty("bizNo", face.bizNo);
            verify.addProperty("verifyImage", Views.fileUrl(call, face.verifyKey));
            verify.addProperty("verifyResult", 1);
            verify.addProperty("isUse", face.verifyUsed ? 1 : 0);
            o.add("verifyData", verify);
        }
        if (face.detectKey != null) {
            o.add("detectData", detectData(call, face));
            JsonObject title = new JsonObject();
            title.addProperty("name", title(face));
            title.addProperty("score", face.score);
            title.addProperty("comment", "超过了" + Math.round((face.score - 6) * 25) + "%的人");
            title.addProperty("image", Views.fileUrl(call, face.detectKey));
            title.addProperty("detectImage", Views.fileUrl(call, face.detectKey));
            o.add("face", title);
        }
        return o;
    }

    /** ShareFaceEntity: the last score's card, whose QR code leads to the test. */
    private JsonObject share(Call call) throws ApiError {
        Face face = face(call.user());
        if (face.detectKey == null) {
            throw new ApiError(ApiError.REFUSED, "还没有颜值分数");
        }
        String image = Views.fileUrl(call, face.detectKey);
        JsonObject o = MiscRoutes.share("我的颜值" + face.score + "分", "来测测你的颜值", image, image);
        JsonObject data = new JsonObject();
        data.addProperty("qrText", "weitu://me_face");
        data.addProperty("commentText", title(face));
        // Every channel holds the same card.
        o.getAsJsonObject("more").add("data", data);
        return o;
    }

    private static String title(Face face) {
        return TITLES[Math.min(TITLES.length - 1, Math.max(0, (int) face.score - 6))];
    }

    private static JsonObject counts(Face face) {
        JsonObject o = new JsonObject();
        o.addProperty("detectMoneyNum", face.photos);
        o.addProperty("detectMoneyNumMax", MAX_PHOTOS);
        return o;
    }

    private static JsonObject detectData(Call call, Face face) {
        JsonObject o = new JsonObject();
        o.addProperty("image", Views.fileUrl(call, face.detectKey));
        o.addProperty("beautyScore", face.score);
        return o;
    }

    /** 6.0 to 10.0 by the picture's mean brightness and its contrast; null when it is no picture. */
    private static Float score(Store.StoredFile file) {
        BufferedImage image = file == null ? null : PublishRoutes.read(file.bytes);
        if (image == null) {
            return null;
        }
        double sum = 0;
        double squares = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                double light = 0.299 * (rgb >> 16 & 0xFF) + 0.587 * (rgb >> 8 & 0xFF) + 0.114 * (rgb & 0xFF);
                sum += light;
                squares += light * light;
            }
        }
        int n = image.getWidth() * image.getHeight();
        double mean = sum / n;
        double contrast = Math.sqrt(Math.max(0, squares / n - mean * mean));
        return Math.round(60 + 20 * mean / 255 + 20 * Math.min(contrast, 64) / 64) / 10f;
    }
}
