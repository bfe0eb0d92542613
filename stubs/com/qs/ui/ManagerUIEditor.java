/*
 * Stand-in for the UI-editor runtime com.qs.ui, which cannot be had: it builds scene2d actors from
 * a layout file. The layout format is this project's own (JSON under assets/ui).
 */
package com.qs.ui;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonValue;
import com.qs.ui.plist.PlistAtlas;

public class ManagerUIEditor {
    final JsonValue layout;
    final String dir;
    final AssetManager assetManager;

    public ManagerUIEditor(JsonValue layout, String dir, AssetManager assetManager) {
        this.layout = layout;
        this.dir = dir;
        this.assetManager = assetManager;
    }

    /**
     * A new actor tree each call. Groups pass touches to their children only; images and labels
     * take none unless the layout marks them touchable.
     */
    public Group createGroup() {
        Group root = new Group();
        root.setSize(layout.getFloat("width", 0), layout.getFloat("height", 0));
        root.setTouchable(Touchable.childrenOnly);
        addChildren(root, layout);
        return root;
    }

    void addChildren(Group parent, JsonValue node) {
        JsonValue children = node.get("children");
        if (children == null)
            return;
        for (JsonValue child : children)
            parent.addActor(build(child));
    }

    Actor build(JsonValue node) {
        String type = node.getString("type", "group");
        Actor actor;
        if (type.equals("image")) {
            actor = new Image(region(node.getString("image")));
        } else if (type.equals("label")) {
            BitmapFont font = assetManager.get(dir + node.getString("font"), BitmapFont.class);
            Label label = new Label(node.getString("text", ""), new Label.LabelStyle(font, Color.WHITE));
            label.setFontScale(node.getFloat("fontScale", 1));
            label.setAlignment(align(node.getString("align", "center")));
            actor = label;
        } else {
            Group group = new Group();
            addChildren(group, node);
            actor = group;
        }
        actor.setName(node.getString("name", null));
        actor.setBounds(node.getFloat("x", 0), node.getFloat("y", 0), node.getFloat("width", 0), node.getFloat("height", 0));
        // The editor's anchor: actors scale and turn about their centre.
        actor.setOrigin(Align.center);
        if (node.has("color"))
            actor.setColor(Color.valueOf(node.getString("color")));
        actor.setVisible(node.getBoolean("visible", true));
        if (node.getBoolean("touchable", false))
            actor.setTouchable(Touchable.enabled);
        else
            actor.setTouchable(actor instanceof Group ? Touchable.childrenOnly : Touchable.disabled);
        return actor;
    }

    /** "name.png" is a texture in the layout's folder; "file.plist#frame" a frame of a plist atlas. */
    TextureRegion region(String image) {
        int frame = image.indexOf('#');
        if (frame >= 0)
            return assetManager.get(dir + image.substring(0, frame), PlistAtlas.class).findRegion(image.substring(frame + 1));
        return new TextureRegion(assetManager.get(dir + image, Texture.class));
    }

    static int align(String name) {
        if (name.equals("left"))
            return Align.left;
        if (name.equals("right"))
            return Align.right;
        return Align.center;
    }
}
