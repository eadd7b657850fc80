/*
 * Pairs a rank's id and name as text fixed at construction; FragmentRank fills it from RankID and
 * RankName.
 */
package com.shopping.laladirect.model;

/**
 * One rank row: its id (sent on as RankTypeID) and its name.
 */
public class CommomModel {

    String id, name;

    public CommomModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
