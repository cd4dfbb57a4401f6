/*
 * Static helpers that turn a main entity's participant and media lists into display items and
 * track which item is selected. buildStoryMediaList walks participants in list order. A
 * participant whose show type is jigsaw becomes one grouped item holding all their media, and any
 * other participant becomes one item per media entry, so the output is grouped by participant.
 * filterMediaByParticipation applies the same participant ordering to the entity's own media list
 * in place. setSelectedIndex and findSelectedIndex mark and read the selection by position in a
 * list of display items.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiMainEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainMediaEntity;
import com.bramelix.yingsi.core.bo.home.YingSiMainParticipationEntity;
import com.bramelix.yingsi.core.bo.home.YingSiStoryMediaDataEntity;

import java.util.ArrayList;
import java.util.List;

public class StoryMediaHelper {

    /**
     * Sets isSelected true only at position index and false everywhere else, e.g. index 2 over
     * four items marks only the third; an out-of-range index clears all.
     */
    public static void setSelectedIndex(int index, List<YingSiStoryMediaDataEntity> dataList) {
        if (dataList == null) {
            return;
        }
        int size = dataList.size();
        if (size == 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            YingSiStoryMediaDataEntity entity = dataList.get(i);
            entity.isSelected = (index == i);
        }
    }


    /**
     * Returns the first selected position, or 0 when the list is null, empty or has no selection,
     * so 0 alone does not show that the first item is selected.
     */
    public static int findSelectedIndex(List<YingSiStoryMediaDataEntity> dataList) {
        int index = 0;
        if (dataList == null || dataList.size() <= 0) {
            return index;
        }

        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isSelected) {
                index = i;
                break;
            }
        }

        return index;
    }


    /**
     * 只保留参与者的照片，并按参与者顺序排列
     */
    public static void filterMediaByParticipation(YingSiMainEntity mainEntity) {
        if (mainEntity == null) {
            return;
        }
        List<YingSiMainParticipationEntity> participationEntities = mainEntity.participationList;
        List<YingSiMainMediaEntity> mediaEntities = mainEntity.mediaList;
        //校验参与者
        if (participationEntities == null || participationEntities.size() == 0) {
            return;
        }
        List<YingSiMainMediaEntity> mediaList = new ArrayList<>();
        if(mediaEntities == null || mediaEntities.size() == 0){
            return;
        }
        // Participant order decides the result: participants [7, 3] with media [3a, 7a, 3b] give
        // [7a, 3a, 3b]; media of unlisted participants are dropped, and a participant listed twice
        // has their media added twice.
        for (YingSiMainParticipationEntity pEntity : participationEntities) {
            long cjrId = pEntity.cjrId;
            for(YingSiMainMediaEntity mEntity : mediaEntities){
                if(mEntity.cjrId == cjrId){
                    mediaList.add(mEntity);
                }
            }
        }
        // Clears and refills the same list object, so anyone holding mainEntity.mediaList sees the
        // filtered contents; mediaList is a separate list, so the clear does not empty it.
        mediaEntities.clear();
        mediaEntities.addAll(mediaList);

    }


    /**
     * 组装展示的视图数据
     *
     * @param participationEntities 群聚人列表
     * @param mediaEntities         照片列表
     */
    public static List<YingSiStoryMediaDataEntity> buildStoryMediaList(List<YingSiMainParticipationEntity> participationEntities, List<YingSiMainMediaEntity> mediaEntities) {
        List<YingSiStoryMediaDataEntity> mediaList = new ArrayList<>();
        //校验参与者
        if (participationEntities == null || participationEntities.size() == 0) {
            return mediaList;
        }
        //照片
        if (mediaEntities == null || mediaEntities.size() == 0) {
            return mediaList;
        }
        // Ids are gathered first and each is looked up again, so with a repeated cjrId the first
        // matching participant's show type applies to every repeat, and its items appear once per
        // repeat.
        List<Long> myCJRId = new ArrayList<>();
        for (YingSiMainParticipationEntity pEntity : participationEntities) {
            myCJRId.add(pEntity.cjrId);
        }

        for (Long cjrId : myCJRId) {
            YingSiMainParticipationEntity pEntity = getParticipationById(participationEntities, cjrId);
            if(pEntity == null) continue;
            //拼图
            if (pEntity.isShowTypeJigsaw()) {
                // A jigsaw participant with no matching media still yields one item, with an empty
                // media list and isSelected false.
                YingSiStoryMediaDataEntity jigsawEntity = createStoryForParticipant(mediaEntities,cjrId);
                jigsawEntity.setShowTypeJigsaw(true);
                jigsawEntity.setStoryType(true);
                mediaList.add(jigsawEntity);
            } else {
                //非拼图
                List<YingSiMainMediaEntity> mList = getMediaForParticipant(mediaEntities, cjrId);

                // mList cannot be null here because mediaEntities was checked non-empty above; an
                // empty result just skips the participant.
                if (mList == null || mList.size() == 0) {
                    continue;
                }
                for (YingSiMainMediaEntity mediaEntity : mList) {
                    YingSiStoryMediaDataEntity story = new YingSiStoryMediaDataEntity();
                    story.setShowTypeJigsaw(false);
                    story.setStoryType(false);
                    story.setCommonMainMediaEntity(mediaEntity);
                    // Copies the selection flag at build time; later changes on either entity are
                    // not reflected in the other.
                    story.isSelected = mediaEntity.isSelected;
                    mediaList.add(story);
                }

            }
        }
        return mediaList;
    }

    /**
     * 组装展示的视图数据，isMy 不影响结果
     */
    public static List<YingSiStoryMediaDataEntity> buildStoryMediaList(List<YingSiMainParticipationEntity> participationEntities, List<YingSiMainMediaEntity> mediaEntities, boolean isMy) {
        return buildStoryMediaList(participationEntities, mediaEntities);
    }

    /**
     * Name used by the list screens for the three-argument form; the flag does not change the result.
     */
    public static List<YingSiStoryMediaDataEntity> buildStoryMediaListLegacy(List<YingSiMainParticipationEntity> participationEntities, List<YingSiMainMediaEntity> mediaEntities, boolean isStoryType) {
        return buildStoryMediaList(participationEntities, mediaEntities, isStoryType);
    }

    /**
     * 创建一个单独的参与者组装数据
     */

    public static YingSiStoryMediaDataEntity createStoryForParticipant(List<YingSiMainMediaEntity> mediaEntities, long myCJRId) {
        // Null or empty media or a negative id returns null instead of an item.
        if(mediaEntities == null || mediaEntities.size() ==0 || myCJRId <0){
            return  null;
        }
        List<YingSiMainMediaEntity> mList = new ArrayList<>();
        YingSiStoryMediaDataEntity jigsawEntity = new YingSiStoryMediaDataEntity();
        for(YingSiMainMediaEntity mediaEntity : mediaEntities){
            if(mediaEntity.cjrId == myCJRId){
                mList.add(mediaEntity);
            }
        }
        // The grouped item is selected when any of its media is, e.g. flags [false, true, false]
        // give true.
        boolean isSelected = false;
        for(YingSiMainMediaEntity mediaEntity : mList){
            if(mediaEntity.isSelected){
                isSelected = true;
                break;
            }
        }
        jigsawEntity.isSelected = isSelected;

        jigsawEntity.setStoryMediaDataList(mList);
        return jigsawEntity;
    }

    /**
     * 获取某一个用户的照片
     *
     * @param mediaEntities 所有照片
     * @param myCJRId       某一个用户 cjrId
     */
    public static List<YingSiMainMediaEntity> getMediaForParticipant(List<YingSiMainMediaEntity> mediaEntities, long myCJRId) {
        // Returns null for a null or empty input, but an empty list when nothing matches the id.
        if (mediaEntities == null || mediaEntities.size() == 0) return null;
        List<YingSiMainMediaEntity> mediaList = new ArrayList<>();

        for (YingSiMainMediaEntity mEntity : mediaEntities) {
            if (mEntity.cjrId == myCJRId) {
                mediaList.add(mEntity);
            }
        }

        return mediaList;
    }


    /**
     * 根据id获取群聚人的实体
     */
    public static YingSiMainParticipationEntity getParticipationById(List<YingSiMainParticipationEntity> participationEntities, long cjrId) {
        // Linear scan returning the first participant with this id, or null when none matches.
        if (participationEntities == null || participationEntities.size() == 0) {
            return null;
        }
        for (YingSiMainParticipationEntity mainParticipationEntity : participationEntities) {
            if (mainParticipationEntity.cjrId == cjrId) {
                return mainParticipationEntity;
            }
        }
        return null;
    }
}
