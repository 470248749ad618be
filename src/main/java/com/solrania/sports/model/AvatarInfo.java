/*
 * Serializable pair of an avatar Bitmap and a name, with getters and setters that store and return
 * the values as given.
 */
package com.solrania.sports.model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class AvatarInfo implements Serializable {
    private Bitmap avatar;
    private String name;

    public Bitmap getAvatar() {
        return avatar;
    }

    public void setAvatar(Bitmap avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {

        return name;
    }
}
