/*
 * An empty class that declares no fields or methods of its own.
 */
package com.lanvelor.union.entry;

public class SsjjTokenInfo {
}
