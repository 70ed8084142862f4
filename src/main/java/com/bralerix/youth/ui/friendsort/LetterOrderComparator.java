/*
 * Compares index letters in plain string order, except that # always sorts after every other
 * value.
 */
package com.bralerix.youth.ui.friendsort;

import java.util.Comparator;

/**
 * 侧边字母栏排序：A-Z 依次排列，“#” 排在最后。
 */
public class LetterOrderComparator implements Comparator<String> {

    @Override
    public int compare(String l, String r) {
        boolean lOther = "#".equals(l);
        boolean rOther = "#".equals(r);
        if (lOther || rOther) {
            // Two # values are equal.
            return lOther == rOther ? 0 : (lOther ? 1 : -1);
        }
        return l.compareTo(r);
    }
}
