package com.lanvelor.union.entry;

/**
 * A user as the union SDK's listeners receive it; each channel hands back its own subclass.
 */
public class SsjjUser {
}
