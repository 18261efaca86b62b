package com.bratevia.game.core.sprite;

import com.badlogic.gdx.graphics.Color;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;

/**
 * One drawable thing, placed by its centre (x, y) in design coordinates (y up); a text sprite
 * (text set, texture = font key) by its left edge. Plain fields only.
 */
public class Sprite {
	public String name, texture, text, label, labelFont;
	public float x, y, width, height;
	public float alpha = 1, scale = 1;
	public boolean hidden, clickable, touchable;
	public Color textColor, labelColor, shadowColor, fillColor;
	public Object attachedItem;
	public Skeleton skeleton;
	public AnimationState animationState;
	// label placement and look
	public float labelX, labelY, labelOffset, labelOffsetX, labelScale = 1;
	public int labelAlign, maxLines;
	public boolean labelVisible = true, wrap = true;
	// text look (cosmetic)
	public float shadowX, shadowY, shadowOffset, outlineWidth, lineSpacing, spacing, fontSize;
	public float originX, originY, velocityX, velocityY;
	// a line primitive: from (x, y) to the right, lineLength long, in fillColor
	public boolean isLine;
	public float lineLength;
	public float sourceWidth, sourceHeight;
	// per-sprite animation state of its owner
	public boolean reversing;
	public float speed, timer;
}
