package com.bramerix.lifehackandlifefact.database;

/**
 * Named only as a field type by the screens; nothing calls a member of it.
 */
public class MyDatabase {
}
