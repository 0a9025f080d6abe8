// Stand-in for the live-class SDK's com.abcpen.open.api.model.RoomMo: the room to open.
package com.abcpen.open.api.model;

import java.io.Serializable;

public class RoomMo implements Serializable {
    public String room_id;
    public String name;
    public int live_type;
    // 1 = record the class
    public int isRecord;
}
