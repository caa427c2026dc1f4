/*
 * Declares the Forge mod class for id treegrower; its body is empty.
 */
package org.calverel.treegrower;

import net.minecraftforge.fml.common.Mod;

@Mod("treegrower")
public class TreeGrower {
}
