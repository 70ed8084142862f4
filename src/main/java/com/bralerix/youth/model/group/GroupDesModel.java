/*
 * Holds a nested list of string lists, a learn string and neetMusicNote.
 */
package com.bralerix.youth.model.group;

import java.util.List;

public class GroupDesModel {
    public List<List<String>> chatList;
    public String learn;
    public int neetMusicNote;
}
