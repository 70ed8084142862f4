/*
 * Abstract Room database type that declares no DAO accessors.
 */
package com.bralerix.youth.db;

import androidx.room.RoomDatabase;

public abstract class ImFriendDatabase extends RoomDatabase {
}
