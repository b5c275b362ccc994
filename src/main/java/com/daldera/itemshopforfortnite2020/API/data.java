/*
 * One shop entry, linking an item's details to its store listing.
 */
package com.daldera.itemshopforfortnite2020.API;

public class data {

    public item item;
    public store store;

}
