/*
 * Text fields and a number, exposed only through getters; number is an Integer rather than an int,
 * so it can be null.
 */
package com.fenbevio.mirror.pocketmirror.receiver;

// One app of the cross-promotion list, as the database holds it.
public class User {

    private String name, des, image, screen, link, pack;
    private Integer number;

    public String getName() {
        return name;
    }

    public String getDes() {
        return des;
    }

    public String getImage() {
        return image;
    }

    public String getScreen() {
        return screen;
    }

    public String getLink() {
        return link;
    }

    public Integer getNumber() {
        return number;
    }
}
