/** Stand-in for medialoader's BaseFolder (not served by the registry): only the members this app calls. */
package com.jiajunhui.xapp.medialoader.bean;

/** A media folder: its path and its display name. */
public class BaseFolder {

    private String path;
    private String name;

    public BaseFolder() {
    }

    public BaseFolder(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
