/*
 * A group holding one instance of the slotNum layout, sized to match it, plus an int flag from the
 * constructor that callers read back through getFlag.
 */
package com.seldanix.lineconnect.myDlg;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.seldanix.lineconnect.assets.Assets;
import com.qs.ui.ManagerUIEditor;

public class SlotNumGroup extends Group {
    public static final int LEFT = 0;
    public static final int CENTER =1;
    public static final int RIGHT =2;
    /**
     * Stored as given; nothing here checks it against LEFT, CENTER or RIGHT.
     */
    int flag;
    ManagerUIEditor managerUIEditor;
    public SlotNumGroup(int type) {
        this.flag =type;
        managerUIEditor = Assets.getInstance().assetManager.get("ui/slotNum.json");
        Group group = managerUIEditor.createGroup();
        addActor(group);
        setSize(group.getWidth(),group.getHeight());
    }

    public int getFlag(){
        return flag;
    }
}
