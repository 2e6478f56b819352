package com.c3733.sdk.params;

/**
 * The game's role; the core only checks the login state when it is submitted.
 */
public class RoleInfo {
}
