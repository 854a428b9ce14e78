/*
 * Stand-in for the radio manager type of the Actions iBluz Bluetooth SDK (obfuscated
 * com.actions.ibluz.manager.s, "IRadioManager"; the SDK is not served). The tree only holds references of
 * this type, so it has no members.
 */
package com.actions.ibluz.manager;

public interface s {
}
