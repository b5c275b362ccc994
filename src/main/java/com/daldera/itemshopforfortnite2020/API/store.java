/*
 * Serializable store listing for an entry: type, integer cost, four boolean flags and an integer
 * store field.
 */
package com.daldera.itemshopforfortnite2020.API;

import java.io.Serializable;

public class store implements Serializable {

    public String type;
    public int cost;
    public boolean isNew;
    public boolean isSpecialDaily;
    public boolean isSpecialFeatured;
    public boolean isFeatured;
    public int store;

}
