/*
 * Holds the publish screen's topic list and text choices, and picks one random release text when
 * constructed. pickRandomText reads the text list from SystemConfigSp only while the cached list
 * is empty. It then sets randomText to a uniformly chosen entry, or to an empty string when no
 * texts exist.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.publish.PostTopicEntity;
import com.bramelix.yingsi.core.sp.SystemConfigSp;

import java.util.List;
import java.util.Random;

public class PublishTextPicker {

    public int topicPage;
    public boolean topicsLoaded;
    /**
     * 话题集合
     */
    public List<PostTopicEntity> topics;

    public List<PostTopicEntity> getTopics() {
        return topics;
    }

    /**
     * 随机文案
     */
    public String randomText;
    public List<String> releaseTexts;

    //是否使用随机文案
    public boolean useRandomText = true;

    //是否选过随机文案
    public boolean textChosen = false;
    public int textIndex = 0;

    /**
     * 自定义的文案
     */
    public String customText = "";

    public String selectedTopic = "";

    public PublishTextPicker() {
        randomText = pickRandomText();
    }

    public  String pickRandomText(){
        //获取发布文案数据
        if (CollectionUtils.isEmpty(releaseTexts)) {
            releaseTexts = SystemConfigSp.getInstance().getCreateReleaseTextList();
        }
        if (CollectionUtils.isEmpty(releaseTexts)) {
            randomText = "";
            return "";
        }

        // nextInt(size) returns 0 to size - 1, so a size of 3 picks index 0, 1 or 2. The empty
        // check above keeps size from being 0, which nextInt would reject.
        Random random = new Random();
        int size = releaseTexts.size();
        int index = random.nextInt(size);
        randomText = releaseTexts.get(index);
        return randomText;
    }
}
