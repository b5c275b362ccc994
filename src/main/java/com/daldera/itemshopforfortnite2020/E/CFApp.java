/*
 * Serializable holder of four public integer fields, with no behavior of its own.
 */
package com.daldera.itemshopforfortnite2020.E;

import java.io.Serializable;

public class CFApp implements Serializable {

    public int eAds;
    public int eFlow;
    public int adType;
    public int eBck;

}
