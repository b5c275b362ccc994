/*
 * Serializable pair of image strings, icon and information, belonging to an item.
 */
package com.daldera.itemshopforfortnite2020.API;

import java.io.Serializable;

public class images implements Serializable {

    public String icon;
    public String information;

}
