/*
 * Stand-in for the aux (line-in) manager type of the Actions iBluz Bluetooth SDK (obfuscated
 * com.actions.ibluz.manager.q, "IAuxManager"; the SDK is not served). The tree only holds references of
 * this type, so it has no members.
 */
package com.actions.ibluz.manager;

public interface q {
}
