/*
 * Stand-in for the AlbeZa host's role record; the adapters only pass it on.
 */
package com.albeza.entity;

public class GameRoleInfo {
}
