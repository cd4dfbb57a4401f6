/*
 * Plain public fields with no logic; the counts read 0 and pack null until set.
 */
package unnamed;

import com.bramelix.yingsi.core.bo.home.YingSiPackEntity;

/**
 * 红包详情列表头部：邀请、红包、投票数与红包信息
 */
public class RedPocketHeaderEntity {
    public int inviteNum;
    public int packNum;
    public int voteNum;
    public YingSiPackEntity pack;
}
