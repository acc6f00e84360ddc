/*
 * Exercises WGrid against an in-memory DataSet table: cell editing, validation, Escape undo, row
 * delete, the new item row, double clicks, header sorting, filtering, column resizing by drag, and
 * the colour and button editors. Recorder is a grid listener that logs add, update and double
 * click events into m_pEvents. It answers the validate, delete and update questions from its
 * m_Refuse flags, so a test can make the grid refuse and then check that the table kept its
 * values. ClickCell hits cells by the fixed header and row heights.
 */
package RentaRia.UI.Controls.Grid;

import static RentaRia.SwingFixture.*;
import static org.junit.Assert.*;

import RentaRia.Data.DataRowView;
import RentaRia.Data.DataSet;
import RentaRia.Data.DataTable;
import RentaRia.Data.DataView;
import RentaRia.UI.Controls.Grid.Editors.WButtonEditEditor;
import RentaRia.UI.Controls.Grid.Editors.WColorPickerEditor;
import RentaRia.UI.Controls.Grid.Editors.WDateTimeEditor;
import RentaRia.UI.Controls.Grid.Editors.WNumericEditEditor;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.After;
import org.junit.Test;

public class WGridTest
{
    /**
     * Events log the value of column m_Column in their row, and m_ActiveRow keeps it as text for
     * the last active row, "null" when empty.
     */
    private static class Recorder extends WGridAdapter
    {
        boolean m_RefuseValue  = false;
        boolean m_RefuseDelete = false;
        boolean m_RefuseUpdate = false;
        String  m_Column       = "Name";
        String  m_ActiveRow    = null;
        ArrayList<String> m_pEvents = new ArrayList<String>();

        public void OnActiveRowChanged(DataRowView dr)
        {
            m_ActiveRow = String.valueOf(dr.get(m_Column));
        }

        public boolean OnUpdateRow(DataRowView dr)
        {
            m_pEvents.add("update " + dr.get(m_Column));
            return !m_RefuseUpdate;
        }

        public boolean OnValidateCellValue(WGridColumn column,DataRowView dr,Object value)
        {
            return !m_RefuseValue;
        }

        public boolean OnDeleteRow(DataRowView dr)
        {
            return !m_RefuseDelete;
        }

        public boolean OnAddRow(DataRowView dr)
        {
            m_pEvents.add("add " + dr.get(m_Column));
            return true;
        }

        public void OnNewItemRowAdded(DataRowView dr)
        {
            m_pEvents.add("added " + dr.get(m_Column));
        }

        public void OnRowDoubleClicked(DataRowView dr)
        {
            m_pEvents.add("double " + dr.get(m_Column));
        }
    }

    private WGrid m_pGrid = null;

    @After
    public void tearDown()
    {
        DisposeAll();
    }

    /**
     * Clicks the middle of a cell. The header is 20 and each row 19 pixels high.
     */
    private void ClickCell(WGridColumn column,int row)
    {
        // Row 0 is the first row below the header; row 2 is clicked at y 20 + 38 + 9 = 67, inside
        // the 19 px row.
        Click(m_pGrid,column.getBounds().x + column.getBounds().width / 2,20 + 19 * row + 9);
    }

    @Test
    public void GridEditsAddsDeletesUndoesAndSortsRows() throws Exception
    {
        DataTable dt = new DataSet().getTables().Add("Items");
        dt.getColumns().Add("Name");
        dt.getColumns().Add("Price",BigDecimal.class);
        dt.getColumns().Add("When",Date.class);
        dt.getColumns().Add("Active",boolean.class);
        // Months are 0-based here, so 4 is May.
        Date when = new GregorianCalendar(2024,4,6).getTime();
        dt.getRows().Add(new Object[]{"pen",new BigDecimal("1.50"),when,true});
        dt.getRows().Add(new Object[]{"ink",new BigDecimal("3.00"),when,false});
        dt.getRows().Add(new Object[]{"cap",new BigDecimal("2.00"),when,true});

        m_pGrid = new WGrid();
        WGridColumns columns = m_pGrid.getTableView().getColumns();
        WGridColumn name = columns.AddColumn("Name",10,"Name");
        WGridColumn price = columns.AddColumn("Price",8,"Price",3,"f2");
        price.setEditor(new WNumericEditEditor());
        WDateTimeEditor whenEditor = new WDateTimeEditor();
        columns.AddColumn("When",12,"When").setEditor(whenEditor);
        // A Timestamp value edits as the date it holds.
        whenEditor.setValue(new java.sql.Timestamp(new GregorianCalendar(2024,4,6).getTimeInMillis()));
        assertEquals(new GregorianCalendar(2024,4,6).getTime(),whenEditor.getEditValue());
        WGridColumn active = columns.AddColumn("Active",6,"Active");
        // Not editable, so a first click opens no editor there; the double click check below
        // relies on it.
        active.setAllowEdit(false);
        DataView view = new DataView(dt);
        m_pGrid.setDataSource(view);
        Recorder recorder = new Recorder();
        m_pGrid.addGridListener(recorder);
        Show(m_pGrid,400,200);

        // Typed over and Enter: the row gets the value and the editor moves on.
        ClickCell(name,0);
        // Enter writes pencil into the row and moves the editor to Price, where the next keys go.
        Type("pencil");
        Keys(KeyEvent.VK_ENTER);
        assertEquals("pencil",dt.getRows().get(0).get("Name"));

        // A refused value stays out of the row.
        recorder.m_RefuseValue = true;
        Type("9");
        Keys(KeyEvent.VK_ENTER);
        assertEquals(new BigDecimal("1.50"),dt.getRows().get(0).get("Price"));

        // Escape undoes the cell, a second Escape the row.
        Keys(KeyEvent.VK_ESCAPE,KeyEvent.VK_ESCAPE);
        assertEquals("pen",dt.getRows().get(0).get("Name"));

        // Down moves to the next row, past unchanged cells the validator isn't asked about;
        // Ctrl+Delete removes it unless a listener refuses.
        Keys(KeyEvent.VK_DOWN);
        assertEquals("ink",recorder.m_ActiveRow);
        recorder.m_RefuseValue = false;
        recorder.m_RefuseDelete = true;
        CtrlKey(KeyEvent.VK_DELETE);
        assertEquals(3,dt.getRows().getCount());
        recorder.m_RefuseDelete = false;
        CtrlKey(KeyEvent.VK_DELETE);
        assertEquals(2,dt.getRows().getCount());
        // After ink is deleted, cap moves up to index 1.
        assertEquals("cap",dt.getRows().get(1).get("Name"));

        // The new item row is last: finishing it adds a row to the table.
        ClickCell(name,2);
        Type("cup");
        // Three Enters pass Name, Price and When; OnAddRow is asked before OnNewItemRowAdded
        // reports the row.
        Keys(KeyEvent.VK_ENTER,KeyEvent.VK_ENTER,KeyEvent.VK_ENTER);
        assertEquals(3,dt.getRows().getCount());
        assertEquals("cup",dt.getRows().get(2).get("Name"));
        assertEquals("[add cup, added cup]",recorder.m_pEvents.toString());

        // A double click raises RowDoubleClicked once, also where the first click opens an editor.
        ClickCell(active,1);
        ClickCell(active,1);
        ClickCell(name,0);
        ClickCell(name,0);
        // Row 1 is cap on the read-only Active cell, row 0 pen on Name where the first click opens
        // an editor; each pair logs one event.
        assertEquals("[add cup, added cup, double cap, double pen]",recorder.m_pEvents.toString());

        // Header clicks sort ascending, then descending.
        Click(m_pGrid,20,10);
        assertEquals("cap cup pen",Names(view));
        Click(m_pGrid,20,10);
        assertEquals("pen cup cap",Names(view));

        // A filter change shows the rows anew: the new item row follows the one row left. The
        // edited active row it hides is finished first, with the editor's pending value.
        ClickCell(name,0);
        Type("pan");
        Keys(KeyEvent.VK_ENTER);
        CtrlKey(KeyEvent.VK_A);
        Type("7");
        Edt(() -> view.setRowFilter("name = 'cup'"));
        // Index 4 follows add, added and the two double clicks.
        assertEquals("update pan",recorder.m_pEvents.get(4));
        assertEquals(new BigDecimal("7.0"),dt.getRows().get(0).get("Price"));
        ClickCell(name,1);
        assertEquals("",Find(m_pGrid,javax.swing.JTextField.class).getText());
        // Only cup is left, so row 1 is the new item row: its Name editor starts empty and its
        // Name value is null.
        assertEquals("null",recorder.m_ActiveRow);
    }

    @Test
    public void DraggingHeaderBorderResizesColumnInCharacters() throws Exception
    {
        DataTable dt = new DataSet().getTables().Add("Items");
        dt.getColumns().Add("Name");
        m_pGrid = new WGrid();
        WGridColumn name = m_pGrid.getTableView().getColumns().AddColumn("Name",10,"Name");
        WGridColumns columns = m_pGrid.getTableView().getColumns();
        WGridColumn spare = columns.AddColumn("Spare",5);
        WGridColumn other = columns.AddColumn("Other",5);
        // An unnamed column added after a remove gets a name of its own.
        columns.remove(spare);
        assertNotEquals(other.getColumnName(),columns.AddColumn("Last",5).getColumnName());
        m_pGrid.setDataSource(new DataView(dt));
        Show(m_pGrid,400,200);
        // The column is 10 characters wide, so a tenth of its pixel width is one character.
        int charWidth = name.getBounds().width / 10;

        Point p = m_pGrid.getLocationOnScreen();
        // Press on Name's right border inside the 20 px header, pass x 100 and stop at 15
        // characters; the drag window shows while the button is held.
        Robot().mouseMove(p.x + name.getBounds().width,p.y + 10);
        Robot().mousePress(InputEvent.BUTTON1_DOWN_MASK);
        Robot().mouseMove(p.x + 100,p.y + 10);
        Robot().mouseMove(p.x + 15 * charWidth,p.y + 10);
        Idle();
        assertNotNull(FindShowing(RentaRia.UI.Controls.WDragWindow.class));
        Robot().mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        Idle();

        // Width is kept in characters: 15; Other starts right after Name, as Spare was removed.
        assertEquals(15,name.getWidth());
        assertEquals(15 * charWidth,other.getBounds().x);
        assertNull(FindShowing(RentaRia.UI.Controls.WDragWindow.class));
    }

    @Test
    public void ColourAndButtonEditEditorsWriteIntoRow() throws Exception
    {
        DataTable dt = new DataSet().getTables().Add("Items");
        dt.getColumns().Add("Color",int.class);
        dt.getColumns().Add("Code");
        dt.getRows().Add(new Object[]{0xFF0000FF,"a"});
        m_pGrid = new WGrid();
        WGridColumn color = m_pGrid.getTableView().getColumns().AddColumn("Color",14,"Color");
        color.setEditor(new WColorPickerEditor());
        WGridColumn code = m_pGrid.getTableView().getColumns().AddColumn("Code",10,"Code");
        WButtonEditEditor codeEditor = new WButtonEditEditor();
        ArrayList<String> buttons = new ArrayList<String>();
        codeEditor.addButtonClickedListener(e -> buttons.add("button"));
        code.setEditor(codeEditor);
        m_pGrid.setDataSource(new DataView(dt));
        Recorder recorder = new Recorder();
        recorder.m_Column = "Code";
        m_pGrid.addGridListener(recorder);
        Show(m_pGrid,400,200);

        // The empty new item row draws its colour cell too: a swatch frame at 5,5.
        assertEquals(Color.BLACK,Pixel(m_pGrid,5,20 + 19 + 5));

        ClickCell(color,0);
        CtrlKey(KeyEvent.VK_A);
        Type("1;2;3");
        Keys(KeyEvent.VK_ENTER);
        // 1;2;3 becomes 0xFF010203: alpha FF, then red 01, green 02, blue 03.
        assertEquals(0xFF010203,dt.getRows().get(0).get("Color"));

        // Past the last cell the row is finished: a refused update gives the row its old values.
        recorder.m_RefuseUpdate = true;
        // '+' raises the button click once and is not typed; b is appended to a, and Enter past
        // the last cell asks OnUpdateRow with Code ab.
        Type("+b");
        Keys(KeyEvent.VK_ENTER);
        assertEquals(1,buttons.size());
        assertEquals("[update ab]",recorder.m_pEvents.toString());
        // The refusal restores both cells, including the colour written earlier.
        assertEquals("a",dt.getRows().get(0).get("Code"));
        assertEquals(0xFF0000FF,dt.getRows().get(0).get("Color"));
    }

    /**
     * Joins the Name of every row except the new item row, in view order, separated by spaces.
     */
    private static String Names(DataView view)
    {
        StringBuilder names = new StringBuilder();
        for(DataRowView row : view){
            if(!row.getIsNew()){
                names.append(row.get("Name")).append(' ');
            }
        }
        return names.toString().trim();
    }
}
