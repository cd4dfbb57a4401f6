/*
 * Joins the text of every entry in the list into one string, with CRLF between entries and none
 * after the last; it returns null when the list is null or empty.
 */
package com.bramelix.yingsi.core.bo.home;

import java.util.List;

/**
 * 随记Feeds流,我参与的FEEDS数据
 */
public class WTJoinDeleteTextDataEntity {
    public List<WTJoinDeleteTextEntity> list;

    public List<WTJoinDeleteTextEntity> getList() {
        return list;
    }

    public String getMessageText() {
        if (list == null || list.size() == 0) {
            return null;
        }
        StringBuilder messageText = new StringBuilder();
        for (WTJoinDeleteTextEntity entity : list) {
            messageText.append(entity.getText());
            messageText.append("\r\n");
        }

        //去掉字符串后面的\r\n
        int index = messageText.lastIndexOf("\r\n");
        // The trailing pair is found and cut off. For example, the texts "a" and "b" first build
        // "a\r\nb\r\n" and then become "a\r\nb".
        int indexEnd = index + 2;
        //删除最后一个\r\n
        messageText.delete(index, indexEnd);
        return messageText.toString();
    }

    public void setList(List<WTJoinDeleteTextEntity> list) {
        this.list = list;
    }
}
