/*
 * Holds a captcha result as two strings, ticket and rand, settable through either constructor or
 * the setters.
 */
package com.bramelix.yingsi.core.bo.account;

import java.io.Serializable;

public class Captcha implements Serializable {

    public String rand;
    public String ticket;

    public Captcha() {
    }

    /**
     * The argument order is ticket then rand, the reverse of the field declarations, so swapping
     * the arguments silently swaps the values.
     */
    public Captcha(String ticket, String rand) {
        this.ticket = ticket;
        this.rand = rand;
    }

    public String getRand() {
        return rand;
    }

    public String getTicket() {
        return ticket;
    }

    public void setRand(String rand) {
        this.rand = rand;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
