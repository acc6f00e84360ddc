/*
 * Tests for DataView: sort strings on one or more columns, row filters using = and like,
 * ListChanged notifications, and rows added and deleted through DataRowView. Each test builds a
 * People table with NewTable and reads the visible order back through Names.
 */
package RentaRia.Data;

import static org.junit.Assert.*;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class DataViewTest
{
    /**
     * Each array is one row, given in column order: name, then an int age.
     */
    private static DataTable NewTable(Object[]... rows) throws Exception
    {
        DataTable dt = new DataSet().getTables().Add("People");
        dt.getColumns().Add("name");
        dt.getColumns().Add("age",int.class);
        for(Object[] row : rows){
            dt.getRows().Add(row);
        }
        return dt;
    }

    /**
     * Joins the name values in view order, space-separated. StringBuilder.append(Object) turns a
     * null name into "null".
     */
    private static String Names(DataView view)
    {
        StringBuilder names = new StringBuilder();
        for(DataRowView row : view){
            names.append(row.get("name")).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void SortPutsNullsFirstInBothOrders() throws Exception
    {
        // The names in table order are b, null, a, null, c.
        DataView view = new DataView(NewTable(new Object[]{"b",1},new Object[]{null,2},new Object[]{"a",3},new Object[]{null,4},new Object[]{"c",5}));

        view.setSort("name asc");
        assertEquals("null null a b c",Names(view));
        // Nulls stay in front even when the order is descending.
        view.setSort("name desc");
        assertEquals("null null c b a",Names(view));
    }

    @Test
    public void SortOnTwoColumnsThenRebindInTableOrder() throws Exception
    {
        DataView view = new DataView(NewTable(new Object[]{"x",2},new Object[]{"y",1},new Object[]{"x",1},new Object[]{"y",3}));

        // Rows are ordered by name first. Age, descending, only orders rows with the same name: x2
        // before x1, and y3 before y1.
        view.setSort("name asc,age desc");
        StringBuilder ages = new StringBuilder();
        for(DataRowView row : view){
            ages.append(row.get("name")).append(row.get("age"));
        }
        assertEquals("x2x1y3y1",ages.toString());

        // An empty sort string returns the rows to table order.
        view.setSort("");
        assertEquals("x y x y",Names(view));

        // A third column reorders only rows equal in both earlier columns.
        DataTable dt = NewTable();
        // NewTable() with no arrays gives an empty table, to which a third column is added.
        dt.getColumns().Add("town");
        dt.getRows().Add(new Object[]{"x",1,"b"});
        dt.getRows().Add(new Object[]{"y",1,"a"});
        view = new DataView(dt);
        // The names x and y already differ, so town is never consulted: x stays first although its
        // town, b, sorts after a.
        view.setSort("name asc,age asc,town asc");
        assertEquals("x y",Names(view));
    }

    @Test
    public void RowFilterEqualsAndLikeRaiseListChanged() throws Exception
    {
        DataView view = new DataView(NewTable(new Object[]{"Peter",1},new Object[]{"Ann",2},new Object[]{"Pete",3}));
        AtomicInteger changes = new AtomicInteger();
        // Counts every ListChanged event the view raises.
        view.addListChangedListener(e -> changes.incrementAndGet());

        // = compares ignoring case, both in the value ('ann' matches Ann) and in the column name
        // (Name).
        view.setRowFilter("Name = 'ann'");
        assertEquals("Ann",Names(view));
        // A * at both ends matches anywhere in the value: Peter and Pete both contain "ete".
        view.setRowFilter("name like '*ete*'");
        assertEquals("Peter Pete",Names(view));
        // Setting the same filter again raises no event, so three sets gave only 2 changes.
        view.setRowFilter("name like '*ete*'");
        assertEquals(2,changes.get());
        // A leading * alone means "ends with": Peter is left out.
        view.setRowFilter("name like '*te'");
        assertEquals("Pete",Names(view));
        // A trailing * means "starts with", and case is ignored here too.
        view.setRowFilter("name like 'p*'");
        assertEquals("Peter Pete",Names(view));
        view.setRowFilter("name like '*'");
        assertEquals(3,view.getCount());

        // An empty filter removes filtering, so all 3 rows show.
        view.setRowFilter("");
        assertEquals(3,view.getCount());
    }

    @Test
    public void AddNewJoinsTableOnEndEditAndDeleteLeavesView() throws Exception
    {
        DataTable dt = NewTable(new Object[]{"a",1});
        DataView view = new DataView(dt);

        // The new row counts in the view at once, but the table gets it only on EndEdit.
        DataRowView added = view.AddNew();
        added.set("name","b");
        assertTrue(added.getIsNew());
        assertEquals(2,view.getCount());
        assertEquals(1,dt.getRows().getCount());
        added.EndEdit();
        // A second EndEdit does not add the row again, so the table holds 2 rows.
        added.EndEdit();
        assertEquals(2,dt.getRows().getCount());
        assertFalse(added.getIsNew());

        // Delete removes the row from the view, leaving only b.
        view.get(0).Delete();
        assertEquals("b",Names(view));
        view.setRowFilter("name = 'b'");
        // Deleting through a filtered view removes b as well, so the view is empty.
        view.get(0).Delete();
        assertEquals(0,view.getCount());
    }
}
