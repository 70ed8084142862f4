/*
 * Serializable bundle of text, icons, text and voice label lists, a type and a day count, held in
 * public fields with no behaviour.
 */
package com.bralerix.youth.model.square;

import java.io.Serializable;
import java.util.List;

public class DynamicPublishModel implements Serializable{

    public String title;
    public String tips;
    public String content;
    public String icon;
    public String labelIcon;
    public String labelContent;
    public List<String> textLabelList;
    public List<String> voiceLabelList;
    public int type;

    public int days;

}
