/*
 * Declares a second empty abstract type joining OpenHelper and DialogShowListener, with no members
 * of its own.
 */
package chat.data.room;

import sqlite.OpenHelper;

public abstract class AbstractTableObserverAlt implements OpenHelper, DialogShowListener {
}
