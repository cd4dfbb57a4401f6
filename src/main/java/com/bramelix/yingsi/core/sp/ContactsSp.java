/*
 * Keeps the contacts data as one string under the "contacts" key, using a lazily created singleton
 * on top of BaseSp; getContacts returns "" when nothing is stored.
 */
package com.bramelix.yingsi.core.sp;

import com.bramelix.yingsi.App;

import unnamed.BaseSp;

public class ContactsSp extends BaseSp{
    /**
     * 好友信息
     */
    public static final String KEY_CONTACTS = "contacts";

    public static ContactsSp sInstance;

    public ContactsSp()
    {
        super(App.getContext());
    }

    public static ContactsSp getInstance()
    {
        if(sInstance == null)
        {
            synchronized (ContactsSp.class)
            {
                if(sInstance == null)
                {
                    sInstance = new ContactsSp();
                }
            }
        }
        return sInstance;
    }

    public String getContacts() {
        return getString(KEY_CONTACTS, "");
    }

    public void putContacts(String contacts) {
        put(KEY_CONTACTS, contacts);
    }
}
