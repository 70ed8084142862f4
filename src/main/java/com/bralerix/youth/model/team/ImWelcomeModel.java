/*
 * Holds one welcome entry as a numeric type plus its text content.
 */
package com.bralerix.youth.model.team;

public class ImWelcomeModel {
    public int type;
    public String content;
}
