/*
 * Keeps face-authentication state in key-value storage through the put and get helpers of BaseSp,
 * storing flags and counters as ints and FaceEntity, FaceInfoVerifyDataEntity and a list of
 * ChangeFaceLocalDataEntity as Gson JSON strings under fixed keys. After the first read or write,
 * the two entities are held in fields so that later reads skip parsing. Change-face records live
 * both in a stored JSON list and in an in-memory deque. initChangeFaceLocalData fills the deque
 * from storage, setChangeFaceLocalData appends to both, getChangeFaceLocalData drains only the
 * deque, and deleteChangeFaceLocalData edits only storage. Usage counters are compared with their
 * limits, where 0 means unlimited, to decide whether each authentication method is still open.
 */
package com.bramelix.yingsi.core.sp;

import android.text.TextUtils;

import com.bramelix.yingsi.App;
import com.bramelix.yingsi.core.bo.FaceEntity;
import com.bramelix.yingsi.core.bo.home.ChangeFaceLocalDataEntity;
import com.bramelix.yingsi.core.bo.mine.FaceInfoDataEntity;
import com.bramelix.yingsi.core.bo.mine.FaceInfoVerifyDataEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weitu666.weitu.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

import unnamed.AppUtils;
import unnamed.BaseSp;
import unnamed.NumberFormatter;

public class FaceInfoSp extends BaseSp{

    /**
     * 人脸信息json串
     */
    public static final String KEY_score = "score";

    /**
     * 详情信息json串
     */
    public static final String KEY_VERIFY_DATA = "verify_data";


    /**
     * 是否获取Token
     */
    public static final String KEY_isToken = "isToken";

    /**
     * 是否已经质量检测
     */
    public static final String KEY_isDetect = "isDetect";

    /**
     * 是否已经人脸比对
     */
    public static final String KEY_isCompare = "isCompare";

    /**
     * 已经使用人脸验证次数
     */
    public static final String KEY_verifyAllNum = "verifyAllNum";

    /**
     * 总共账户购买可使用的人脸验证次数,0代表无限
     */
    public static final String KEY_verifyAllNumMax = "verifyAllNumMax";

    /**
     * 已经使用照片质量检测次数
     */
    public static final String KEY_detectMoneyNum = "detectMoneyNum";

    /**
     * 总共账户购买可使用的照片质量检测次数,0代表无限
     */
    public static final String KEY_detectMoneyNumMax = "detectMoneyNumMax";

    /**
     * 是否优先显示脸值认证
     */
    public static final String KEY_faceValueAuthFirst = "faceValueAuthFirst";

    /**
     * 保存在本地的换脸数据列表
     */
    public static final String KEY_changeFaceData = "key_changeFaceData";

    /**
     * Holds the instance that getInstance creates lazily and then returns to every caller of that
     * method.
     */
    public static FaceInfoSp sInstance;

    /**
     * Cache for getFaceEntity; while it is null, the next read parses the stored JSON again.
     */
    public FaceEntity mFaceEntity;

    /**
     * Cache for getFaceInfoVerifyDataEntity, filled and used the same way as mFaceEntity.
     */
    public FaceInfoVerifyDataEntity mFaceInfoVerifyDataEntity;

    /**
     * 本地数据的内存队列
     */
    public LinkedBlockingDeque<ChangeFaceLocalDataEntity> mChangeFaceeQueue = new LinkedBlockingDeque<>();

    public FaceInfoSp()
    {
        super(App.getContext());
    }

    /**
     * Double-checked creation: the check inside the lock stops two threads that both saw null from
     * each building an instance.
     */
    public static FaceInfoSp getInstance()
    {
        if(sInstance == null)
        {
            synchronized (FaceInfoSp.class)
            {
                if(sInstance == null)
                {
                    sInstance = new FaceInfoSp();
                }
            }
        }
        return sInstance;
    }

    /**
     * 清理
     */
    public void clearChangeFaceeQueue(){
        // The deque field is public and reassignable, so it is checked for null before clearing;
        // clearing leaves the stored list untouched.
        if (mChangeFaceeQueue != null){
            mChangeFaceeQueue.clear();
        }
    }

    public int getBlancePhotoNumber(){
        // Remaining photo checks are the limit minus the used count, clamped at 0. For example,
        // limit 10 and used 3 gives 7. The defaults, limit 1 and used -1, give 2. A limit of 0
        // (unlimited) with any non-negative used count gives 0.
        int max = getDetectMoneyNumMax() - getDetectMoneyNum();
        if(max < 0){
            max = 0;
        }
        return max;
    }

    /**
     * 获取分数
     */
    public float getScore()
    {
        FaceEntity entity = getFaceEntity();
        // With no stored entity, the score reads as 0.
        if(entity != null)
        {
            return entity.getScore();
        }
        return 0.0f;
    }

    public void setScore(float score)
    {
        FaceEntity entity = getFaceEntity();
        // A new entity is created when none is stored, and setFaceEntity then updates both the
        // cache and storage.
        if(entity == null)
        {
            entity = new FaceEntity();
        }
        entity.setScore(score);
        setFaceEntity(entity);
    }

    public void setChangeFaceLocalData(ChangeFaceLocalDataEntity localDataEntity){
        if (localDataEntity == null){
            return;
        }
        // The record goes into the deque first. The whole stored list is then read, extended and
        // rewritten, so each add costs a full parse and serialize.
        mChangeFaceeQueue.add(localDataEntity);
        List<ChangeFaceLocalDataEntity> list = getChangeFaceLocalDataList();
        if(null == list){
            list = new ArrayList<>();
        }
        list.add(localDataEntity);
        saveChangeFaceLocalData(list);
    }

    /**
     * 从内存队列取出一条本地数据
     */
    public ChangeFaceLocalDataEntity getChangeFaceLocalData(){
        // Returns null when the deque is empty. Polling does not remove the record from storage;
        // that needs deleteChangeFaceLocalData.
        return mChangeFaceeQueue.poll();
    }

    /**
     * 获取本地保存的数据列表
     */
    public List<ChangeFaceLocalDataEntity> getChangeFaceLocalDataList(){
        String str = getString(KEY_changeFaceData, "");
        // An empty stored string yields null rather than an empty list, so callers must check for
        // null.
        if(TextUtils.isEmpty(str)) {
            return null;
        }
        final Gson gson = new Gson();
        Type listType = new TypeToken<List<ChangeFaceLocalDataEntity>>(){}.getType();
        // The list is parsed fresh on every call and not cached, so edits to it have no effect
        // until saveChangeFaceLocalData is called.
        List<ChangeFaceLocalDataEntity> list  = gson.fromJson(str, listType);
        return list;
    }

    /**
     * 删除指定fmrId及fmrId小于0的本地数据
     */
    public void deleteChangeFaceLocalData(long fmrId){
        //删除本地记录
        List<ChangeFaceLocalDataEntity> list = getChangeFaceLocalDataList();
        if (list == null) {
            return;
        }
        Iterator<ChangeFaceLocalDataEntity> iterator = list.iterator();
        while (iterator.hasNext()) {
            ChangeFaceLocalDataEntity next = iterator.next();
            // Removes entries matching the id and also every entry with a negative id. For
            // example, ids [5, -1, 7] with fmrId 5 leaves [7].
            if (next.getFmrId() == fmrId || next.getFmrId() < 0) {
                iterator.remove();
            }
        }
        // If every entry was removed, the save writes an empty string, and the next read returns
        // null.
        saveChangeFaceLocalData(list);
    }

    /**
     * 用本地数据初始化内存队列
     */
    public void initChangeFaceLocalData(){
        if (mChangeFaceeQueue == null){
            mChangeFaceeQueue = new LinkedBlockingDeque<>();
        }
        // Clearing before addAll keeps repeated calls from duplicating records in the deque.
        mChangeFaceeQueue.clear();
        List<ChangeFaceLocalDataEntity> listData = getChangeFaceLocalDataList();
        if (null != listData && listData.size() > 0){
            //把本地数据缓存到内存快照
            mChangeFaceeQueue.addAll(listData);
        }
    }

    private void saveChangeFaceLocalData(List<ChangeFaceLocalDataEntity> dataList) {
        String json = "";
        // A null or empty list is stored as an empty string, which the read path maps back to
        // null.
        if(dataList != null && dataList.size() != 0) {
            json = new Gson().toJson(dataList);
        }
        put(KEY_changeFaceData, json);
    }

    public String getScoreText()
    {
        // Formats getScore, so this gives the formatted 0 when no entity is stored.
        return NumberFormatter.format(getScore());
    }

    public String getScoreTextStr()
    {
        // Inserts the formatted score into the ys_face_auth_score_title_txt string resource.
        return AppUtils.getFormattedString(R.string.ys_face_auth_score_title_txt, new Object[]{getScoreText()});
    }

    /**
     * 获取详情
     */
    public FaceEntity getFaceEntity()
    {
        if(mFaceEntity != null)
        {
            return mFaceEntity;
        }
        // Runs only on a cache miss. When nothing is stored, it returns null and the cache stays
        // empty.
        String faceEntityStr = getString(KEY_score, "");
        if(TextUtils.isEmpty(faceEntityStr)) {
            return null;
        }
        mFaceEntity = new Gson().fromJson(faceEntityStr, FaceEntity.class);
        return mFaceEntity;
    }

    /**
     * 保存详情
     */
    public void setFaceEntity(FaceEntity faceEntity)
    {
        String entityStr = "";
        // The cache is replaced before serializing, and passing null clears both the cache and the
        // stored string.
        mFaceEntity = faceEntity;
        if(faceEntity != null) {
            entityStr =  new Gson().toJson(faceEntity);
        }
        put(KEY_score, entityStr);
    }

    /**
     * 获取认证详情
     */
    public FaceInfoVerifyDataEntity getFaceInfoVerifyDataEntity()
    {
        if(mFaceInfoVerifyDataEntity != null)
        {
            return mFaceInfoVerifyDataEntity;
        }
        // Same cache-then-storage lookup as getFaceEntity, using the verify-data key.
        String entityStr = getString(KEY_VERIFY_DATA, "");
        if(TextUtils.isEmpty(entityStr)) {
            return null;
        }
        mFaceInfoVerifyDataEntity = new Gson().fromJson(entityStr, FaceInfoVerifyDataEntity.class);
        return mFaceInfoVerifyDataEntity;
    }

    /**
     * 保存认证详情
     */
    public void setFaceInfoVerifyDataEntity(FaceInfoVerifyDataEntity entity)
    {
        String entityStr = "";
        // Null clears both the cache and the stored JSON.
        mFaceInfoVerifyDataEntity = entity;
        if(entity != null) {
            entityStr =  new Gson().toJson(entity);
        }
        put(KEY_VERIFY_DATA, entityStr);
    }

    /**
     * 获取是否开通实名
     */
    public boolean isToken() {
        // Flags are stored as ints; only the value 1 counts as true, and the default is 0.
        return getIsToken() == 1;
    }

    /**
     * 获取数字
     */
    public int getIsToken() {
        return getInt(KEY_isToken, 0);
    }
    /**
     * 设置是否开通实名
     */
    public void setIsToken(int isToken) {
        put(KEY_isToken, isToken);
    }

    /**
     * 获取是否开通实名质量检测
     */
    public boolean isDetect() {
        return getIsDetect() == 1;
    }

    /**
     * 获取数字
     */
    public int getIsDetect() {
        return getInt(KEY_isDetect, 0);
    }
    /**
     * 设置是否开通实名质量检测
     */
    public void setIsDetect(int isToken) {
        put(KEY_isDetect, isToken);
    }

    /**
     * 获取是否开通人脸比对
     */
    public boolean isCompare() {
        return getIsCompare() == 1;
    }

    /**
     * 获取数字
     */
    public int getIsCompare() {
        return getInt(KEY_isCompare, 0);
    }
    /**
     * 设置是否开通人脸比对
     */
    public void setIsCompare(int isToken) {
        put(KEY_isCompare, isToken);
    }

    /**
     * 获取已经使用人脸验证次数
     */
    public int getVerifyAllNum() {
        // A used count defaults to -1 and a limit to 1, so with nothing stored, isCanHumanAuth
        // evaluates 1 > -1 and returns true.
        return getInt(KEY_verifyAllNum, -1);
    }
    /**
     * 设置已经使用人脸验证次数
     */
    public void setVerifyAllNum(int isToken) {
        put(KEY_verifyAllNum, isToken);
    }

    /**
     * 获取总共账户购买可使用的人脸验证次数
     */
    public int getVerifyAllNumMax() {
        return getInt(KEY_verifyAllNumMax, 1);
    }
    /**
     * 设置总共账户购买可使用的人脸验证次数
     */
    public void setVerifyAllNumMax(int isToken) {
        put(KEY_verifyAllNumMax, isToken);
    }



    /**
     * 获取已经使用照片检测次数
     */
    public int getDetectMoneyNum() {
        return getInt(KEY_detectMoneyNum, -1);
    }
    /**
     * 设置已经使用照片检测次数
     */
    public void setDetectMoneyNum(int isToken) {
        put(KEY_detectMoneyNum, isToken);
    }

    /**
     * 获取总共账户购买可使用的照片检测次数
     */
    public int getDetectMoneyNumMax() {
        return getInt(KEY_detectMoneyNumMax, 1);
    }
    /**
     * 设置总共账户购买可使用的照片检测次数
     */
    public void setDetectMoneyNumMax(int isToken) {
        put(KEY_detectMoneyNumMax, isToken);
    }

    /**
     * 是否仅实名
     */
    public boolean isOnlyToken()
    {
        // When isToken is true, a detect flag other than 0 or 1 makes both this and isAllAuth
        // false.
        return isToken() && getIsDetect() == 0;
    }

    /**
     * 是否都完成
     */
    public boolean isAllAuth()
    {
        return isToken() && getIsDetect() == 1;
    }

    /**
     * 任意方式都可以实名
     */
    public boolean isCanAuth()
    {
        // True when either the face check or the photo check still has uses left.
        return isCanHumanAuth() || isCanPhotoAuth();
    }

    /**
     * 人脸认证是否可以利用
     */
    public boolean isCanHumanAuth()
    {
        int maxNum = getVerifyAllNumMax();
        if(maxNum == 0)//无限次数
        {
            return true;
        }
        //达到最大次数
        return maxNum > getVerifyAllNum();
    }

    /**
     * 照片认证是否可以利用
     */
    public boolean isCanPhotoAuth()
    {
        int maxNum = getDetectMoneyNumMax();
        if(maxNum == 0)//无限次数
        {
            return true;
        }
        //达到最大次数
        return maxNum > getDetectMoneyNum();
    }

    /**
     * 是否优先显示脸值认证
     */
    public boolean isFaceValueAuthFirst() {
        // Defaults to true when the flag was never stored.
        return getBoolean(KEY_faceValueAuthFirst, true);
    }

    public void setFaceValueAuthFirst(boolean isFaceValueAuthFirst) {
        put(KEY_faceValueAuthFirst, isFaceValueAuthFirst);
    }

    /**
     * 保存详情
     */
    public void saveFaceInfoData(FaceInfoDataEntity faceInfoDataEntity)
    {
        if(faceInfoDataEntity == null)
        {
            return;
        }
        // Each setter issues its own put, and the counters are copied as given without any checks.
        setIsToken(faceInfoDataEntity.getIsToken());
        setIsCompare(faceInfoDataEntity.getIsCompare());
        setIsDetect(faceInfoDataEntity.getIsDetect());
        setDetectMoneyNum(faceInfoDataEntity.getDetectMoneyNum());
        setDetectMoneyNumMax(faceInfoDataEntity.getDetectMoneyNumMax());
        setVerifyAllNum(faceInfoDataEntity.getVerifyAllNum());
        setVerifyAllNumMax(faceInfoDataEntity.getVerifyAllNumMax());

        // A null face or verify data from the source entity clears the cached and stored copy
        // rather than keeping the old one.
        setFaceEntity(faceInfoDataEntity.getFace());
        setFaceInfoVerifyDataEntity(faceInfoDataEntity.getVerifyData());
    }

}
