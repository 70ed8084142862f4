/*
 * Pairs a parent comment position with a reply position, both set by the constructor.
 */
package com.bralerix.youth.model.comment;

public class CommentPositionModel {
    public int parentPosition;
    public int position;

    public CommentPositionModel(int parentPosition, int position) {
        this.parentPosition = parentPosition;
        this.position = position;
    }
}
