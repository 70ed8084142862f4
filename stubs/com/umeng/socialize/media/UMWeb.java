/*
 * Part of the Umeng share stand-in (see com.umeng.socialize.ShareAction): a web page to share.
 */
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {

    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }
}
