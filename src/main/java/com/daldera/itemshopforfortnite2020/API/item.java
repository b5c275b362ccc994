/*
 * Serializable details of a shop item: rarity, type, name, filter strings, description and an
 * images record.
 */
package com.daldera.itemshopforfortnite2020.API;

import java.io.Serializable;
import java.util.List;

public class item implements Serializable {

    public String rarity;
    public String type;
    public String name;
    public List<String> filters;
    public String description;
    public images images;

}
