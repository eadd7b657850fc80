/*
 * Holds one rank entry of six strings, including a photo value, set in the constructor and
 * returned by getters.
 */
package com.shopping.laladirect.model;

public class Ranktreemodel {


    String ID,RankName,Username,Name,Status,photo;

    public String getID() {
        return ID;
    }

    public String getRankName() {
        return RankName;
    }

    public String getUsername() {
        return Username;
    }

    public String getName() {
        return Name;
    }

    public String getStatus() {
        return Status;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * The capitalised fields differ from the parameters by case, so plain assignment reaches them;
     * photo has the same name as its parameter and therefore needs this.
     */
    public Ranktreemodel(String id, String rankName, String username, String name, String status, String photo) {
        ID = id;
        RankName = rankName;
        Username = username;
        Name = name;
        Status = status;
        this.photo = photo;
    }
}
