/*
 * Builds a fixed list of seven sample letter messages addressed to the logged-in user. Each has
 * sender id 20, a title, text, an optional image with its pixel size, and a timestamp parsed from
 * text. The list order follows insertion, and the timestamps rise with it.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.letter.LetterContent;
import com.bramelix.yingsi.core.bo.letter.LetterMessage;
import com.bramelix.yingsi.core.sp.UserInfoSp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.drakeet.multitype.Items;

public class LetterItemsBuilder {
    /**
     * Parses text in the pattern yyyyMMdd HH:mm:ss using the default locale and time zone. It
     * creates a new formatter on each call. Text that fails to parse yields the current time
     * instead of an error, so a malformed value silently becomes now.
     */
    public static long parseTimeMillis(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm:ss");

        Date date;
        try {
            date = format.parse(text);
        } catch (ParseException e) {
            return System.currentTimeMillis();
        }

        return date.getTime();
    }

    public static Items buildLetterItems() {
        // The uid is read once, so every message targets the same recipient even if the stored
        // user changes mid-build.
        int uid = UserInfoSp.getInstance().getUid();
        Items items = new Items();
        // Every message uses the same constructor argument, so all seven share one kind.
        LetterMessage message1 = new LetterMessage(101);
        message1.fromUserId = 20;
        message1.toUserId = uid;
        LetterContent content1 = new LetterContent();
        content1.title = "违规提示";
        content1.text = "你有一张图片违背了《木问题社区内容审核规范》，该图片已被删除。";
        content1.urlImage = "https://media.example//media//20181024//8d3//9a4//4b41e8e8db8f86cf110cc8dc7d.jpg";
        // Only the messages with an image set width and height. Text-only messages leave those
        // fields at their defaults.
        content1.width = 1080;
        content1.height = 809;
        message1.content = content1;
        // Timestamps are spaced minutes apart in ascending order, so the list is already sorted
        // oldest first.
        message1.time = parseTimeMillis("20181227 12:23:21");
        items.add(message1);
        LetterMessage message2 = new LetterMessage(101);
        message2.fromUserId = 20;
        message2.toUserId = uid;
        LetterContent content2 = new LetterContent();
        content2.title = "举报奖励";
        content2.text = "你举报的‘用户*’经核实，举报无误，你的矿石奖励已发到你的资产中，请前往查收";
        message2.content = content2;
        message2.time = parseTimeMillis("20181227 12:24:21");
        items.add(message2);
        LetterMessage message3 = new LetterMessage(101);
        message3.fromUserId = 20;
        message3.toUserId = uid;
        LetterContent content3 = new LetterContent();
        content3.title = "#喜欢猫咪";
        content3.text = "说明文案，后台定制，字数70字。";
        message3.content = content3;
        message3.time = parseTimeMillis("20181227 12:25:21");
        items.add(message3);
        LetterMessage message4 = new LetterMessage(101);
        message4.fromUserId = 20;
        message4.toUserId = uid;
        LetterContent content4 = new LetterContent();
        content4.title = "举报";
        content4.urlImage = "https://media.example//media//20181024//8d3//9a4//4b41e8e8db8f86cf110cc8dc7d.jpg";
        content4.width = 1080;
        content4.height = 809;
        content4.text = "你举报的‘用户*’经核实，举报无误，你的矿石奖励已发到你的资产中，请前往查收";
        message4.content = content4;
        message4.time = parseTimeMillis("20181227 12:28:54");
        items.add(message4);
        LetterMessage message5 = new LetterMessage(101);
        message5.fromUserId = 20;
        message5.toUserId = uid;
        LetterContent content5 = new LetterContent();
        content5.title = "举报奖励";
        content5.text = "你举报的‘用户*’经核实，举报无误，你的矿石奖励已发到你的资产中，请前往查收";
        message5.content = content5;
        message5.time = parseTimeMillis("20181227 12:34:21");
        items.add(message5);
        LetterMessage message6 = new LetterMessage(101);
        message6.fromUserId = 20;
        message6.toUserId = uid;
        LetterContent content6 = new LetterContent();
        content6.title = "#喜欢猫咪";
        content6.text = "说明文案，后台定制，字数70字。";
        message6.content = content6;
        message6.time = parseTimeMillis("20181227 12:35:21");
        items.add(message6);
        LetterMessage message7 = new LetterMessage(101);
        message7.fromUserId = 20;
        message7.toUserId = uid;
        LetterContent content7 = new LetterContent();
        content7.title = "举报";
        content7.urlImage = "https://media.example//media//20181024//8d3//9a4//4b41e8e8db8f86cf110cc8dc7d.jpg";
        content7.width = 1080;
        content7.height = 809;
        content7.text = "你举报的‘用户*’经核实，举报无误，你的矿石奖励已发到你的资产中，请前往查收";
        message7.content = content7;
        message7.time = parseTimeMillis("20181227 12:38:54");
        items.add(message7);
        // A new Items list is built on each call, so callers can change it without affecting later
        // calls.
        return items;
    }
}
