/*
 * Integer codes for how the players are connected. HOT_SEAT is -1, and the non-negative codes
 * cover the Bluetooth and internet roles.
 */
package org.zalnovio.fillerclassic;

public class PlayerRoles {
    public static final int BLUETOOTH_SERVER	= 0;
    public static final int BLUETOOTH_CLIENT	= 1;
    public static final int HOT_SEAT			= -1;
    public static final int INTERNET_RANDOM		= 2;
    public static final int INTERNET_INVITE		= 3;
    public static final int INTERNET_INVITATION	= 4;
}
