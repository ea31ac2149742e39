/*
 * Checks DatabaseHandler's widget rows through its add, read, count and delete calls on the test
 * application's database. rows renders each row as widgetID:position so the whole contents can be
 * compared in insertion order.
 */
package com.helper.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The widget id store. */
@RunWith(RobolectricTestRunner.class)
public class WidgetDatabaseTest {

    private static List<String> rows(DatabaseHandler db) {
        List<String> rows = new ArrayList<>();
        for (DatabaseElement e : db.getAllElements()) rows.add(e.getwidgetID() + ":" + e.getPozicija());
        return rows;
    }

    @Test
    public void widgetRowsAreAddedReadCountedAndDeletedByWidgetId() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        assertEquals(0, db.getElementsCount());
        // An empty store counts zero, and a lookup gives null.
        assertNull(db.getElement(7));

        db.addElement(new DatabaseElement("7", "2"));
        db.addElement(new DatabaseElement("9", "0"));
        // Widget id 7 is added twice and both rows are kept; getElement(7) returns the first, with
        // position 2.
        db.addElement(new DatabaseElement("7", "5"));
        assertEquals(3, db.getElementsCount());
        assertEquals(Arrays.asList("7:2", "9:0", "7:5"), rows(db));
        DatabaseElement nine = db.getElement(9);
        assertEquals("9", nine.getwidgetID());
        assertEquals("0", nine.getPozicija());
        assertEquals("2", db.getElement(7).getPozicija());

        // Deleting id 7 removes both of its rows, so the count falls from 3 to 1.
        db.deleteElement(7);
        assertEquals(1, db.getElementsCount());
        assertNull(db.getElement(7));
        assertEquals(Arrays.asList("9:0"), rows(db));
    }
}
