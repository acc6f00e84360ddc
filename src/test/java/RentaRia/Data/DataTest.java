/*
 * Tests for the in-memory data classes: tables created through a DataSet, rows written and read by
 * column name, index or column object, text converted to each column's declared type, and table
 * copies, merges, clears and parent-child relations. NewTypedTable builds the one-column-per-type
 * table these row tests use, and the XML round-trip tests reuse it.
 */
package RentaRia.Data;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class DataTest
{
    /**
     * A table with one column of each type the data classes convert to.
     */
    static DataTable NewTypedTable(DataSet ds) throws Exception
    {
        // Column order is relied on: Count is index 5, which the row test sets by position, and
        // the XML tests check the types by index. The untyped Name column reads back as String
        // there.
        DataTable dt = ds.getTables().Add("Items");
        dt.getColumns().Add("Name");
        dt.getColumns().Add("When",Date.class);
        dt.getColumns().Add("Data",byte[].class);
        dt.getColumns().Add("Price",BigDecimal.class);
        dt.getColumns().Add("Active",boolean.class);
        dt.getColumns().Add("Count",int.class);
        return dt;
    }

    @Test
    public void RowsHoldValuesByNameIndexOrColumnAndSetConvertsText() throws Exception
    {
        DataSet ds = new DataSet();
        DataTable dt = NewTypedTable(ds);

        // NewRow gives a row shaped to the table's columns, but the row joins the table only at
        // getRows().Add below.
        DataRow dr = dt.NewRow();
        // Column names are matched ignoring case, so "NAME" and "price" reach Name and Price.
        dr.set("NAME","pen");
        dr.set("When","2024-05-06 07:08:09.0");
        // Encoded values may carry line breaks.
        dr.set("Data","AQID\r\nBAU=");
        dr.set("price","12.50");
        dr.set("Active","true");
        dr.set(5,"7");
        dt.getRows().Add(dr);

        // Table names are looked up ignoring case too. This row is the one dr was added as, so the
        // later sets on dr are seen through it.
        DataRow row = ds.getTables().get("items").getRows().get(0);
        assertEquals("pen",row.get("name"));
        assertEquals("pen",row.get(0));
        // The expected date is parsed in the default time zone, so the ".0" text must be read as
        // local time with zero milliseconds.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-05-06 07:08:09"),row.get("When"));
        assertArrayEquals(new byte[]{1,2,3,4,5},(byte[])row.get("Data"));
        assertEquals(new BigDecimal("12.50"),row.get("Price"));
        assertEquals(Boolean.TRUE,row.get("Active"));
        // A DataColumn object works as a key as well, and the int column holds an Integer, not the
        // text "7".
        assertEquals(Integer.valueOf(7),row.get(dt.getColumns().get("Count")));

        // Seven fraction digits are a fraction of a second, not a count of milliseconds.
        dr.set("When","2024-05-06T07:08:09.1234567");
        // The 'T' separator is accepted as well as a space, and the fraction is cut to
        // milliseconds: .1234567 becomes 123 ms.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse("2024-05-06 07:08:09.123"),row.get("When"));

        // Text that doesn't convert is kept as it was given.
        dr.set("Count","seven");
        // The stored value is the String itself, although the column's type is int.
        assertEquals("seven",row.get("Count"));
    }

    @Test
    public void ColumnAddedAfterARemoveKeepsItsOwnValues() throws Exception
    {
        DataTable dt = new DataSet().getTables().Add("Items");
        dt.getColumns().Add("a");
        dt.getColumns().Add("b");
        dt.getColumns().Add("c");
        // Removing a shifts b and c down one place. The test then checks that d, added after, gets
        // its own value slot and does not share one with b or c.
        dt.getColumns().Remove(0);
        dt.getColumns().Add("d");

        DataRow dr = dt.NewRow();
        dr.set("b","1");
        dr.set("c","2");
        dr.set("d","3");
        dt.getRows().Add(dr);
        assertEquals("1 2 3",dr.get("b") + " " + dr.get("c") + " " + dr.get("d"));
        // Copy carries the row values under the same column layout.
        DataRow copy = dt.Copy().getRows().get(0);
        assertEquals("1 2 3",copy.get("b") + " " + copy.get("c") + " " + copy.get("d"));
    }

    /**
     * Any Exception passes this test.
     */
    @Test(expected = Exception.class)
    public void SecondTableWithSameNameIsRefused() throws Exception
    {
        DataSet ds = new DataSet();
        ds.getTables().Add("Items");
        // "ITEMS" differs from "Items" only in case, which is enough to clash.
        ds.getTables().Add("ITEMS");
    }

    @Test
    public void MergeClearCloneAndCopy() throws Exception
    {
        DataTable source = new DataSet().getTables().Add("Items");
        source.getColumns().Add("Name");
        source.getColumns().Add("Count",int.class);
        source.getRows().Add(new Object[]{"a",1});
        source.getRows().Add(new Object[]{"b",2});

        DataSet ds = new DataSet();
        // The first Merge adds a table with the source's columns and rows. The second appends the
        // same two rows again, so the table holds 4 rows and Count keeps its int type.
        ds.Merge(source);
        ds.Merge(source);
        DataTable merged = ds.getTables().get("Items");
        assertEquals(int.class,merged.getColumns().get("Count").getDataType());
        assertEquals(4,merged.getRows().getCount());

        // Clone copies only the columns. Copy below brings the rows too, in the same order.
        DataTable clone = source.Clone();
        assertEquals(2,clone.getColumns().getCount());
        assertEquals(0,clone.getRows().getCount());
        DataTable copy = source.Copy();
        assertEquals("b",copy.getRows().get(1).get("Name"));

        // Clear empties the rows of the tables but keeps the tables themselves, so merged, which
        // is still the set's table, now has 0 rows.
        ds.Clear();
        assertEquals(0,merged.getRows().getCount());
        assertEquals(1,ds.getTables().getCount());
    }

    @Test
    public void ChildViewHoldsParentRowsChildRows() throws Exception
    {
        DataSet ds = new DataSet();
        DataTable orders = ds.getTables().Add("Orders");
        orders.getColumns().Add("Id",int.class);
        orders.getRows().Add(new Object[]{1});
        orders.getRows().Add(new Object[]{2});
        DataTable lines = ds.getTables().Add("Lines");
        lines.getColumns().Add("OrderId",int.class);
        lines.getColumns().Add("Item");
        lines.getRows().Add(new Object[]{1,"pen"});
        lines.getRows().Add(new Object[]{2,"ink"});
        lines.getRows().Add(new Object[]{2,"pad"});

        // The relation links Orders.Id as parent to Lines.OrderId as child.
        DataRelation relation = ds.getRelations().Add("OrderLines",orders.getColumns().get("Id"),lines.getColumns().get("OrderId"));
        assertSame(relation,ds.getRelations().get("OrderLines"));
        // Relation names are matched with case, unlike table names: "orderlines" is not found.
        assertTrue(ds.getRelations().Conatains("OrderLines"));
        assertFalse(ds.getRelations().Conatains("orderlines"));

        // Row 1 of the view, in table order, is the order with Id 2. Its child view holds the
        // Lines rows whose OrderId is 2, ink then pad, and is a view on the Lines table.
        DataView childView = new DataView(orders).get(1).CreateChildView("OrderLines");
        assertEquals(2,childView.getCount());
        assertEquals("ink",childView.get(0).get("Item"));
        assertEquals("pad",childView.get(1).get("Item"));
        assertSame(lines,childView.getTable());
    }
}
