package com.renvarel.sunpowerapplocktheme;

/**
 * NewActivity1 keeps one; it shows no dialog of its own.
 */
public class AlertDialogManager {
}
