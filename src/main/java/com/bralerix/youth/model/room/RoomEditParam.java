/*
 * Bundles a room's editable values, keyed by roomId, as public fields.
 */
package com.bralerix.youth.model.room;

public class RoomEditParam {
    public String roomName;
    public String bgUrl;
    public long musicSheetId;
    public long roomId;

    public int residentValue;
    public int micValue;

}
