package com.bratevia.golorunner.ui;

import com.bratevia.game.core.scene.group.ItemGroup;

/** A group of sprites (backgrounds, roles). */
public class ActorGroup extends ItemGroup {
}
