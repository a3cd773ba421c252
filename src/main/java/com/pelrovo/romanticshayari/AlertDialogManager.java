package com.pelrovo.romanticshayari;

/**
 * Held by ViewRandom; nothing is called on it.
 */
public class AlertDialogManager {
}
