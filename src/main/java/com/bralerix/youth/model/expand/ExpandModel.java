/*
 * Two public fields, gender and headImg, with no accessors or checks.
 */
package com.bralerix.youth.model.expand;

public class ExpandModel {

    public int gender;
    public String headImg;

}
