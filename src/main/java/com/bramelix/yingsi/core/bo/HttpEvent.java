/*
 * Carries two int change markers from a response, statChange and accountChange, stored as given
 * without interpretation.
 */
package com.bramelix.yingsi.core.bo;

import java.io.Serializable;

public class HttpEvent implements Serializable {
    public int statChange;
    public int accountChange;

    public int getStatChange() {
        return statChange;
    }

    public void setStatChange(int statChange) {
        this.statChange = statChange;
    }

    public int getAccountChange() {
        return accountChange;
    }

    public void setAccountChange(int accountChange) {
        this.accountChange = accountChange;
    }
}
