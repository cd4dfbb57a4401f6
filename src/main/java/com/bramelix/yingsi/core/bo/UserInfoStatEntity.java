/*
 * Carries one user's statistics as 25 int fields: follower and following counts, challenge and PK
 * totals, likes, check-in figures, points, earnings and end times. Every field has a getter and a
 * setter that only read or assign it, and the fields are public too, so both paths reach the same
 * value. The class does no arithmetic on these values.
 */
package com.bramelix.yingsi.core.bo;

import java.io.Serializable;

/**
 * Serializable, so the whole set of counters can be passed between components in one object.
 */
public class UserInfoStatEntity implements Serializable {

    /**
     * The follower and following counts carry no comment of their own, unlike the fields below
     * them; like every field here they start at 0 until set.
     */
    public int fansNum;
    public int followNum;
//    总PK挑战次数
    public int pkCrawlNum;
//    总PK挑战成功次数
    public int pkCrawlSuccessNum;
//    总挑战次数
    public int crawlNum;
//    挑战成功次数
    public int crawlSuccessNum;
//    获赞总数
    public int likeNum;
//    最后签到天数
    public int lastNum;
//    最后签到时间
    public int lastTime;
//    累计日常积分
    public int integralNum;
//    累计奖励提现金额
    public int inviteMoney;
//    累计门票收入
    public int ticketNum;
//    日常挑战胜利获得积分的天数
    public int sortCrawlNum;
//    日常挑战胜利获得积分的天数
    public int sortCrawlDay;
//    日常挑战胜利获得积分的周数
    public int sortCrawlWeek;
//    日常签到天数
    public int sortNum;
//    日常签到天数
    public int sortDayNum;
//    日常签到周数
    public int sortWeekNum;
//    PK挑战胜利获得积分的天数
    public int sortPkCrawlNum;
//    PK挑战胜利获得积分的天数
    public int sortPkCrawlDay;
//    PK挑战胜利获得积分的周数
    public int sortPkCrawlWeek;
//    PK签到天数
     public int sortPkNum;
//    PK签到天数
    public int sortPkDayNum;
//    PK签到周数
    public int sortPkWeekNum;
//    签到结束时间
    public int endTime;

    /**
     * Getters follow alphabetical order by name rather than field order. A new field's getter and
     * setter keep the lists easy to scan if they go in the same sorted place.
     */
    public int getCrawlNum() {
        return crawlNum;
    }

    public int getCrawlSuccessNum() {
        return crawlSuccessNum;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    /**
     * integralNum and inviteMoney are plain ints, so they cannot hold fractional amounts or values
     * above 2,147,483,647.
     */
    public int getIntegralNum() {
        return integralNum;
    }

    public int getInviteMoney() {
        return inviteMoney;
    }

    public int getLastNum() {
        return lastNum;
    }

    /**
     * lastTime and endTime are ints like the counters. No unit or conversion is applied here, so
     * callers must agree on how they are encoded.
     */
    public int getLastTime() {
        return lastTime;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getPkCrawlNum() {
        return pkCrawlNum;
    }

    public int getPkCrawlSuccessNum() {
        return pkCrawlSuccessNum;
    }

    /**
     * The sort-prefixed fields come in four groups of three, each with a total, a day figure and a
     * week figure. The groups are daily challenge, daily check-in, PK challenge and PK check-in.
     */
    public int getSortCrawlDay() {
        return sortCrawlDay;
    }

    public int getSortCrawlNum() {
        return sortCrawlNum;
    }

    public int getSortCrawlWeek() {
        return sortCrawlWeek;
    }

    public int getSortDayNum() {
        return sortDayNum;
    }

    public int getSortNum() {
        return sortNum;
    }

    public int getSortPkCrawlDay() {
        return sortPkCrawlDay;
    }

    public int getSortPkCrawlNum() {
        return sortPkCrawlNum;
    }

    public int getSortPkCrawlWeek() {
        return sortPkCrawlWeek;
    }

    public int getSortPkDayNum() {
        return sortPkDayNum;
    }

    public int getSortPkNum() {
        return sortPkNum;
    }

    public int getSortPkWeekNum() {
        return sortPkWeekNum;
    }

    public int getSortWeekNum() {
        return sortWeekNum;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    /**
     * Setters assign the argument unchanged, with no sign or range check, so a negative count or a
     * zero time is stored as given.
     */
    public void setCrawlNum(int crawlNum) {
        this.crawlNum = crawlNum;
    }

    public void setCrawlSuccessNum(int crawlSuccessNum) {
        this.crawlSuccessNum = crawlSuccessNum;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public void setIntegralNum(int integralNum) {
        this.integralNum = integralNum;
    }

    public void setInviteMoney(int inviteMoney) {
        this.inviteMoney = inviteMoney;
    }

    public void setLastNum(int lastNum) {
        this.lastNum = lastNum;
    }

    public void setLastTime(int lastTime) {
        this.lastTime = lastTime;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setPkCrawlNum(int pkCrawlNum) {
        this.pkCrawlNum = pkCrawlNum;
    }

    public void setPkCrawlSuccessNum(int pkCrawlSuccessNum) {
        this.pkCrawlSuccessNum = pkCrawlSuccessNum;
    }

    /**
     * The day and week setters of a group are independent. Setting one does not update the others
     * or the matching total.
     */
    public void setSortCrawlDay(int sortCrawlDay) {
        this.sortCrawlDay = sortCrawlDay;
    }

    public void setSortCrawlNum(int sortCrawlNum) {
        this.sortCrawlNum = sortCrawlNum;
    }

    public void setSortCrawlWeek(int sortCrawlWeek) {
        this.sortCrawlWeek = sortCrawlWeek;
    }

    public void setSortDayNum(int sortDayNum) {
        this.sortDayNum = sortDayNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setSortPkCrawlDay(int sortPkCrawlDay) {
        this.sortPkCrawlDay = sortPkCrawlDay;
    }

    public void setSortPkCrawlNum(int sortPkCrawlNum) {
        this.sortPkCrawlNum = sortPkCrawlNum;
    }

    public void setSortPkCrawlWeek(int sortPkCrawlWeek) {
        this.sortPkCrawlWeek = sortPkCrawlWeek;
    }

    public void setSortPkDayNum(int sortPkDayNum) {
        this.sortPkDayNum = sortPkDayNum;
    }

    public void setSortPkNum(int sortPkNum) {
        this.sortPkNum = sortPkNum;
    }

    public void setSortPkWeekNum(int sortPkWeekNum) {
        this.sortPkWeekNum = sortPkWeekNum;
    }

    public void setSortWeekNum(int sortWeekNum) {
        this.sortWeekNum = sortWeekNum;
    }

    /**
     * The last setter completes the pairing, so each of the 25 fields has both a getter and a
     * setter.
     */
    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }
}
