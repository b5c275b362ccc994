/*
 * Holds the list of shop entries, each an item paired with its store record.
 */
package com.daldera.itemshopforfortnite2020.API;

import java.io.Serializable;
import java.util.List;

public class ShopData implements Serializable {

    public List<data> data;

}
