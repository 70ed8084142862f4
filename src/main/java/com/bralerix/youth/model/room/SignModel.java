/*
 * Plain public-field pair of title and content text, with no behavior.
 */
package com.bralerix.youth.model.room;

public class SignModel {
    public String title;//":"神兽麒麟",
    public String content;
}
